/*
 * Stand-in for Umeng social 4.x com.umeng.socialize.sso.QZoneSsoHandler (not served by any registry): the
 * QZone sign-in handler of the app registered as appId / appKey.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneSsoHandler extends UMSsoHandler {

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        // Ignores all three arguments, unlike the SDK.
        super(SHARE_MEDIA.QZONE, 5657);
    }
}
