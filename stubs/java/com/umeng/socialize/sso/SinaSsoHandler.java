/*
 * Stand-in for Umeng social 4.x com.umeng.socialize.sso.SinaSsoHandler (not served by any registry): the
 * Sina Weibo sign-in handler.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler() {
        super(SHARE_MEDIA.SINA, 5650);
    }
}
