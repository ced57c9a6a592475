/*
 * Stand-in for Umeng social 4.x com.umeng.socialize.weixin.media.WeiXinShareContent (not served
 * by any registry): what is shared to a WeChat chat.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.WEIXIN;
    }
}
