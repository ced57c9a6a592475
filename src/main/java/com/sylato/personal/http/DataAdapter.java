/*
 * Turns each app-level server call into a POST built from a path and alternating key/value
 * strings, queued on one Volley queue shared by the whole process. The reply comes back as a
 * Message on a main-thread Handler that wraps the caller's DataCallback. Most public methods go
 * through post, which builds the entity and passes the reply code to builder.request. The rest
 * attach their own Response.Listener, so they can stamp the page number, record the follow target,
 * update the signed-in author in App or post a TopicPraiseEvent before handing the result to
 * deliver. Some codes are shared by more than one method (1003, 1031, 1067, 1078, 1099), so a
 * receiver can tell those replies apart only by which call it made.
 */
package com.sylato.personal.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylato.personal.App;
import com.sylato.personal.event.TopicPraiseEvent;
import com.sylato.personal.http.api.AllTopicReplyResult;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.http.api.ChatCreateResult;
import com.sylato.personal.http.api.ChatDetailResult;
import com.sylato.personal.http.api.ChatHistoryResult;
import com.sylato.personal.http.api.ChatListResult;
import com.sylato.personal.http.api.ChatMessageResult;
import com.sylato.personal.http.api.ComResult;
import com.sylato.personal.http.api.CosmeticDetailResult;
import com.sylato.personal.http.api.CosmeticHallResult;
import com.sylato.personal.http.api.CosmeticSearchResult;
import com.sylato.personal.http.api.FollowResult;
import com.sylato.personal.http.api.MainIndexResult;
import com.sylato.personal.http.api.MessageListResult;
import com.sylato.personal.http.api.MessageUserListResult;
import com.sylato.personal.http.api.SchoolCreateResult;
import com.sylato.personal.http.api.SchoolDetailResult;
import com.sylato.personal.http.api.SchoolSearchResult;
import com.sylato.personal.http.api.SchoolTopicSearchResult;
import com.sylato.personal.http.api.SchoolUsersResult;
import com.sylato.personal.http.api.ServiceHomeResult;
import com.sylato.personal.http.api.SkinHistoryResult;
import com.sylato.personal.http.api.TestTopicResult;
import com.sylato.personal.http.api.TopicBoardResult;
import com.sylato.personal.http.api.TopicDetailResult;
import com.sylato.personal.http.api.UserCoinResult;
import com.sylato.personal.http.api.UserCommentResult;
import com.sylato.personal.http.api.UserDataResult;
import com.sylato.personal.http.api.UserExpMoreResult;
import com.sylato.personal.http.api.UserHomeResult;
import com.sylato.personal.http.api.UserInvitateCodeResult;
import com.sylato.personal.http.api.UserSignResult;
import com.sylato.personal.http.api.UserSignedHistoryResult;
import com.sylato.personal.http.api.UserTopicsResult;
import com.sylato.personal.http.api.UsersResult;
import com.sylato.personal.http.api.WrapperResult;
import com.sylato.personal.http.api.XiaoPSuggestResult;
import com.sylato.personal.testskin.TestResultBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * One method per server request. Every request is a POST to ServerHosts.apiBaseUrl + a path; the
 * reply reaches callback.onMessage on the main thread with msg.what = the request's code and
 * msg.obj = the parsed result, or null when the request failed. Null parameters are left out.
 */
public class DataAdapter {

    /**
     * One queue for the whole app: each queue starts threads that never stop.
     */
    private static RequestQueue requestQueue;

    /**
     * Built once per adapter around the shared queue, the tag and the main-thread handler. Every
     * request, every deliver and cancelAll go through it.
     */
    private final RequestBuilder builder;

