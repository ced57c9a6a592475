/*
 * Stand-in for Umeng social 4.x com.umeng.socialize.media.QZoneShareContent (not served by any
 * registry): what is shared to QQ Zone.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneShareContent extends BaseShareContent {

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.QZONE;
    }
}
