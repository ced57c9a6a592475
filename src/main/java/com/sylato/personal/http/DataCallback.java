/*
 * Single-method callback that delivers a request's outcome as an Android Message.
 */
package com.sylato.personal.http;

import android.os.Message;

public interface DataCallback {
    /**
     * 消息响应
     *
     * @param msg
     */
    void onMessage(Message msg);
}
