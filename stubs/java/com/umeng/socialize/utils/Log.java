/*
 * Stand-in for Umeng social 4.x com.umeng.socialize.utils.Log (not served by any registry): the
 * SDK's logger, writing to android.util.Log.
 */
package com.umeng.socialize.utils;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
