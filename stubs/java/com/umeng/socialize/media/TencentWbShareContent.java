/*
 * Stand-in for Umeng social 4.x com.umeng.socialize.media.TencentWbShareContent (not served by
 * any registry): what is shared to Tencent Weibo.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class TencentWbShareContent extends BaseShareContent {

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.TENCENT;
    }
}
