package com.umeng.update;

/**
 * Stand-in for Umeng update com.umeng.update.UpdateResponse (not served by any registry): what an
 * update check found.
 */
public class UpdateResponse {

    public boolean hasUpdate;
    public String version;
    public String updateLog;
    public String path;
}
