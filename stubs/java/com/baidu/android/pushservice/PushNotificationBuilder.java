/*
 * Stand-in for Baidu push 4.x com.baidu.android.pushservice.PushNotificationBuilder (not served by
 * any registry): how the app's push notifications look (flags, defaults, status-bar icon).
 */
package com.baidu.android.pushservice;

public abstract class PushNotificationBuilder {

    protected int notificationFlags;
    protected int notificationDefaults;
    protected int statusbarIcon;

    public void setNotificationFlags(int flags) {
        notificationFlags = flags;
    }

    public void setNotificationDefaults(int defaults) {
        notificationDefaults = defaults;
    }

    public void setStatusbarIcon(int icon) {
        statusbarIcon = icon;
    }
}
