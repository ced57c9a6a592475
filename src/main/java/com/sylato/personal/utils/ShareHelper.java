/*
 * Fills one share content object per platform (WeChat, WeChat Moments, QQ, Sina Weibo, Tencent
 * Weibo and QZone) with the same remotely configured text and the screenshot. Each object is
 * registered with the given UMSocialService, and then the share board opens. The QQ and WeChat
 * handlers are registered first through UmengUtils.initShare. A toast follows when a platform
 * reports completion.
 */
package com.sylato.personal.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Shares a screenshot through the Umeng share board.
 */
public class ShareHelper {

    /**
     * Every platform gets the same title, text, link and image; the title, text and link are the
     * Umeng online parameters share_title, share_content and share_target_url. The caller's service
     * already has its Weibo SSO handlers.
     */
    public static void share(final Activity activity, Bitmap bitmap, UMSocialService shareService) {
        // Runs on every share, so the QQ, QZone and WeChat handlers exist before the board opens.
        UmengUtils.initShare(activity);
        // The values are read from Umeng analytics online configuration on each call.
        final String shareTitle = MobclickAgent.getConfigParams(activity, "share_title");
        final String shareContent = MobclickAgent.getConfigParams(activity, "share_content");
        final String shareUrl = MobclickAgent.getConfigParams(activity, "share_target_url");

        // Each platform reads its own content class, so the same values are set on six separate
        // objects.
        BaseShareContent[] contents = {new WeiXinShareContent(), new CircleShareContent(), new QQShareContent(),
                new SinaShareContent(), new TencentWbShareContent(), new QZoneShareContent()};
        for (BaseShareContent content : contents) {
            // Sina, Tencent Weibo and QZone append the link to the text; WeChat, Moments and QQ show the text alone
            boolean linkInText = content instanceof SinaShareContent || content instanceof TencentWbShareContent
                    || content instanceof QZoneShareContent;
            // There is no separator: text "Try it" and link L become "Try itL" on those three
            // platforms.
            content.setShareContent(linkInText ? shareContent + shareUrl : shareContent);
            content.setTitle(shareTitle);
            content.setTargetUrl(shareUrl);
            // A new UMImage for each platform, all wrapping the same bitmap.
            content.setShareImage(new UMImage(activity, bitmap));
            shareService.setShareMedia(content);
        }

        // onStart does nothing; the listener only reacts when a platform finishes.
        shareService.openShare(activity, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int statusCode, SocializeEntity entity) {
                Hint.showShort(activity, "分享成功");
            }
        });
    }
}
