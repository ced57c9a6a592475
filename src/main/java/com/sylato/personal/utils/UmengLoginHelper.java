/*
 * Asks Umeng's login service for the profile of an account already authorized on a platform, then
 * maps the returned map into a LoginForm for the caller's callback. For each field, value tries
 * the generic key before the WeChat key, so the same code serves every platform. A status other
 * than 200, or a missing map, sends null to the callback instead of a form.
 */
package com.sylato.personal.utils;

import android.app.Activity;

import com.sylato.personal.http.api.LoginForm;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/**
 * Third-party login: turns the account a platform has authorized into the form the app's own login
 * (updateUserData) sends.
 */
public class UmengLoginHelper {

    /**
     * Receives one call from onComplete, with either a form or null.
     */
    public interface OnGetPlatformInfoCallBack {
        /**
         * @param info the account, or null when the platform gave none
         */
        void onPlatformInfo(LoginForm info);
    }

    /**
     * Reads the platform info of the authorized account. WeChat names its fields openid, nickname
     * and headimgurl; the other platforms uid, screen_name and profile_image_url. Fields the
     * platform leaves out stay null.
     */
    public static void login(Activity activity, final SHARE_MEDIA platform, final OnGetPlatformInfoCallBack callBack) {
        // A service under the descriptor com.umeng.login, separate from the services the share
        // screens use.
        UMServiceFactory.getUMSocialService("com.umeng.login").getPlatformInfo(activity, platform,
                new SocializeListeners.UMDataListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(int status, Map<String, Object> info) {
                        if (status != 200 || info == null) {
                            callBack.onPlatformInfo(null);
                            return;
                        }
                        LoginForm form = new LoginForm();
                        // uid is tried before openid, so a map carrying both yields uid, while a
                        // WeChat map with only openid yields openid.
                        form.usid = value(info, "uid", "openid");
                        form.userName = value(info, "screen_name", "nickname");
                        form.head = value(info, "profile_image_url", "headimgurl");
                        // type records which platform the account came from, as SHARE_MEDIA's
                        // string form.
                        form.type = platform.toString();
                        // Only one key is tried, so a platform without unionid leaves it null.
                        form.unionid = value(info, "unionid");
                        callBack.onPlatformInfo(form);
                    }
                });
    }

    /** The first of the keys the info has, as text, or null. */
    private static String value(Map<String, Object> info, String... keys) {
        // Keys are tried in the given order; a key present with a null value counts as absent.
        for (String key : keys) {
            if (info.get(key) != null) {
                // Non-string values such as numbers become their toString text.
                return info.get(key).toString();
            }
        }
        return null;
    }
}
