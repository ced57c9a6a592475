/*
 * Stand-in for Umeng social 4.x com.umeng.socialize.bean.SocializeConfig (not served by any
 * registry): the sign-in handlers of a social service, one per platform; getSocializeConfig() holds
 * those added with UMSsoHandler.addToSocialSDK().
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {

    private static final SocializeConfig SOCIALIZE_CONFIG = new SocializeConfig();

    private final List<UMSsoHandler> ssoHandlers = new ArrayList<UMSsoHandler>();

    public static SocializeConfig getSocializeConfig() {
        return SOCIALIZE_CONFIG;
    }

    /** Adds the handler in place of an earlier one of the same platform. */
    public synchronized void setSsoHandler(UMSsoHandler handler) {
        for (int i = 0; i < ssoHandlers.size(); i++) {
            if (ssoHandlers.get(i).getPlatform() == handler.getPlatform()) {
                ssoHandlers.set(i, handler);
                return;
            }
        }
        ssoHandlers.add(handler);
    }

    /** The handler whose sign-in uses requestCode, here or else among those added to the SDK; or null. */
    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        for (UMSsoHandler handler : ssoHandlers) {
            if (handler.getRequestCode() == requestCode) {
                return handler;
            }
        }
        return this == SOCIALIZE_CONFIG ? null : SOCIALIZE_CONFIG.getSsoHandler(requestCode);
    }
}
