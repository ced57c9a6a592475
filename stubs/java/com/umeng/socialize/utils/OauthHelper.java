/*
 * Stand-in for Umeng social 4.x com.umeng.socialize.utils.OauthHelper (not served by any
 * registry): keeps the authorization of each platform (the signed-in uid and its access token) in
 * the app's preferences.
 */
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {

    private static final String PREFS = "umeng_socialize_oauth";

    public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
        return getUsid(context, platform) != null;
    }

    /** The uid signed in on the platform, or null when it has not been authorized. */
    public static String getUsid(Context context, SHARE_MEDIA platform) {
        return prefs(context).getString(platform + "_uid", null);
    }

    public static void saveAccessToken(Context context, SHARE_MEDIA platform, String uid, String accessToken) {
        prefs(context).edit().putString(platform + "_uid", uid).putString(platform + "_token", accessToken).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
