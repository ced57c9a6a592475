/*
 * Supplies the fixed server base URLs and builds a qiniu upload manager pointed at uploadUrl.
 */
package com.sylato.personal.http;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

/**
 * Each host comes from a system property (hosts.api, hosts.socket, hosts.images, hosts.cdn,
 * hosts.upload), so runs and tests can point it elsewhere; unset, it keeps the value after the
 * property name.
 */
public class ServerHosts {

    /**
     * Read once when the class loads, so a property set after ServerHosts is first used has no
     * effect.
     */
    public static final String apiBaseUrl = System.getProperty("hosts.api", "http://api.app.example/");
    public static final String socketUrl = System.getProperty("hosts.socket", "http://socket.app.example:3001");
    public static final String imageBaseUrl = System.getProperty("hosts.images", "http://images.example/");
    public static final String cdnBaseUrl = System.getProperty("hosts.cdn", "http://cdn.example/");
    public static final String uploadUrl = System.getProperty("hosts.upload", "http://upload.qiniu.com");

    /**
     * A qiniu UploadManager that uploads to uploadUrl, every file in one form upload (qiniu's
     * resumable upload, used above putThreshhold, drops a port other than 80 from its last URL).
     */
    public static UploadManager newUploadManager() {
        // The same address is passed as both Zone arguments. putThreshhold is 64*1024*1024 =
        // 67108864 bytes, and each call builds a new manager.
        ServiceAddress address = new ServiceAddress(uploadUrl);
        return new UploadManager(new Configuration.Builder().zone(new Zone(address, address)).putThreshhold(64 * 1024 * 1024).build());
    }
}
