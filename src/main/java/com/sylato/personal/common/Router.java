/*
 * Static helpers that each build an Intent for one screen, attach the values that screen reads as
 * extras, and start it from the given context. Keys are either ConstStrings constants or string
 * literals, so the receiving screen must read exactly the same key. The methods from openSchoolNew
 * onward store their Intent in the shared static field instead of a local, so that field holds the
 * last such Intent built; the earlier methods use a local that shadows it. openUserDetail may
 * return without navigating, and openUrl relies on another app to handle the link.
 */
package com.sylato.personal.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sylato.personal.bbs.BBSHistory;
import com.sylato.personal.bbs.PublicTopicActivity;
import com.sylato.personal.bbs.PublicTopicV2Activity;
import com.sylato.personal.bbs.TopicDetailActivity;
import com.sylato.personal.chat.ChatInviteActivity;
import com.sylato.personal.chat.ChatSettingActivity;
import com.sylato.personal.chat.ChatSettingModityActivity;
import com.sylato.personal.chat.ChatUserActivity;
import com.sylato.personal.chat.ChatUserApplyActivity;
import com.sylato.personal.chat.ChatV2Activity;
import com.sylato.personal.chat.RoomListActivity;
import com.sylato.personal.chat.RoomMyActivity;
import com.sylato.personal.chat.RoomNewActivity;
import com.sylato.personal.chat.RoomSearchActivity;
import com.sylato.personal.chat.SchoolDetailActivity;
import com.sylato.personal.chat.SchoolNewActivity;
import com.sylato.personal.chat.SchoolSearchActivity;
import com.sylato.personal.chat.SchoolUserActivity;
import com.sylato.personal.chat.TopicSearchActivity;
import com.sylato.personal.home.ChristmasActivity;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.testskin.TestHistoryActivity;
import com.sylato.personal.usercenter.ChatActivity;
import com.sylato.personal.usercenter.MessageActivity;
import com.sylato.personal.usercenter.UserDetailActivity;
import com.sylato.personal.usercenter.exp.CoinRulesActivity;
import com.sylato.personal.usercenter.exp.GetExpActivity;
import com.sylato.personal.usercenter.exp.ShowCoinActivity;
import com.sylato.personal.usercenter.exp.SignRulesActivity;
import com.sylato.personal.usercenter.expert.ExpertActivity;
import com.sylato.personal.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 页面路由
 *  - openXXX 开启某个新的Activity
 */
public class Router {
    /**
     * Assigned by openSchoolNew and by each open method after it; it keeps the most recently built
     * Intent until the next of those calls replaces it.
     */
    public static Intent intent;

    /**
     * Starts ChristmasActivity with the title and url passed under the literal keys title and url.
     */
    public static void openWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, ChristmasActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void openTestHistory(Context context) {
        Intent intent = new Intent(context, TestHistoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Wraps one URL in a list of size one so a single image goes through the same pager viewer;
     * for example, openSingleImage(c, u) opens a viewer with exactly one page.
     */
    public static void openSingleImage(Context context, String url){
        ArrayList<String> imageList = new ArrayList<String>(1);
        imageList.add(url);
        openImageViewer(context, imageList);
    }

    /**
     * The list goes under ImageViewerActivity.EXTRA_IMAGE_LIST, which that activity requires: its
     * injection throws IllegalStateException when the extra is absent.
     */
    public static void openImageViewer(Context context, ArrayList<String> imageList) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra(ImageViewerActivity.EXTRA_IMAGE_LIST, imageList);
        context.startActivity(intent);
    }

    /**
     * The four topic values go under the BOUND_KEY constants from ConstStrings.
     */
    public static void openTopicDetail(Context context, String topicId, String topicTitle,
                                       String tagEffect, String tagType) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(ConstStrings.BOUND_KEY_TOPIC_ID, topicId);
        intent.putExtra(ConstStrings.BOUND_KEY_TITLE, topicTitle);
        intent.putExtra(ConstStrings.BOUND_KEY_TAG_EFFECT, tagEffect);
        intent.putExtra(ConstStrings.BOUND_KEY_TAG_TYPE, tagType);
        context.startActivity(intent);
    }

