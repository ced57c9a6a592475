/*
 * Stand-in for Umeng update com.umeng.update.UmengUpdateListener (not served by any registry):
 * told the result of an update check; status 0 has an update, 1 none, 2 no wifi, 3 time out.
 */
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
