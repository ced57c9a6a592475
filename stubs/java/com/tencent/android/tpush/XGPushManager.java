/*
 * Stand-in for Tencent XG push 2.x com.tencent.android.tpush.XGPushManager (not served by any
 * registry): a plain local push service. Registering binds the account to this device's token
 * (made once and kept in the app's preferences) and hands the token to the callback on the main
 * thread. No messages are pushed.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    private static final String PREFS = "xg_push";

    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        // The account is ignored and onFail is never called in this stub; the SDK binds the
        // account on its server and reports failures through onFail.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        prefs.edit().putString("token", token).commit();
        final String registeredToken = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(registeredToken, 0);
            }
        });
    }
}
