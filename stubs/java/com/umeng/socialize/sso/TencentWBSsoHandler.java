/*
 * Stand-in for Umeng social 4.x com.umeng.socialize.sso.TencentWBSsoHandler (not served by any registry): the
 * Tencent Weibo sign-in handler.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class TencentWBSsoHandler extends UMSsoHandler {

    public TencentWBSsoHandler() {
        super(SHARE_MEDIA.TENCENT, 5654);
    }
}
