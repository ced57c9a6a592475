/*
 * Stand-in for Umeng social 4.x com.umeng.socialize.controller.UMServiceFactory (not served by any
 * registry): one social service per descriptor ("com.umeng.share", "com.umeng.login"), kept for
 * the life of the process.
 */
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

    private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new UMSocialService(descriptor);
            SERVICES.put(descriptor, service);
        }
        return service;
    }
}
