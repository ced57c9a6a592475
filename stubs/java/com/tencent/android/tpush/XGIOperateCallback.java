/*
 * Stand-in for Tencent XG push 2.x com.tencent.android.tpush.XGIOperateCallback (not served by any
 * registry): told whether a push operation succeeded; on registering, data is the device token.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
