package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Umeng update com.umeng.update.UmengUpdateAgent (not served by any registry). There
 * is no update server here, so every check answers, a moment later on the main thread, that there
 * is no update (status 1) and reports it to the listener.
 */
public class UmengUpdateAgent {

    private static final int STATUS_YES = 0;
    private static final int STATUS_NO = 1;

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
                // nothing newer is published here, so hasUpdate stays false
                UpdateResponse response = new UpdateResponse();
                if (response.hasUpdate && updateAutoPopup) {
                    showUpdateDialog(context, response);
                }
                if (updateListener != null) {
                    updateListener.onUpdateReturned(response.hasUpdate ? STATUS_YES : STATUS_NO, response);
                }
            }
        });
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
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.path)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