    /**
     * The target user id goes under the literal key toUid.
     */
    public static void openChat(Context context, String toUid) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("toUid", toUid);
        context.startActivity(intent);
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity; only the
     * topic id is passed, so the title and tag extras are absent here.
     */
    public static void openTopicDetailNewTask(Context context, String topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ConstStrings.BOUND_KEY_TOPIC_ID, topicId);
        context.startActivity(intent);
    }


    /**
     * This also sets FLAG_ACTIVITY_NEW_TASK and adds the boolean extra toInBox set to true.
     */
    public static void openMessages(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("toInBox", true);
        context.startActivity(intent);
    }

    public static void openUserDetail(Context context, Author author) {
        // When CommonUtils.checkLoggedIn returns false, nothing is opened and the call simply
        // returns.
        if (!CommonUtils.checkLoggedIn(context)) {
            return;
        }
        Intent intent;
        // Expert authors go to ExpertActivity and all others to UserDetailActivity; both receive
        // the same Author under AUTHOR_DATA.
        if (author.isExpert()) {
            intent = new Intent(context, ExpertActivity.class);
        } else {
            intent = new Intent(context, UserDetailActivity.class);
        }
        intent.putExtra(ConstStrings.AUTHOR_DATA, author);
        context.startActivity(intent);
    }


    public static void openVideoHelper(Context context) {
        Intent intent = new Intent(context, VideoHelperActivity.class);
        context.startActivity(intent);
    }


    /**
     * This is an implicit ACTION_VIEW Intent: the system picks a handler for the parsed URI, and
     * startActivity throws ActivityNotFoundException when no app can handle it.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * The coin, rules and experience screens take no extras.
     */
    public static void openShowCoin(Context context) {
        Intent intent = new Intent(context, ShowCoinActivity.class);
        context.startActivity(intent);
    }


    public static void openCoinRules(Context context) {
        Intent intent = new Intent(context, CoinRulesActivity.class);
        context.startActivity(intent);
    }

    public static void openSignRules(Context context) {
        Intent intent = new Intent(context, SignRulesActivity.class);
        context.startActivity(intent);
    }

    public static void openGetExp(Context context) {
        Intent intent = new Intent(context, GetExpActivity.class);
        context.startActivity(intent);
    }

    public static void openSchoolNew(Context context, String name) {
        intent = new Intent(context, SchoolNewActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * Two ids are passed: id under user_id and schoolId under school_id.
     */
    public static void openSchoolDetail(Context context, String id, String schoolId) {
        intent = new Intent(context, SchoolDetailActivity.class);
        intent.putExtra("user_id", id);
        intent.putExtra("school_id", schoolId);
        context.startActivity(intent);
    }

    public static void openSchoolSearch(Context context) {
        intent = new Intent(context, SchoolSearchActivity.class);
        context.startActivity(intent);
    }

    public static void openSchoolUsers(Context context, String schoolId) {
        intent = new Intent(context, SchoolUserActivity.class);
        intent.putExtra("school_id", schoolId);
        context.startActivity(intent);
    }

    /**
     * The id is stored under school_id, the same key the other school screens use.
     */
    public static void openBbsHistory(Context context, String id){
        intent = new Intent(context, BBSHistory.class);
        intent.putExtra("school_id", id);
        context.startActivity(intent);
    }
    public static void openRoomSearch(Context context, String schoolId) {
        intent = new Intent(context, RoomSearchActivity.class);
        intent.putExtra("school_id", schoolId);
        context.startActivity(intent);
    }

    /**
     * The name travels alongside school_id under the key name.
     */
    public static void openRoomNew(Context context, String schoolId, String name) {
        intent = new Intent(context, RoomNewActivity.class);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    public static void openRoomList(Context context, String id) {
        intent = new Intent(context, RoomListActivity.class);
        intent.putExtra("school_id", id);
        context.startActivity(intent);
    }

    public static void openRoomMy(Context context, String schoolId) {
        intent = new Intent(context, RoomMyActivity.class);
        intent.putExtra("school_id", schoolId);
        context.startActivity(intent);
    }


    /**
     * The room id and display name go under room_id and room_name.
     */
    public static void openChatRoom(Context context, String id, String name) {
        intent = new Intent(context, ChatV2Activity.class);
        intent.putExtra("room_id", id);
        intent.putExtra("room_name", name);
        context.startActivity(intent);
    }

    public static void openPublicTopics(Context context) {
        intent = new Intent(context, PublicTopicActivity.class);
        context.startActivity(intent);
    }

    /**
     * The room id is sent under chat_id, not under room_id as in the chat screens.
     */
    public static void openPublicTopicsV2(Context context, String schoolId, String roomId) {
        intent = new Intent(context, PublicTopicV2Activity.class);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("chat_id", roomId);
        context.startActivity(intent);
    }

    /**
     * roomType is passed as a plain string under room_type.
     */
    public static void openChatSettings(Context context, String roomId, String roomType) {
        intent = new Intent(context, ChatSettingActivity.class);
        intent.putExtra("room_id", roomId);
        intent.putExtra("room_type", roomType);
        context.startActivity(intent);
    }

    /**
     * A shortcut that fixes room_type to the literal room_type_normal.
     */
    public static void openNormalChatSettings(Context context, String roomId) {
        openChatSettings(context, roomId, "room_type_normal");
    }

    /**
     * type and content go under those literal keys alongside room_id.
     */
    public static void openChatSettingModify(Context context, String roomId, String type, String content) {
        intent = new Intent(context, ChatSettingModityActivity.class);
        intent.putExtra("room_id", roomId);
        intent.putExtra("type", type);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }


    /**
     * is_admin is a boolean extra, so the receiver must read it with getBooleanExtra.
     */
    public static void openChatUsers(Context context, String id, boolean isAdmin) {
        intent = new Intent(context, ChatUserActivity.class);
        intent.putExtra("room_id", id);
        intent.putExtra("is_admin", isAdmin);
        context.startActivity(intent);
    }

    public static void openChatUserApply(Context context, String id) {
        intent = new Intent(context, ChatUserApplyActivity.class);
        intent.putExtra("room_id", id);
        context.startActivity(intent);
    }

    public static void openChatInvite(Context context, String id) {
        intent = new Intent(context, ChatInviteActivity.class);
        intent.putExtra("room_id", id);
        context.startActivity(intent);
    }

    /**
     * Topic search receives only the school id under school_id.
     */
    public static void openTopicSearch(Context context, String schoolId) {
        intent = new Intent(context, TopicSearchActivity.class);
        intent.putExtra("school_id", schoolId);
        context.startActivity(intent);
    }
}
