/*
 * Stand-in for Umeng social 4.x com.umeng.socialize.sso.UMSsoHandler (not served by any registry):
 * the sign-in handler of one platform. Here the platform's sign-in is answered inside the app by
 * the stand-in service (UMSocialService.doOauthVerify), so no platform client is needed and no
 * sign-in screen returns a result.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

    private final SHARE_MEDIA platform;
    private final int requestCode;

    protected UMSsoHandler(SHARE_MEDIA platform, int requestCode) {
        this.platform = platform;
        this.requestCode = requestCode;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    /** The request code of this platform's sign-in screen. */
    public int getRequestCode() {
        return requestCode;
    }

    /** Takes the result of the sign-in screen; the stand-in opens none, so there is nothing to take. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    /** Whether the platform's client can sign in: the stand-in service answers for it, so always. */
    public boolean isClientInstalled() {
        return true;
    }

    /** Makes the platform available to every social service. */
    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }
}
