/*
 * Stand-in for Baidu push 4.x com.baidu.android.pushservice.PushManager (not served by any
 * registry): a plain local push service. Starting work binds the app: the device gets a user id
 * and channel id (made once and kept in the app's preferences) and the result goes by broadcast to
 * the app's PushMessageReceiver subclasses of the manifest, whose onBind receives it. No messages
 * are pushed.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Random;

public class PushManager {

    private static final String TAG = "PushManager";
    private static final String PREFS = "baidu_push";

    /** loginType 0 starts with the API key, 1 with an access token; key is either. */
    public static void startWork(Context context, int loginType, String key) {
        Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        String channelId = prefs.getString("channel_id", null);
        if (userId == null || channelId == null) {
            Random random = new Random();
            // The ids are random and made on the device, unlike Baidu's service, which gets them
            // from its servers.
            userId = String.valueOf(Math.abs(random.nextLong()));
            channelId = String.valueOf(Math.abs(random.nextLong()));
            prefs.edit().putString("user_id", userId).putString("channel_id", channelId).commit();
        }
        // loginType is ignored and the error is always 0, so onBind never sees a failed bind,
        // unlike Baidu's service.
        Intent intent = new Intent("com.baidu.android.pushservice.action.RECEIVE")
                .putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND)
                .putExtra(PushMessageReceiver.EXTRA_ERROR, 0)
                .putExtra(PushMessageReceiver.EXTRA_APP_ID, key)
                .putExtra(PushMessageReceiver.EXTRA_USER_ID, userId)
                .putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, channelId)
                .putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, String.valueOf(System.currentTimeMillis()));
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS);
            if (info.receivers == null) {
                return;
            }
            for (ActivityInfo receiver : info.receivers) {
                if (PushMessageReceiver.class.isAssignableFrom(Class.forName(receiver.name, false, app.getClassLoader()))) {
                    app.sendBroadcast(new Intent(intent).setClassName(app, receiver.name));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no package info", e);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "receiver class missing", e);
        }
    }

    /** No messages are pushed here, so no notification is built. */
    public static void setNotificationBuilder(Context context, int notificationBuilderId, PushNotificationBuilder builder) {
    }
}
