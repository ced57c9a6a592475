/*
 * Stand-in for Baidu push 4.x com.baidu.android.pushservice.CustomPushNotificationBuilder (not
 * served by any registry): a push notification drawn from the app's own layout, given its layout,
 * icon, title and text ids and its background drawable.
 */
package com.baidu.android.pushservice;

/**
 * Only stores these; Baidu's builder builds notifications from them.
 */
public class CustomPushNotificationBuilder extends PushNotificationBuilder {

    protected final int layoutId;
    protected final int iconId;
    protected final int titleId;
    protected final int textId;
    protected int layoutDrawable;

    public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
        this.layoutId = layoutId;
        this.iconId = iconId;
        this.titleId = titleId;
        this.textId = textId;
    }

    public void setLayoutDrawable(int drawableId) {
        layoutDrawable = drawableId;
    }
}
