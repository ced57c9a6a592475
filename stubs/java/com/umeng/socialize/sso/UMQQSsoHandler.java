/*
 * Stand-in for Umeng social 4.x com.umeng.socialize.sso.UMQQSsoHandler (not served by any registry): the
 * QQ sign-in handler of the app registered as appId / appKey.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMQQSsoHandler extends UMSsoHandler {

    /**
     * Ignores appId and appKey, which the library's handler uses.
     */
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(SHARE_MEDIA.QQ, 5658);
    }
}
