/*
 * Stand-in for Umeng social 4.x com.umeng.socialize.weixin.media.CircleShareContent (not served
 * by any registry): what is shared to WeChat Moments.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.WEIXIN_CIRCLE;
    }
}
