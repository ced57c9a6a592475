/*
 * Handles Baidu push service callbacks. Bind and unbind results switch a push-enabled flag through
 * Utils, and a successful bind also hands the returned userId to App.submitToken. A tapped
 * notification's custom content is parsed with Gson into PushData and routed to the message list
 * or a topic screen. Every other callback except onNotificationArrived builds a one-line summary
 * and passes it to appendLog, which adds it with a time stamp to the shared static Utils.logBuffer
 * and writes the whole buffer as a warning.
 */
package com.sylato.personal.push;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sylato.personal.App;
import com.sylato.personal.common.Router;
import com.sylato.personal.http.api.PushData;
import com.sylato.personal.utils.AppLogger;
import com.umeng.socialize.utils.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度推送回调处理receiver，记录各回调结果并处理推送内容。
 */
public class BaiduPushMessageReceiver extends PushMessageReceiver {
    
    public static final String TAG = BaiduPushMessageReceiver.class
            .getSimpleName();

    /**
     * 绑定请求的回调。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            绑定结果，0 - 成功
     * @param appid
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id
     * @param requestId
     *            请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        // The summary is built before the result check, so failed binds with a non-zero errorCode
        // are logged too.
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;

        // Only code 0 counts as success; the userId from this bind is what App.submitToken
        // receives.
        if (errorCode == 0) {
            // 绑定成功，设置已绑定flag并提交userId
            Utils.setPushEnabled(context, true);
            App.getInstance().submitToken(userId);
        }

        appendLog(context, responseString);
        // Also writes the summary to the debug log through the imported Log class, under the tag
        // BaiduPush.
        Log.d("BaiduPush", "updateDisplay, cache: " + responseString);
    }

    /**
     * 接收透传消息的函数。
     * 
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;

        // Custom content is parsed only when present; malformed JSON is caught and only printed,
        // and the message is still logged below.
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                if(customJson.isNull("mykey")){
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Pass-through messages only reach the log; nothing here routes or displays them.
        appendLog(context, messageString);
    }

    /**
     * 解析自定义内容：msgType为inbox时打开消息列表，否则打开对应话题详情。
     * 
     * @param context
     *            上下文
     * @param title
     *            标题
     * @param description
     *            描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                  String description, String customContentString) {
        // Null or empty custom content means the tap does nothing.
        if(!TextUtils.isEmpty(customContentString)){
            final GsonBuilder builder = new GsonBuilder();
            builder.setDateFormat("yyyy-MM-dd");
            // The date format only affects Date fields Gson maps in PushData, which are read in
            // year-month-day form.
            final Gson gson = builder.create();
            try {
                PushData data = gson.fromJson(customContentString, PushData.class);
                // Any other msgType opens the topic from data.getTopic() in a new task; a missing
                // msgType makes equals throw, and that, like a JSON syntax error, ends in the
                // catch below so the receiver does not crash.
                if (data.getMsgType().equals("inbox")) {
                    Router.openMessages(context);
                } else {
                    Router.openTopicDetailNewTask(context, data.getTopic());
                }
            } catch (Exception ex) {
                AppLogger.logException(ex);
            }
        }
    }

    /**
     * Arrival needs no handling; the only reaction to a notification is when the user taps it.
     */
    @Override
    public void onNotificationArrived(Context context, String s, String s1, String s2) {
    }

    /**
     * 记录设置tag的结果。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            请求id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                  List<String> sucessTags, List<String> failTags, String requestId) {
        // Tag results are only recorded; the lists print in List.toString form, e.g. [a, b] for a
        // standard list.
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        appendLog(context, responseString);

    }

    /**
     * 记录删除tag的结果。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            请求id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                  List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        appendLog(context, responseString);
    }

    /**
     * 列举tag的回调。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            请求id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        // Unlike the other tag callbacks, requestId is left out of this summary.
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        appendLog(context, responseString);
    }

    /**
     * 解绑定的回调。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码，0表示解绑定成功
     * @param requestId
     *            请求id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;

        // Only a successful unbind clears the flag; a failed one leaves it as it was and is just
        // logged.
        if (errorCode == 0) {
            // 解绑定成功，设置未绑定flag，
            Utils.setPushEnabled(context, false);
        }
        appendLog(context, responseString);
    }

    /**
     * Builds on the previous buffer: a non-empty buffer gets a newline first, then an HH-mm-ss
     * stamp and the message, so buffer "x" and a call at 14:03:09 with "m" give "x", a newline,
     * then "14-03-09: m".
     */
    private void appendLog(Context context, String message) {
        String logs = "" + Utils.logBuffer;
        if (!logs.equals("")) {
            logs += "\n";
        }

        SimpleDateFormat sDateFormat = new SimpleDateFormat("HH-mm-ss");
        String date = sDateFormat.format(new Date());
        logs += date + ": ";

        Utils.logBuffer = logs + message;
        // The whole accumulated buffer is logged each time, not only the new entry, so every
        // earlier entry repeats in each warning.
        AppLogger.logWarn(Utils.logBuffer);

    }
}
