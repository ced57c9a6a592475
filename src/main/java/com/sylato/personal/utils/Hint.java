/*
 * Shows toast messages from text or a string resource, with short or long duration. Both paths
 * share one static Toast: the first call creates it with the given context, and later calls only
 * change its text and show it again. A new message therefore replaces the one on screen instead of
 * queueing behind it. Only showShort also logs the text under the Hint tag.
 */
package com.sylato.personal.utils;

import android.content.Context;
import android.widget.Toast;

public class Hint {

    protected static final String TAG = "Hint";
    /**
     * Created on the first call from whichever context is passed then, and kept for the life of
     * the process.
     */
    private static Toast toast = null;

    /**
     * 显示简短信息
     *
     * @param text
     */
    public static void showShort(Context context, String text) {
        showToastText(context, text, Toast.LENGTH_SHORT);
        AppLogger.logInfoTagged(TAG, text);
    }

    /**
     * 显示长时间信息
     *
     * @param text
     */
    public static void showLong(Context context, String text) {
        showToastText(context, text, Toast.LENGTH_LONG);
    }

    /**
     * 显示简短信息
     *
     * @param resourceId
     */
    public static void showShortRes(Context context, int resourceId) {
        showToastRes(context, resourceId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示长时间信息
     *
     * @param resourceId
     */
    public static void showLongRes(Context context, int resourceId) {
        showToastRes(context, resourceId, Toast.LENGTH_LONG);
    }


    private static void showToastRes(Context context, int resourceId, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, resourceId, duration);
        } else {
            toast.setText(resourceId);
        }
        toast.show();
    }


    private static void showToastText(Context context, String text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

}
