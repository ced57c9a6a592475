/*
 * Stand-in for Umeng social 4.x com.umeng.socialize.media.SinaShareContent (not served by any
 * registry): what is shared to Sina Weibo.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaShareContent extends BaseShareContent {

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.SINA;
    }
}
