/*
 * Stand-in for Umeng social 4.x com.umeng.socialize.weixin.controller.UMWXHandler (not served by any
 * registry): the WeChat sign-in handler of the app registered as appId / appSecret; setToCircle(true)
 * makes it the WeChat Moments one.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    private boolean toCircle;

    /**
     * appId and appSecret are ignored here; the library's handler registers the app with WeChat
     * using them.
     */
    public UMWXHandler(Context context, String appId, String appSecret) {
        super(SHARE_MEDIA.WEIXIN, 10086);
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    @Override
    public SHARE_MEDIA getPlatform() {
        return toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
    }
}
