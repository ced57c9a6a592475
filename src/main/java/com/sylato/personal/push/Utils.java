/*
 * Static helpers for the push feature: a shared log string, a bound flag persisted in the default
 * SharedPreferences, and lookup of the app's manifest meta-data.
 */
package com.sylato.personal.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public class Utils {

    /**
     * The push receiver's log lines, newest last.
     */
    public static String logBuffer = "";

    /**
     * Stores whether the push service is bound to this device.
     */
    public static void setPushEnabled(Context context, boolean enabled) {
        // commit writes to disk before it returns, so isPushBound sees the new value straight
        // away.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("push_bound", enabled).commit();
    }

    public static boolean isPushBound(Context context) {
        // false until setPushEnabled has stored a value.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("push_bound", false);
    }

    /**
     * A <meta-data> value of the application in the manifest, or null when it is not there.
     */
    public static String getConfigValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // getString returns null for a missing key, and also when the manifest value was
            // parsed as a number rather than text.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
