/*
 * Stand-in for Umeng social 4.x com.umeng.socialize.bean.SHARE_MEDIA (not served by any
 * registry): the platforms the app signs in with and shares to. toString gives the platform's
 * lower-case name, as in the SDK.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * The SDK's enum has more platforms, such as SMS and EMAIL.
     */
    SINA("新浪微博"),
    TENCENT("腾讯微博"),
    QZONE("QQ空间"),
    QQ("QQ"),
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈");

    private final String displayName;

    SHARE_MEDIA(String displayName) {
        this.displayName = displayName;
    }

    /** The platform's name on the share board. */
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
