/*
 * Registers the QQ, QZone, WeChat and WeChat Moments handlers with the Umeng social SDK, using the
 * app credentials held as constants. initShare runs before a share board opens and creates new
 * handler objects on every call.
 */
package com.sylato.personal.utils;

import android.app.Activity;

import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

/**
 * Umeng social set-up shared by the share screens.
 */
public class UmengUtils {

    /**
     * QQ and QZone use the same app ID and key.
     */
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    /**
     * WeChat chat and Moments use the same app ID and secret.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    /**
     * Adds QQ, QZone, WeChat and WeChat Moments to the social SDK, next to the Weibo handlers each
     * share screen sets on its own service.
     */
    public static void initShare(Activity activity) {
        new UMQQSsoHandler(activity, QQ_APP_ID, QQ_APP_KEY).addToSocialSDK();
        new QZoneSsoHandler(activity, QQ_APP_ID, QQ_APP_KEY).addToSocialSDK();
        new UMWXHandler(activity, WECHAT_APP_ID, WECHAT_APP_SECRET).addToSocialSDK();
        // Moments needs its own handler: the same WeChat credentials with setToCircle(true), added
        // separately from the chat handler.
        UMWXHandler circleHandler = new UMWXHandler(activity, WECHAT_APP_ID, WECHAT_APP_SECRET);
        circleHandler.setToCircle(true);
        circleHandler.addToSocialSDK();
    }
}
