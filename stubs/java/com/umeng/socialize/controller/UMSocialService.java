/*
 * Stand-in for Umeng social 4.x com.umeng.socialize.controller.UMSocialService (not served by any
 * registry): a plain local stand-in of the platforms' sign-in and share services. Each platform has
 * one local account (uid "local-" + platform, e.g. "local-sina"); authorizing signs it in and
 * platform info describes it. Sharing shows a board of the platforms given content; the platform
 * picked takes the content at once (nothing leaves the device) and the listener is told it is done.
 * Results come on the main thread, after the call returns, as from the SDK.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.OauthHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UMSocialService {

    private static final String TAG = "UMSocialService";
    private static final int ST_CODE_SUCCESSED = 200;
    private static final int ST_CODE_SDK_NO_OAUTH = -101;

    private final SocializeEntity entity;
    private final SocializeConfig config = new SocializeConfig();
    private final Map<SHARE_MEDIA, BaseShareContent> shareContents = new LinkedHashMap<SHARE_MEDIA, BaseShareContent>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /** Sets what is shared to the share content's platform; other media are not taken. */
    public boolean setShareMedia(UMediaObject media) {
        if (!(media instanceof BaseShareContent)) {
            return false;
        }
        BaseShareContent content = (BaseShareContent) media;
        shareContents.put(content.getTargetPlatform(), content);
        return true;
    }

    public void openShare(Activity activity, final SocializeListeners.SnsPostListener listener) {
        final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(shareContents.keySet());
        String[] names = new String[platforms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = platforms.get(i).getDisplayName();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final SHARE_MEDIA platform = platforms.get(which);
                        BaseShareContent content = shareContents.get(platform);
                        listener.onStart();
                        Log.d(TAG, "shared to " + platform + ": " + content.getTitle() + " | "
                                + content.getShareContent() + " | " + content.getTargetUrl());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onComplete(platform, ST_CODE_SUCCESSED, entity);
                            }
                        });
                    }
                })
                .show();
    }

    /** Signs the platform's local account in and hands over its uid and access token. */
    public void doOauthVerify(final Context context, final SHARE_MEDIA platform,
                              final SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        // onError and onCancel are never called in this stub; the SDK calls them when sign-in
        // fails or the user backs out.
        handler.post(new Runnable() {
            @Override
            public void run() {
                String uid = "local-" + platform;
                String accessToken = UUID.randomUUID().toString();
                OauthHelper.saveAccessToken(context, platform, uid, accessToken);
                Bundle value = new Bundle();
                value.putString("uid", uid);
                value.putString("access_token", accessToken);
                listener.onComplete(value, platform);
            }
        });
    }

    /**
     * The signed-in account of the platform, under the keys the platform uses (WeChat: openid,
     * nickname, unionid; the others: uid, screen_name); status -101 and no info when the platform
     * has not been authorized.
     */
    public void getPlatformInfo(final Context context, final SHARE_MEDIA platform,
                                final SocializeListeners.UMDataListener listener) {
        listener.onStart();
        handler.post(new Runnable() {
            @Override
            public void run() {
                String uid = OauthHelper.getUsid(context, platform);
                if (uid == null) {
                    listener.onComplete(ST_CODE_SDK_NO_OAUTH, null);
                    return;
                }
                String name = "本地" + platform.getDisplayName() + "用户";
                Map<String, Object> info = new HashMap<String, Object>();
                if (platform == SHARE_MEDIA.WEIXIN) {
                    info.put("openid", uid);
                    info.put("nickname", name);
                    info.put("unionid", uid + "-union");
                } else {
                    info.put("uid", uid);
                    info.put("screen_name", name);
                }
                listener.onComplete(ST_CODE_SUCCESSED, info);
            }
        });
    }
}
