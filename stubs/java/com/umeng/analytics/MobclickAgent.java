/*
 * Stand-in for Umeng analytics 5.x com.umeng.analytics.MobclickAgent (the served 6.x has no online
 * parameters): the online parameters are read from umeng_online_config.properties on the class path
 * (src/main/resources, shipped with the app); events and page statistics are not recorded.
 */
package com.umeng.analytics;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class MobclickAgent {

    private static final String CONFIG_FILE = "umeng_online_config.properties";
    private static Properties onlineConfig;

    /** Reads the online parameters again from the settings file. */
    public static synchronized void updateOnlineConfig(Context context) {
        Properties properties = new Properties();
        InputStream in = MobclickAgent.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
        if (in != null) {
            try {
                properties.load(new InputStreamReader(in, "UTF-8"));
            } catch (IOException e) {
                android.util.Log.e("MobclickAgent", "cannot read " + CONFIG_FILE, e);
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        onlineConfig = properties;
    }

    /** The online parameter key, or "" when it is not set. */
    public static synchronized String getConfigParams(Context context, String key) {
        if (onlineConfig == null) {
            updateOnlineConfig(context);
        }
        return onlineConfig.getProperty(key, "");
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
