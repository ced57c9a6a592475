/*
 * Stand-in for Umeng social 4.x com.umeng.socialize.media.QQShareContent (not served by any
 * registry): what is shared to QQ.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QQShareContent extends BaseShareContent {

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.QQ;
    }
}