    public DataAdapter(Object tag, Context context, final DataCallback callback) {
        // Binding the Handler to the main Looper makes callback.onMessage run on the UI thread
        // whatever thread sends the message. A null callback is accepted, and replies are then
        // dropped silently.
        builder = new RequestBuilder(tag, getRequestQueue(context), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (callback != null) {
                    callback.onMessage(msg);
                }
            }
        });
    }

    /**
     * Synchronized so that two adapters created at the same moment on different threads cannot
     * each build a queue. The application context is used because the queue lives in a static
     * field and would otherwise keep the first caller's Activity alive.
     */
    static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public void cancelAll() {
        builder.cancelAll();
    }

    /**
     * An entity for the path with the given key, value pairs; pairs whose value is null are left out.
     */
    private static RestEntity entity(String path, String... keysAndValues) {
        // keysAndValues must alternate key, value, so its length must be even: an odd length makes
        // keysAndValues[i + 1] throw ArrayIndexOutOfBoundsException. For example,
        // entity("user/search", "key", null) produces an entity with no params at all.
        RestEntity entity = new RestEntity(ServerHosts.apiBaseUrl + path);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Only the value is checked: an empty string is still sent as a param, and keys are
            // assumed non-null.
            if (keysAndValues[i + 1] != null) {
                entity.addParam(keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return entity;
    }

    /**
     * Shared path for requests that need no post-processing: the reply is left to builder.request
     * under the given code.
     */
    private void post(int what, Class<?> resultClass, String path, String... keysAndValues) {
        builder.request(entity(path, keysAndValues), resultClass, what);
    }

    /**
     * Custom listeners call this to send their (possibly modified, possibly null) result through
     * the same handler. Their replies therefore reach callback.onMessage exactly as default
     * replies do.
     */
    private void deliver(int what, Object result) {
        builder.handler.sendMessage(builder.obtainMessage(what, result));
    }

    /**
     * Sends a list request whose result is told the page it answers (setReqeustPage).
     */
    private void requestPage(final int what, Class<?> resultClass, RestEntity entity, final int page) {
        // The page param is added on top of whatever the caller's entity already holds.
        entity.addParam("page", String.valueOf(page));
        // The cast to Class<Object> is needed because one listener typed Object serves several
        // result classes.
        builder.request(entity, (Class<Object>) resultClass, what, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object result) {
                // Only these three result types are told their page; any other class, and a null
                // result from a failed request, passes through unchanged. For example,
                // searchUsers(k, 3) delivers a UsersResult whose setReqeustPage received 3.
                if (result instanceof UsersResult) {
                    ((UsersResult) result).setReqeustPage(page);
                } else if (result instanceof CosmeticSearchResult) {
                    ((CosmeticSearchResult) result).setReqeustPage(page);
                } else if (result instanceof UserCommentResult) {
                    ((UserCommentResult) result).setReqeustPage(page);
                }
                deliver(what, result);
            }
        });
    }

    private static RestEntity entityWithParams(String path, Map<String, String> params, int page) {
        // The page is set first and the caller's map added afterwards; a null map sends the page
        // alone.
        RestEntity entity = entity(path, "page", String.valueOf(page));
        if (params != null) {
            entity.addParams(params);
        }
        return entity;
    }

    /**
     * The signed-in user's data; a success replaces App's copy while someone is signed in.
     */
    private void requestUserInfo(final int what) {
        // user/info carries no params. The reply code is the caller's, so refreshAuthorInfo,
        // refreshUserSession and getUserProfile are distinguished only by 1034, 1002 and 1064.
        builder.request(entity("user/info"), UserDataResult.class, what, new Response.Listener<UserDataResult>() {
            @Override
            public void onResponse(UserDataResult result) {
                // App's author is replaced only when ret is 0, data is present and someone is
                // still signed in. A reply that arrives after logout therefore does not bring the
                // old user back.
                if (result != null && result.getRet() == 0 && result.getData() != null && App.getInstance().isLoggedIn()) {
                    App.getInstance().updateAuthor(result.getData());
                }
                // Delivered in every case, including null and ret != 0, so the caller always hears
                // back.
                deliver(what, result);
            }
        });
    }

    private void requestFollow(String path, final Author user, final boolean follow, final int what) {
        // user must be non-null: getUid is read while the request is being built, before anything
        // is sent.
        builder.request(entity(path, "to_uid", user.getUid()), FollowResult.class, what, new Response.Listener<FollowResult>() {
            @Override
            public void onResponse(FollowResult result) {
                // The direction and the target user are attached to the result so the receiver
                // knows which user and which action the reply answers. A failed request carries
                // neither.
                if (result != null) {
                    result.setFollow(follow);
                    result.setFollowUser(user);
                }
                deliver(what, result);
            }
        });
    }

    private void requestPraise(String path, final String commentId, String type, final boolean praise, final int what) {
        builder.request(entity(path, "id", commentId, "type", type), BaseResult.class, what, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                // The event goes out only on ret 0 and before deliver, so EventBus subscribers see
                // the new praise state no later than the caller sees the reply.
                if (result != null && result.getRet() == 0) {
                    EventBus.getDefault().post(new TopicPraiseEvent(commentId, praise));
                }
                deliver(what, result);
            }
        });
    }

    private static void addImages(RestEntity entity, ArrayList<String> imagePaths) {
        if (imagePaths != null) {
            for (String path : imagePaths) {
                // Every image goes under the same repeated part name "imgs[]", in list order. A
                // null list adds no files.
                entity.addFile("imgs[]", new File(path));
            }
        }
    }

    // ---------------------------------------------------------------- account

    /**
     * Replies 1013 with a WrapperResult holding the UserDataResult and Pair(username, password),
     * or null when the request failed.
     */
    public void loginWithCredentials(final String username, final String password) {
        // The listener captures username and password so they reach the caller together with the
        // server's reply.
        builder.request(entity("user/login", "username", username, "password", password), UserDataResult.class, 1013,
                new Response.Listener<UserDataResult>() {
                    @Override
                    public void onResponse(UserDataResult result) {
                        // For example, a successful call for ("a", "b") delivers
                        // WrapperResult(result, Pair("a", "b")) under 1013.
                        deliver(1013, result == null ? null : new WrapperResult<UserDataResult>(result, Pair.create(username, password)));
                    }
                });
    }

    public void bindAccount(String username, String password, String email) {
        // Sends username, password and email to "user/register", with any null field left out.
        post(1017, BaseResult.class, "user/register", "username", username, "password", password, "email", email);
    }

    /**
     * Third-party login; on success the returned user is signed in before the reply is delivered.
     */
    public void updateUserData(String usid, String userName, String head, String type, String unionid) {
        // Every null argument is omitted from the request, so only the fields the provider
        // supplied are sent.
        builder.request(entity("user/oauth_login", "usid", usid, "userName", userName, "head", head, "type", type, "unionid", unionid),
                UserDataResult.class, 1006, new Response.Listener<UserDataResult>() {
                    @Override
                    public void onResponse(UserDataResult result) {
                        if (result != null && result.getRet() == 0 && result.getData() != null) {
                            // The username and password are passed as null because this login has
                            // none. This happens before deliver, so the receiver already finds the
                            // user saved in App.
                            App.getInstance().saveAuthorWithCredentials(result.getData(), null, null);
                        }
                        deliver(1006, result);
                    }
                });
    }

    public void findPassword(String email) {
        post(1018, BaseResult.class, "user/find_password", "email", email);
    }

    public void requestLogout() {
        post(1012, BaseResult.class, "user/logout");
    }

    public void refreshUserData() {
        // Same request as requestUserInfo, but through plain post, so App's author is not updated
        // here.
        post(1063, UserDataResult.class, "user/info");
    }

    public void refreshAuthorInfo(Context context) {
        // Differs from refreshUserSession and getUserProfile only in the reply code, which lets
        // each screen pick out its own reply.
        requestUserInfo(1034);
    }

    public void refreshUserSession(Context context) {
        requestUserInfo(1002);
    }

    public void getUserProfile() {
        requestUserInfo(1064);
    }

    public void refreshChatToken(String uid, String xgToken) {
        // Same path as submitPushToken, but it sends uid and no type param, and replies under 1100
        // rather than 1066.
        post(1100, BaseResult.class, "user/push_token", "uid", uid, "token", xgToken);
    }

    /**
     * Sends the Baidu push id (App.submitToken).
     */
    public void submitPushToken(String token) {
        post(1066, BaseResult.class, "user/push_token", "token", token, "type", "baidu");
    }

    // ---------------------------------------------------------------- user centre

    public void saveUserProfile(File avatar, String nick, String skin, String age, String gender, String phone, String address) {
        // Each null field is left out of the request, so a partial profile sends only the fields
        // it has.
        RestEntity entity = entity("user/update_profile", "nick", nick, "skin", skin, "age", age, "gender", gender,
                "phone", phone, "address", address);
        if (avatar != null) {
            // The avatar becomes a file part named "head" only when one is given.
            entity.addFile("head", avatar);
        }
        builder.request(entity, BaseResult.class, 1019);
    }

    public void loadUserHome(String uid) {
        post(1020, UserHomeResult.class, "user/home", "to_uid", uid);
    }

    public void followUser(Author user) {
        requestFollow("user/follow", user, true, 1023);
    }

    public void unfollowUser(Author user) {
        requestFollow("user/unfollow", user, false, 1024);
    }

    /**
     * @param url "user/fans" or "user/idols"
     * @param uid whose list; null for the signed-in user's
     */
    public void getUsersPage(String url, int page, String uid) {
        // A null uid omits the param entirely; the existing javadoc covers what that means.
        requestPage(1021, UsersResult.class, entity(url, "uid", uid), page);
    }

    public void searchUsers(String keyword, int page) {
        requestPage(1038, UsersResult.class, entity("user/search", "key", keyword), page);
    }

    public void getUserComments(int page, String uid) {
        requestPage(1014, UserCommentResult.class, entity("user/comments", "uid", uid), page);
    }

    public void getUserExpMore() {
        post(1057, UserExpMoreResult.class, "user/exp_tasks");
    }

    /**
     * The exp records (data.exps).
     */
    public void getUserCoin(int page) {
        // Both this and getUserCoinLog parse into UserCoinResult; they differ only by path and
        // reply code.
        post(1056, UserCoinResult.class, "user/exp_log", "page", String.valueOf(page));
    }

    /**
     * The coin records (data.coins).
     */
    public void getUserCoinLog(int page) {
        post(1055, UserCoinResult.class, "user/coin_log", "page", String.valueOf(page));
    }

    public void getUserInvitateCode() {
        post(1058, UserInvitateCodeResult.class, "user/invite_code");
    }

    /**
     * Accepts an invite code.
     */
    public void getUserMedal(String code) {
        post(1059, BaseResult.class, "user/accept_invite", "code", code);
    }

    /**
     * Reports a successful share.
     */
    public void getUserSignInfo() {
        post(1060, BaseResult.class, "user/share_reward");
    }

    public void getUserSignedHistory(String month) {
        post(1061, UserSignedHistoryResult.class, "user/sign_history", "month", month);
    }

    public void getUserSign() {
        post(1062, UserSignResult.class, "user/sign");
    }

    /**
     * Sends feedback.
     */
    public void getUserLevel(String content) {
        post(1042, BaseResult.class, "user/feedback", "content", content);
    }

    public void getMessageList(int page) {
        post(1032, MessageListResult.class, "message/list", "page", String.valueOf(page));
    }

    /**
     * Marks a message read.
     */
    public void getUserInfo(String messageId) {
        post(1035, BaseResult.class, "message/read", "id", messageId);
    }

    public void getMessageUserList(int page) {
        post(1033, MessageUserListResult.class, "message/users", "page", String.valueOf(page));
    }

    /**
     * Marks the conversation with a user read.
     */
    public void getUserState(String uid) {
        post(1036, BaseResult.class, "message/chat_read", "to_uid", uid);
    }

    public void getChatMessages(String toUid, int page) {
        post(1037, ChatMessageResult.class, "message/chat", "to_uid", toUid, "page", String.valueOf(page));
    }

    public void sendChatMessage(String toUid, String content) {
        post(1039, BaseResult.class, "message/send", "to_uid", toUid, "content", content);
    }

    // ---------------------------------------------------------------- home, activities

    public void getServiceHome() {
        post(1027, ServiceHomeResult.class, "index/home");
    }

    public void getTopicBoardPage(int page) {
        post(1028, TopicBoardResult.class, "index/topics", "page", String.valueOf(page));
    }

    public void getActiveResult(String topicId) {
        // Shares both the path and code 1067 with startLottery; only the param differs (topic_id
        // here, lottery_id there).
        post(1067, ComResult.class, "activity/lottery", "topic_id", topicId);
    }

    public void startLottery(String lotteryId) {
        post(1067, ComResult.class, "activity/lottery", "lottery_id", lotteryId);
    }

    public void giveUpPrize(String prize) {
        post(1068, BaseResult.class, "activity/give_up", "prize", prize);
    }

    public void submitReceiverInfo(String name, String address, String phone) {
        post(1069, BaseResult.class, "activity/receiver", "name", name, "address", address, "phone", phone);
    }

    public void submitRedPackageCount(String count) {
        post(1104, ComResult.class, "activity/red_package", "count", count);
    }

    /**
     * Claims a prize with a phone number.
     */
    public void getUserSetting(String phone) {
        post(1049, BaseResult.class, "activity/claim", "phone", phone);
    }

    public void getAppConfig() {
        post(1051, BaseResult.class, "app/config");
    }

    /**
     * Applies for a skin-test card.
     */
    public void submitFeedback(String uid, String name, String phone, String address) {
        post(1054, BaseResult.class, "card/apply", "uid", uid, "name", name, "phone", phone, "address", address);
    }

    // ---------------------------------------------------------------- topics

    public void requestTopicBoard(String path, Map<String, String> params, int page) {
        // The caller chooses the path and extra params, but the reply always comes under 1025 as a
        // TopicBoardResult.
        builder.request(entityWithParams(path, params, page), TopicBoardResult.class, 1025);
    }

    public void requestUserTopics(String path, Map<String, String> params, int page) {
        // Same construction as requestTopicBoard, but parsed as UserTopicsResult under 1026.
        builder.request(entityWithParams(path, params, page), UserTopicsResult.class, 1026);
    }

    public void loadHistoryTopics(int page, String schoolId) {
        // A null schoolId is left out, which sends the page alone.
        post(1065, TopicBoardResult.class, "topic/history", "page", String.valueOf(page), "school_id", schoolId);
    }

    public void getTopicDetail(String topicId) {
        post(1005, TopicDetailResult.class, "topic/detail", "topic_id", topicId);
    }

    public void requestAllReply(String topicId, String commentId, int page) {
        post(1048, AllTopicReplyResult.class, "topic/replies", "topic_id", topicId, "pid", commentId, "page", String.valueOf(page));
    }

    public void replyTopic(String topicId, String parentId, String content, File image, String cosmeticId) {
        // A null parentId, cosmeticId or content is left out of the request. The image is attached
        // separately as the part "img".
        RestEntity entity = entity("topic/reply", "topic_id", topicId, "pid", parentId, "content", content, "cosmetic_id", cosmeticId);
        if (image != null) {
            entity.addFile("img", image);
        }
        builder.request(entity, BaseResult.class, 1030);
    }

    public void publishTopic(String title, String type, String effect, String content, ArrayList<String> imagePaths, String cosmeticId) {
        RestEntity entity = entity("topic/create", "title", title, "type", type, "effect", effect, "content", content,
                "cosmetic_id", cosmeticId);
        addImages(entity, imagePaths);
        // Posts to "topic/create" and parses BaseResult.
        builder.request(entity, BaseResult.class, 1031);
    }

    public void createTopic(String title, String type, String effect, String content, ArrayList<String> imagePaths,
                            String cosmeticId, String schoolId, String chatId) {
        RestEntity entity = entity("topic/create_v2", "title", title, "type", type, "effect", effect, "content", content,
                "cosmetic_id", cosmeticId, "school_id", schoolId, "chat_id", chatId);
        addImages(entity, imagePaths);
        // Uses the same reply code 1031 as publishTopic but parses CreateTopicV2Result, so a
        // receiver of 1031 must check the result's class.
        builder.request(entity, CreateTopicV2Result.class, 1031);
    }

    public void collectTopic(String topicId) {
        post(1029, BaseResult.class, "topic/collect", "topic_id", topicId);
    }

    public void discollectTopic(String topicId) {
        post(1053, BaseResult.class, "topic/uncollect", "topic_id", topicId);
    }

    /**
     * On success posts TopicPraiseEvent(commentId, true).
     */
    public void praiseTopic(String commentId, String type) {
        requestPraise("topic/praise", commentId, type, true, 1010);
    }

    /**
     * On success posts TopicPraiseEvent(commentId, false).
     */
    public void cancelPraiseTopic(String commentId, String type) {
        requestPraise("topic/unpraise", commentId, type, false, 1011);
    }

    public void reportShare() {
        post(1052, BaseResult.class, "topic/share");
    }

    public void getTopicVote(String topicId, String option) {
        post(1070, BaseResult.class, "topic/vote", "topic_id", topicId, "option", option);
    }

    // ---------------------------------------------------------------- cosmetics

    public void getCosmeticHall(String type) {
        post(1004, CosmeticHallResult.class, "cosmetic/hall", "type", type);
    }

    /**
     * @param url "cosmetic/search", "cosmetic/pull" or "user/wtb"
     */
    public void searchCosmeticsWithParams(String url, Map<String, String> params, int page) {
        // The page is passed twice: entityWithParams puts it into the entity, and requestPage uses
        // it to stamp the result.
        requestPage(1022, CosmeticSearchResult.class, entityWithParams(url, params, page), page);
    }

    public void fetchCosmeticDetail(int cosmeticId) {
        // Shares code 1003 with the paged overload below; this one sends no page param.
        post(1003, CosmeticDetailResult.class, "cosmetic/detail", "id", String.valueOf(cosmeticId));
    }

    public void fetchCosmeticDetail(int cosmeticId, int page) {
        post(1003, CosmeticDetailResult.class, "cosmetic/detail", "id", String.valueOf(cosmeticId), "page", String.valueOf(page));
    }

    public void likeCosmetic(int cosmeticId) {
        post(1008, BaseResult.class, "cosmetic/like", "id", String.valueOf(cosmeticId));
    }

    public void dislikeCosmetic(int cosmeticId) {
        post(1007, BaseResult.class, "cosmetic/unlike", "id", String.valueOf(cosmeticId));
    }

    public void postCosmeticComment(int cosmeticId, int score, String rate, String content, File image) {
        // The score goes out as a decimal string and rate is sent under the key "judge".
        RestEntity entity = entity("cosmetic/comment", "id", String.valueOf(cosmeticId), "score", String.valueOf(score),
                "judge", rate, "content", content);
        if (image != null) {
            entity.addFile("img", image);
        }
        builder.request(entity, BaseResult.class, 1009);
    }

    public void requestXiaoPSuggest(String meibai, String shuifen, String fuse, String maokong, String seban) {
        post(1050, XiaoPSuggestResult.class, "expert/xiaop_suggest", "meibai", meibai, "shuifen", shuifen, "fuse", fuse,
                "maokong", maokong, "seban", seban);
    }

    // ---------------------------------------------------------------- skin test

    public void loadHistory() {
        post(1040, SkinHistoryResult.class, "skin/history");
    }

    public void deleteHistory(String id) {
        post(1041, BaseResult.class, "skin/delete", "id", id);
    }

    /**
     * Sends the results as a JSON array and each result's photo as the part file_&lt;id&gt;.
     */
    public void saveTestResults(ArrayList<TestResultBean> list) {
        // Gson is used only to turn scores and tags into JSON trees; the other fields are added as
        // JSON primitives.
        Gson gson = new Gson();
        JsonArray results = new JsonArray();
        RestEntity entity = entity("skin/save");
        // list must be non-null. An empty list sends results as "[]" with no file parts.
        for (TestResultBean bean : list) {
            JsonObject result = new JsonObject();
            result.addProperty("id", bean.getId());
            result.addProperty("name", bean.getName());
            result.addProperty("score", bean.getScore());
            result.add("scores", gson.toJsonTree(bean.getScores()));
            result.add("tags", gson.toJsonTree(bean.getTags()));
            result.addProperty("note", bean.getNote());
            results.add(result);
            if (bean.getFilePath() != null) {
                // The part name is built from the id, so id 7 becomes "file_7", which ties each
                // photo to the JSON entry with the same id. A bean without a photo path still gets
                // its JSON entry.
                entity.addFile("file_" + bean.getId(), new File(bean.getFilePath()));
            }
        }
        // Added after the loop so the array holds every entry.
        entity.addParam("results", results.toString());
        builder.request(entity, BaseResult.class, 1047);
    }

    public void submitTestScore(String suitName, float score) {
        // The float goes out through String.valueOf, for example 3.5f becomes "3.5".
        post(1046, TestTopicResult.class, "skin/score", "name", suitName, "score", String.valueOf(score));
    }

    public void submitTestTopic(String suitName, float score, int page) {
        post(1043, TestTopicResult.class, "skin/topics", "name", suitName, "score", String.valueOf(score), "page", String.valueOf(page));
    }

    public void requestUploadToken() {
        post(1071, ComResult.class, "upload/token");
    }

    // ---------------------------------------------------------------- schools

    public void loadMainIndex() {
        // Always page "1" under 1072, while loadMainIndexPage uses 1103, so first-page and
        // later-page replies arrive under different codes.
        post(1072, MainIndexResult.class, "school/index", "page", "1");
    }

    public void loadMainIndexPage(String page) {
        post(1103, MainIndexResult.class, "school/index", "page", page);
    }

    public void searchSchools(String key, String page) {
        post(1074, SchoolSearchResult.class, "school/search", "key", key, "page", page);
    }

    public void createSchool(String uid, String title, String img, String des) {
        post(1073, SchoolCreateResult.class, "school/create", "uid", uid, "title", title, "img", img, "des", des);
    }

    public void loadSchoolDetail(String userId, String schoolId) {
        post(1075, SchoolDetailResult.class, "school/detail", "uid", userId, "school_id", schoolId);
    }

    public void searchSchoolTopics(String schoolId, String userId, String key, String page) {
        post(1078, SchoolTopicSearchResult.class, "school/topics", "school_id", schoolId, "uid", userId, "key", key, "page", page);
    }

    public void joinSchool(String schoolId, String uid) {
        post(1098, BaseResult.class, "school/join", "school_id", schoolId, "uid", uid);
    }

    public void leaveSchool(String schoolId, String uid) {
        post(1099, BaseResult.class, "school/leave", "school_id", schoolId, "uid", uid);
    }

    public void getSchoolUsers(String schoolId, String page) {
        post(1076, SchoolUsersResult.class, "school/users", "school_id", schoolId, "page", page);
    }

    // ---------------------------------------------------------------- group chats

    public void loadSchoolRooms(String schoolId, String page) {
        post(1077, ChatListResult.class, "chat/list", "school_id", schoolId, "page", page);
    }

    public void loadMyRooms(String uid, String schoolId, String page) {
        post(1081, ChatListResult.class, "chat/my", "uid", uid, "school_id", schoolId, "page", page);
    }

    public void loadInvitedRooms(String uid, String schoolId, String page) {
        post(1082, ChatListResult.class, "chat/invited", "uid", uid, "school_id", schoolId, "page", page);
    }

    /**
     * Replies 1099, as leaveSchool does: the group search screen reads it under that code.
     */
    public void searchSchoolChats(String schoolId, String uid, String key, String page) {
        post(1099, ChatListResult.class, "chat/search", "school_id", schoolId, "uid", uid, "key", key, "page", page);
    }

    /**
     * Replies 1078, as searchSchoolTopics does: the new-group screen reads it under that code.
     */
    public void createChat(String uid, String xgToken, String schoolId, String title, String img, String des) {
        post(1078, ChatCreateResult.class, "chat/create", "uid", uid, "token", xgToken, "school_id", schoolId,
                "title", title, "img", img, "des", des);
    }

    public void getChatDetail(String uid, String roomId) {
        post(1079, ChatDetailResult.class, "chat/detail", "uid", uid, "chat_id", roomId);
    }

    /**
     * Null img, title or des stay unchanged.
     */
    public void modifyChatInfo(String uid, String roomId, String img, String title, String des) {
        post(1080, BaseResult.class, "chat/update", "uid", uid, "chat_id", roomId, "img", img, "title", title, "des", des);
    }

    public void modifyChatAnnouncement(String uid, String roomId, String announcement) {
        post(1084, BaseResult.class, "chat/announcement", "uid", uid, "chat_id", roomId, "announcement", announcement);
    }

    public void updateChatMsgConfig(String roomId, String uid, String on) {
        // on is sent as given, with no conversion.
        post(1093, BaseResult.class, "chat/msg_config", "chat_id", roomId, "uid", uid, "msg_config", on);
    }

    public void getChatRoomMembers(String roomId, String page) {
        // Parsed as SchoolUsersResult, the same class used by getSchoolUsers and fetchApplyList.
        post(1083, SchoolUsersResult.class, "chat/users", "chat_id", roomId, "page", page);
    }

    public void inviteChatMember(String roomId, String uid, String targetUid) {
        post(1087, BaseResult.class, "chat/invite", "chat_id", roomId, "uid", uid, "to_uid", targetUid);
    }

    public void applyJoinChat(String roomId, String uid) {
        post(1085, BaseResult.class, "chat/apply", "chat_id", roomId, "uid", uid);
    }

    public void fetchApplyList(String roomId, String uid, String page) {
        post(1097, SchoolUsersResult.class, "chat/applies", "chat_id", roomId, "uid", uid, "page", page);
    }

    /**
     * @param status "approved" or "rejected"
     */
    public void handleApply(String uid, String inviteId, String status) {
        post(1086, BaseResult.class, "chat/handle_apply", "uid", uid, "invite_id", inviteId, "status", status);
    }

    /**
     * @param status "approved" or "rejected"
     */
    public void handleRoomInvite(String uid, String inviteId, String status) {
        post(1088, BaseResult.class, "chat/handle_invite", "uid", uid, "invite_id", inviteId, "status", status);
    }

    public void leaveChat(String roomId, String uid) {
        post(1091, BaseResult.class, "chat/leave", "chat_id", roomId, "uid", uid);
    }

    public void setChatMemberRole(String roomId, String uid, String targetUid, String role) {
        post(1089, BaseResult.class, "chat/set_role", "chat_id", roomId, "uid", uid, "to_uid", targetUid, "role", role);
    }

    public void removeChatMember(String roomId, String uid, String targetUid) {
        post(1090, BaseResult.class, "chat/remove", "chat_id", roomId, "uid", uid, "to_uid", targetUid);
    }

    /**
     * @param duration "hour", "day" or "week"
     */
    public void muteChatMember(String roomId, String uid, String targetUid, String duration) {
        post(1094, BaseResult.class, "chat/mute", "chat_id", roomId, "uid", uid, "to_uid", targetUid, "duration", duration);
    }

    public void unmuteChatMember(String roomId, String uid, String targetUid) {
        // Replies under 1105, not next to muteChatMember's 1094.
        post(1105, BaseResult.class, "chat/unmute", "chat_id", roomId, "uid", uid, "to_uid", targetUid);
    }

    public void requestChatHistory(String roomId, String uid, String page) {
        // A null page or uid is left out like any other null param.
        post(1095, ChatHistoryResult.class, "chat/history", "chat_id", roomId, "uid", uid, "page", page);
    }
}
