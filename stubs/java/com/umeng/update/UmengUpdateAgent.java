/*
 * Stand-in for Umeng update com.umeng.update.UmengUpdateAgent (not served by any registry). The
 * latest published version is read from umeng_update.properties on the class path
 * (src/main/resources, shipped with the app); a check answers, a moment later on the main thread,
 * that there is an update (status 0) when its version code is above the installed app's
 * versionCode, else none (status 1), and reports it to the listener.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class UmengUpdateAgent {

    private static final int STATUS_YES = 0;
    private static final int STATUS_NO = 1;
    private static final String PUBLISHED_FILE = "umeng_update.properties";

    private static boolean updateAutoPopup = true;
    private static UmengUpdateListener updateListener;

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    /** Checks for a new version. */
    public static void update(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UpdateResponse response = latestVersion(context);
                if (response.hasUpdate && updateAutoPopup) {
                    showUpdateDialog(context, response);
                }
                if (updateListener != null) {
                    // Only status 0 or 1 is ever reported here; the library's check can also
                    // report no wifi (2) or a time out (3).
                    updateListener.onUpdateReturned(response.hasUpdate ? STATUS_YES : STATUS_NO, response);
                }
            }
        });
    }

    /** The published latest version, with hasUpdate set when it is newer than the installed one. */
    private static UpdateResponse latestVersion(Context context) {
        Properties published = new Properties();
        UpdateResponse response = new UpdateResponse();
        try (InputStream in = UmengUpdateAgent.class.getClassLoader().getResourceAsStream(PUBLISHED_FILE)) {
            published.load(new InputStreamReader(in, "UTF-8"));
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            response.hasUpdate = Integer.parseInt(published.getProperty("version_code")) > installed;
        } catch (IOException | PackageManager.NameNotFoundException e) {
            android.util.Log.e("UmengUpdateAgent", "cannot compare with " + PUBLISHED_FILE, e);
        }
        response.version = published.getProperty("version");
        response.updateLog = published.getProperty("update_log");
        response.path = published.getProperty("path");
        return response;
    }

    /** A check the user asked for: made at once, whatever the network. */
    public static void forceUpdate(Context context) {
        update(context);
    }

    /** Offers the new version; accepting opens its download address. */
    public static void showUpdateDialog(final Context context, final UpdateResponse response) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + response.version)
                .setMessage(response.updateLog)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands the address to whatever app views it; the library's dialog
                        // downloads the package itself.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.path)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
