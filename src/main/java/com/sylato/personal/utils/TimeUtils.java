/*
 * Formats timestamps as Chinese labels: an absolute update time for pull-to-refresh headers and a
 * relative age.
 */
package com.sylato.personal.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * The "last updated" label of a pull-to-refresh list, e.g. "最后更新：3月5日 14:05".
     */
    public static String formatUpdateTime(Context context, long millis) {
        // DateUtils uses the device's locale and time zone, and FORMAT_ABBREV_ALL shortens the
        // month and weekday names.
        return "最后更新：" + DateUtils.formatDateTime(context, millis,
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    }

    /**
     * How long ago a moment was: "刚刚" under a minute (or ahead of this clock), then minutes,
     * hours and days; from 30 days on, the date.
     */
    public static String formatRelativeTime(Context context, long millis) {
        // A negative value, a moment ahead of the device clock, falls into the first branch.
        long elapsed = System.currentTimeMillis() - millis;
        if (elapsed < DateUtils.MINUTE_IN_MILLIS) {
            return "刚刚";
        } else if (elapsed >= 30 * DateUtils.DAY_IN_MILLIS) {
            // Checked before the hour and day cases, so any age from 30 days on, e.g. 45 days,
            // shows the date.
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
        } else if (elapsed < DateUtils.HOUR_IN_MILLIS) {
            return elapsed / DateUtils.MINUTE_IN_MILLIS + "分钟前";
        } else if (elapsed < DateUtils.DAY_IN_MILLIS) {
            // Integer division rounds down: 90 minutes (5400000 ms) gives 1小时前.
            return elapsed / DateUtils.HOUR_IN_MILLIS + "小时前";
        }
        // Ages from 1 to just under 30 days, e.g. 29.9 days, give 29天前.
        return elapsed / DateUtils.DAY_IN_MILLIS + "天前";
    }
}
