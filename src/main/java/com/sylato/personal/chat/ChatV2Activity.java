/*
 * Runs a chat room screen for the room id passed in the intent. It joins that room over a
 * socket.io connection, loads older history a page at a time into a pull-to-refresh list, and
 * sends text, emoji, image, topic and cosmetic messages to the room as JSON. onCreate injects
 * views and extras, builds the emoji pager, input listeners, list and picture getter, then
 * connects the socket and asks for page 1. Data adapter replies come back through onMessage, keyed
 * by what. Socket callbacks and status notes reach the list through addMessage, which posts to the
 * UI thread. The shared messages list runs oldest to newest and backs chatAdapter, while
 * pageIndex, muteState, school and imageFile carry state from a request to its reply.
 */
package com.sylato.personal.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Ack;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.bbs.PublicTopicV2Activity;
import com.sylato.personal.chat.emoji.EmojiAdapter;
import com.sylato.personal.chat.emoji.EmojiPagerAdapter;
import com.sylato.personal.chat.emoji.EmojiUtil;
import com.sylato.personal.common.Router;
import com.sylato.personal.event.ChatLeaveEvent;
import com.sylato.personal.event.ChatReviewChangeEvent;
import com.sylato.personal.http.ServerHosts;
import com.sylato.personal.http.api.ChatBean;
import com.sylato.personal.http.api.ChatHistoryResult;
import com.sylato.personal.http.api.ComResult;
import com.sylato.personal.http.api.ExtraBean;
import com.sylato.personal.http.api.UserBean;
import com.sylato.personal.utils.AppLogger;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.image.ImageCompress;
import com.sylato.personal.utils.image.PictureGetter;
import com.sylato.personal.widget.ExpandGridView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on BaseActivity, whose onMessage, getDataAdapter, showLoading and right-icon hooks this
 * class overrides or calls.
 */
public class ChatV2Activity extends BaseActivity {

    /**
     * These codes are passed to startActivityForResult. onActivityResult turns 11 into a topic
     * message and 12 into a cosmetic message, and hands every other code to the picture getter.
     */
    private final int REQUEST_CODE_TOPIC = 11;
    private final int REQUEST_CODE_COSMETIC = 12;
    private final int REQUEST_CODE_RESERVED = 13;

    private final String LOG_TAG = "socket";
    /**
     * The socket endpoint is the configured socket host followed by SOCKET_PATH.
     */
    private final String SOCKET_SERVER_URL = ServerHosts.socketUrl;
    private final String SOCKET_PATH = "/client";
    private final String COOKIE_HEADER = "Cookie";
    private final String cookieValue = "PHPSESSID=" + App.getInstance().getAuthor().getUid();

    /**
     * This is the cap that reconnect checks. reconnectCount starts at 1 and is post-incremented,
     * so attempts 1 to 4 run; on the next call the count is 5, the limit note is shown and the
     * count goes back to 1.
     */
    private final int MAX_RECONNECT_COUNT = 5;

    Context context;
    /**
     * The list's adapter is chatAdapter. Pulling from the start loads the next older page.
     */
    @InjectView(R.id.lv_chat)
    PullToRefreshListView mLvChat;
    ChatV2Adapter chatAdapter;
    Gson gson;

    /**
     * The room id is a required extra (EXTRA_ROOM_ID). It is used to join the socket room, to
     * request history, to scope outgoing messages and to open the settings screen.
     */
    @InjectExtra("room_id")
    String mExtraRoomId;

    /**
     * The room name is optional. It replaces the default title only when it is non-empty.
     */
    @InjectExtra("room_name")
    @Optional
    String mExtraRoomName;

    @InjectView(R.id.et_content)
    EditText mEtContent;

    @InjectView(R.id.iv_emoji)
    ImageView mIvEmoji;

    @InjectView(R.id.iv_more)
    ImageView mIvMore;

    @InjectView(R.id.tv_send)
    TextView mTvSend;

    /**
     * Only one of the emoji and more panels is visible at a time. Tapping or focusing the input
     * closes both.
     */
    @InjectView(R.id.layout_emoji)
    LinearLayout mLayoutEmoji;

    @InjectView(R.id.viewpager)
    ViewPager mViewPager;

    @InjectView(R.id.layout_more)
    LinearLayout mLayoutMore;

    /**
     * Holds "ee_1" up to "ee_N", where N is EmojiUtil.getEmojiCount(). createEmojiPage slices it
     * into pages.
     */
    private List<String> emojiNames;

    /**
     * Replaced on each connectSocket call. Null until the first connect succeeds.
     */
    Socket socket;
    /**
     * setupListView replaces this list with the one chatAdapter holds. After that only its
     * contents may change; reassigning it would detach the adapter.
     */
    List<ChatBean> messages = new ArrayList<ChatBean>();
    /**
     * Created in onCreate. Its results come back through onActivityResult for request codes other
     * than topic and cosmetic.
     */
    private PictureGetter pictureGetter;

    /**
     * This is the number shown in the next reconnect note. It is only reset when the cap is
     * reached.
     */
    private int reconnectCount = 1;

    /**
     * 聊天记录返回的学校id
     */
    private String school;
    /**
     * 当前聊天页面 当前页码
     */
    private int pageIndex = 1;

    /**
     * These keys match the names Dart injects into mExtraRoomId and mExtraRoomName.
     */
    public static final String EXTRA_ROOM_ID = "room_id";
    public static final String EXTRA_ROOM_NAME = "room_name";

    /**
     * Injection must run before the title and setup calls, because they read the extras and views.
     * setupListView must create chatAdapter before connectSocket, whose callbacks add rows to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_v2);
        context = this;
        ButterKnife.inject(this);
        Dart.inject(this);
        // Registration here is paired with unregister in onDestroy. While registered, the onEvent
        // methods receive review-change and leave events.
        EventBus.getDefault().register(this);

        setTitle("聊天");
        if (!TextUtils.isEmpty(mExtraRoomName)) {
            setTitle(mExtraRoomName);
        }
        setRightIconResource(R.drawable.ic_chat_v2_setting);
        setRightIconVisible(true);
        setupEmojiPanel();
        setupInputListeners();
        setupListView();

        // Only the first returned path is used. The image is compressed, the compressed copy is
        // kept in imageFile, and an upload token is requested. The token reply arrives in
        // onMessage case 1071, which uploads imageFile.
        pictureGetter = new PictureGetter(this, new PictureGetter.OnPictureGetterListener() {
            @Override
            public void onSuccess(ArrayList<String> imagePaths) {
                String imagePath = imagePaths.get(0);
                if (!TextUtils.isEmpty(imagePath)) {
                    imageFile = new File(imagePath);
                    final ImageCompress imageCompress = new ImageCompress(new ImageCompress.ImageCompressListener() {
                        @Override
                        public void onCompressed(ArrayList<String> imagePaths) {
                            // imageFile now points at the compressed copy, so both the dimensions
                            // read later and the upload use that file.
                            imageFile = new File(imagePaths.get(0));
                            showLoading(true);
                            getDataAdapter().requestUploadToken();
                        }

                        @Override
                        public void onError(String errorInfo) {
                            // Hides the loader that was shown before compressImages started.
                            showLoading(false);
                            Hint.showShort(context, errorInfo);
                        }
                    });
                    imageCompress.setMaxSize(1000, 1000);
                    showLoading(true);
                    // compressImages takes a list, so the single path is wrapped in a one-item
                    // list.
                    ArrayList<String> tmpList = new ArrayList<>();
                    tmpList.add(imageFile.getPath());
                    imageCompress.compressImages(context, tmpList);
                }
            }

            @Override
            public void onError(String errorInfo) {
                Hint.showShort(context, errorInfo);
            }
        });
        // This Gson parses room messages from the socket into ChatBean objects, reading dates as
        // "yyyy-MM-dd".
        GsonBuilder gb = new GsonBuilder();
        gb.setDateFormat("yyyy-MM-dd");
        gson = gb.create();

        // The socket join and the history request are independent. Either may finish first, and
        // both add rows to the same messages list.
        connectSocket();
        reloadHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (socket != null) {
            try {
                // off() removes every listener, including the room message listener, so late
                // socket callbacks no longer add rows to this finished screen. Errors during
                // shutdown are only printed.
                socket.off();
                socket.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. Any returned intent becomes a message, while a null intent
        // sends nothing. Both the topic picker and the new-topic screen report back here, and each
        // must supply id, title, image and summary extras.
        if (requestCode == REQUEST_CODE_TOPIC) {
            if (data != null) {
                ChatBean bean = createTopicBean(data.getStringExtra("id"), data.getStringExtra("title"), data.getStringExtra("image"), data.getStringExtra("summary"));
                sendMessage(bean);
            }
        } else if (requestCode == REQUEST_CODE_COSMETIC) {
            if (data != null) {
                ChatBean bean = createCosmeticBean(data.getStringExtra("id"), data.getStringExtra("title"), data.getStringExtra("image"));
                sendMessage(bean);
            }
        } else {
            // The picture getter receives every remaining request code, including those from the
            // camera and gallery it launched.
            pictureGetter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onRightIconClick() {
        super.onRightIconClick();
        // Opens the same settings screen as onRightTextClick, for this room.
        Router.openNormalChatSettings(context, mExtraRoomId);
    }

    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();
        Router.openNormalChatSettings(context, mExtraRoomId);
    }

    /**
     * Dispatches data adapter replies by what. Case 1071 carries a ComResult holding an upload
     * token, and case 1095 carries one ChatHistoryResult page.
     */
    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case 1071: {
                ComResult obj = (ComResult) msg.obj;
                if (obj != null) {
                    // A non-zero ret counts as failure. Its message is shown and the loader is
                    // hidden.
                    if (obj.getRet() == 0) {
                        String token = obj.getData().getToken();
                        UploadManager uploadManager = ServerHosts.newUploadManager();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inJustDecodeBounds reads only the width and height without allocating a
                        // bitmap. The sizes go out as strings in the message extra.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imageFile.getPath(), options);
                        final String width = String.valueOf(options.outWidth);
                        final String height = String.valueOf(options.outHeight);
                        appendLog("width" + options.outWidth + ";height=" + options.outHeight);
                        // Takes the extension with its dot, for example "photo.jpg" gives ".jpg".
                        // The file name must contain a dot, since lastIndexOf returns -1 otherwise
                        // and substring(-1) throws.
                        String extName = imageFile.getName().substring(imageFile.getName().lastIndexOf("."));
                        // The storage key is uid, dash, current milliseconds and extension, for
                        // example "42-1500000000000.jpg". The milliseconds keep repeated uploads
                        // by one user apart.
                        String key = App.getInstance().getAuthor().getUid() + "-" + String.valueOf(System.currentTimeMillis()) + extName;
                        // A final copy of the key is kept for the completion handler, which builds
                        // the public image URL as imageBaseUrl followed by this key.
                        final String responseKey = key;

                        uploadManager.put(imageFile, key, token,
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo respInfo, JSONObject response) {
                                        // The loader is hidden on both outcomes. Only a successful
                                        // upload sends the image message.
                                        showLoading(false);
                                        if (respInfo.isOK()) {
                                            appendLog("图片上传成功");
                                            ChatBean bean = createImageBean(ServerHosts.imageBaseUrl + responseKey, width, height);
                                            sendMessage(bean);
                                        } else {
                                            Hint.showShort(context, "上传返回：" + respInfo.error);
                                        }
                                    }
                                }, null);
                    } else {
                        showLoading(false);
                        Hint.showShort(context, obj.getMsg());
                    }
                } else {
                    showLoading(false);
                }
                break;
            }

            case 1095: {
                // The pull indicator is stopped before the result is checked, so it also ends on a
                // null or failed reply.
                mLvChat.onRefreshComplete();
                ChatHistoryResult obj = (ChatHistoryResult) msg.obj;
                if (obj != null) {
                    if (obj.getRet() == 0) {
                        Gson gson = new Gson();
                        AppLogger.logWarn("result:" + gson.toJson(obj));
                        // The settings icon turns red only when the user is an admin and there are
                        // users waiting for review. onEvent(ChatReviewChangeEvent) applies the
                        // same rule later.
                        if (obj.getData().getIsAdmin() && obj.getData().getHasReviewUsers()) {
                            setRightIconResource(R.drawable.ic_chat_v2_setting_red);
                        } else {
                            setRightIconResource(R.drawable.ic_chat_v2_setting);
                        }
                        school = obj.getData().getSchool();

                        // The reversals below put the page ahead of the rows already shown and
                        // keep the page's own order. For example, with messages [m3,m4] and page
                        // [p1,p2]: reversing messages gives [m4,m3], reversing the page gives
                        // [p2,p1], appending gives [m4,m3,p2,p1], and the final reversal gives
                        // [p1,p2,m3,m4].
                        List<ChatBean> mList = obj.getData().getMsgs();
                        // The next flag decides whether pulling for older pages stays possible.
                        // DISABLED stops loadMoreHistory from being triggered again.
                        if (obj.getData().getNext()) {
                            mLvChat.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mLvChat.setMode(PullToRefreshBase.Mode.DISABLED);
                        }

                        // For later pages, transcript scrolling is switched off so that prepending
                        // older rows does not jump the list to the bottom.
                        if (pageIndex != 1) {
                            //非首页
                            ListView refreshableView = mLvChat.getRefreshableView();
                            refreshableView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                        }
                        //反转顺序
                        Collections.reverse(messages);
                        //反转顺序
                        Collections.reverse(mList);
                        //追加
                        messages.addAll(mList);
                        //反转顺序
                        Collections.reverse(messages);
                        // These branches only log. Any non-empty list refreshes the adapter.
                        if (messages == null) {
                            AppLogger.logWarn("mList==null");

                        } else if (messages.size() == 0) {
                            AppLogger.logWarn("mList.size()==0");
                        } else if (messages.get(0).getType() == null) {
                            AppLogger.logWarn("mList.get(0).getType() == null");
                            // The rows are in the list already; the adapter shows a typeless one as text.
                            chatAdapter.notifyDataSetChanged();
                        } else {
                            chatAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On failure pageIndex steps back, so the next pull asks for the same page
                        // again. Page 1 is never decremented.
                        Hint.showShort(context, obj.getMsg());
                        if (pageIndex > 1)
                            pageIndex--;
                    }
                } else if (pageIndex > 1) {
                    pageIndex--;
                }
                break;
            }
        }
    }


    /**
     * Tapping the input closes both panels and resets the emoji icon, leaving room for the
     * keyboard.
     */
    @OnClick(R.id.et_content)
    void hidePanels() {
        mLayoutEmoji.setVisibility(View.GONE);
        mLayoutMore.setVisibility(View.GONE);
        mIvEmoji.setImageResource(R.drawable.ic_chat_emoji);
    }

    /**
     * The keyboard is hidden first. The icon then shows what the next tap will do: the keyboard
     * glyph while the emoji panel is open, and the emoji glyph once it is closed, when the
     * keyboard is shown again.
     */
    @OnClick(R.id.iv_emoji)
    void toggleEmojiPanel() {
        CommonUtils.hideSoftInput(context, mEtContent);
        mLayoutMore.setVisibility(View.GONE);
        if (mLayoutEmoji.getVisibility() == View.VISIBLE) {
            mLayoutEmoji.setVisibility(View.GONE);
            mIvEmoji.setImageResource(R.drawable.ic_chat_emoji);
            // 弹出软键盘
            CommonUtils.showSoftInput(context, mEtContent);
        } else {
            mLayoutEmoji.setVisibility(View.VISIBLE);
            mIvEmoji.setImageResource(R.drawable.ic_chat_keyboard);
        }
    }

    /**
     * Opening or closing the more panel always hides the keyboard and the emoji panel.
     */
    @OnClick(R.id.iv_more)
    void toggleMorePanel() {
        CommonUtils.hideSoftInput(context, mEtContent);
        mLayoutEmoji.setVisibility(View.GONE);
        if (mLayoutMore.getVisibility() == View.VISIBLE) {
            mLayoutMore.setVisibility(View.GONE);
        } else {
            mLayoutMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty text is ignored, but whitespace-only text is sent. The input is cleared only inside
     * sendMessage after the connection and mute checks pass, so text typed while disconnected or
     * muted stays in the box.
     */
    @OnClick(R.id.tv_send)
    void sendText() {
        String content = mEtContent.getText().toString();
        if (!content.equals("")) {
            ChatBean bean = createTextBean(content);
            sendMessage(bean);
        }
    }

    /**
     * 更多
     */
    @OnClick({R.id.tv_image,
            R.id.tv_camera,
            R.id.tv_photo,
            R.id.tv_cosmetic,
            R.id.tv_topic,
            R.id.tv_topic_new
    })
    void onMoreItemClick(View v) {
        // tv_topic and tv_topic_new both use REQUEST_CODE_TOPIC, so both results are sent through
        // createTopicBean in onActivityResult.
        switch (v.getId()) {
            case R.id.tv_image:
                pictureGetter.showPictureDialog(this);
                break;
            case R.id.tv_camera:
                pictureGetter.takeFromCamera(this);
                break;
            case R.id.tv_photo:
                pictureGetter.chooseFromGallery(this);
                break;
            case R.id.tv_cosmetic: {
                Intent intent = new Intent(context, ChatCosmeticActivity.class);
                startActivityForResult(intent, REQUEST_CODE_COSMETIC);
                break;
            }
            case R.id.tv_topic: {
                Intent intent = new Intent(context, ChatTopicActivity.class);
                // school is null until a history page has arrived. An empty string is passed then.
                intent.putExtra("school_Id", school == null ? "" : school);
                startActivityForResult(intent, REQUEST_CODE_TOPIC);
                break;
            }
            case R.id.tv_topic_new: {
                Intent intent = new Intent(context, PublicTopicV2Activity.class);
                // A new topic is started with an empty school id and tied to this room through
                // chat_id.
                intent.putExtra("school_id", "");
                intent.putExtra("chat_id", mExtraRoomId);
                startActivityForResult(intent, REQUEST_CODE_TOPIC);
                break;
            }
        }
    }

    /**
     * 用于判断是否有审核信息，如果有显示红色按钮
     */
    public void onEvent(ChatReviewChangeEvent event) {
        // EventBus picks this method by its parameter type. Like the history reply, it switches
        // the settings icon between red and normal.
        if (event.getmHasReviewUser()) {
            setRightIconResource(R.drawable.ic_chat_v2_setting_red);
        } else {
            setRightIconResource(R.drawable.ic_chat_v2_setting);
        }
    }

    public void onEvent(ChatLeaveEvent event) {
        // Leaving the room ends this screen. onDestroy then unregisters it and closes the socket.
        finish();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 聊天记录
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 加载/重新加载聊天记录
     */
    private void reloadHistory() {
        // The page number resets to 1, but rows already in messages are kept. The reply is handled
        // in onMessage case 1095.
        pageIndex = 1;

        getDataAdapter().requestChatHistory(mExtraRoomId, App.getInstance().getAuthor().getUid(), String.valueOf(pageIndex));
    }

    /**
     * 加载更多
     */
    final void loadMoreHistory() {
        ListView refreshableView = mLvChat.getRefreshableView();
        // Transcript scrolling is turned off so the prepended page does not scroll away from the
        // row being read. The room listener turns it back on for new messages.
        refreshableView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        // pageIndex is incremented before the request. With page 1 shown, a pull asks for "2", and
        // onMessage rolls the number back if that request fails.
        getDataAdapter().requestChatHistory(mExtraRoomId, App.getInstance().getAuthor().getUid(), String.valueOf(++pageIndex));
    }

    ///////////////////////////////////////////////////////////////////////////
    //界面初始化相关
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 绑定输入框事件
     */
    private void setupInputListeners() {
        // Any change of focus, gained or lost, closes both panels and resets the emoji icon.
        mEtContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                mLayoutEmoji.setVisibility(View.GONE);
                mLayoutMore.setVisibility(View.GONE);
                mIvEmoji.setImageResource(R.drawable.ic_chat_emoji);
            }
        });
        mEtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = mEtContent.getText().toString();
                    if (!content.equals("")) {
                        ChatBean bean = createTextBean(content);
                        sendMessage(bean);
                    }
                }
                return false;
            }
        });
    }

    /**
     * 聊天内容ListView初始化
     */
    private void setupListView() {
        mLvChat.getLoadingLayoutProxy().setPullLabel("下拉加载更多历史记录...");
        mLvChat.getLoadingLayoutProxy().setRefreshingLabel("正在载入...");
        mLvChat.getLoadingLayoutProxy().setReleaseLabel("放开以加载...");

        // A fresh list is shared with chatAdapter. onMessage and addMessage change this same
        // instance and then call notifyDataSetChanged.
        messages = new ArrayList<>();
        chatAdapter = new ChatV2Adapter(context, messages);
        mLvChat.setAdapter(chatAdapter);
        // Starts with pulling enabled. Each history reply then keeps or disables it according to
        // its next flag.
        mLvChat.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mLvChat.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreHistory();
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // Socket相关
    ///////////////////////////////////////////////////////////////////////////
    private void connectSocket() {
        try {
            // The uid is passed in the connection query. forceNew gives every call its own
            // connection, so a reconnect does not reuse the previous one.
            IO.Options options = new IO.Options();
            options.query = "uid=" + App.getInstance().getAuthor().getUid();
            options.forceNew = true;
            socket = IO.socket(SOCKET_SERVER_URL + SOCKET_PATH, options);
            socket.connect();
            // The room is joined immediately after connect() is called, and the join request
            // carries its own acknowledgement callback.
            joinRoom(mExtraRoomId);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            showToast("连接失败！", true);
            // A malformed socket URL is noted in the chat list and then rethrown unchecked, which
            // stops onCreate or reconnect.
            throw new RuntimeException(e);
        }
    }

    /**
     * 进入房间
     *
     * @param roomId 房间id
     */
    private void joinRoom(final String roomId) {
        appendLog("正在进入房间：" + roomId);

        // The acknowledgement's first value is read with Boolean.valueOf, so only the text "true",
        // in any case, counts as joined. A second value, when present, becomes muteState.
        socket.emit("room_join", roomId, new Ack() {

            @Override
            public void call(Object... os) {
                appendLog("---进入房间：" + os[0].toString());
                for (int i = 0; i < os.length; i++) {
                    appendLog(os[i].toString());
                }
                try {
                    boolean result = false;
                    try {
                        result = Boolean.valueOf(os[0].toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (result) {
                        appendLog("进入房间成功！");
                        if (os.length == 2) {
                            // A second value that is not a number makes Integer.valueOf throw. The
                            // outer catch then skips registering the message listener, so no room
                            // messages arrive.
                            muteState = Integer.valueOf(os[1].toString());
                        }
                        //接收消息
                        socket.on("room:" + roomId + ":message", new Emitter.Listener() {
                            @Override
                            public void call(Object... os) {
                                Log.i(LOG_TAG, "接收消息");
                                Log.i(LOG_TAG, os[0].toString());
                                appendLog("---收到群消息：" + os[0].toString());
                                ListView refreshableView = mLvChat.getRefreshableView();
                                // Each incoming message switches the list to always scroll, so new
                                // rows stay in view.
                                refreshableView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                                try {
                                    String re = os[0].toString();
                                    ChatBean bean = gson.fromJson(re, ChatBean.class);
                                    addMessage(bean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A message that fails to parse still produces a row:
                                    // addMessage(null) adds the bad-format note.
                                    addMessage(null);
                                }
                            }
                        });
                    } else {
                        appendLog("进入房间失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Set from the join acknowledgement and 0 until then. sendMessage refuses to send while it is
     * -2.
     */
    int muteState = 0;

    /**
     * 发送消息
     */
    private void sendMessage(ChatBean msg) {
        // checkConnected returns true when the socket is missing or disconnected, and it also
        // starts a reconnect. In that case nothing is sent and the input keeps its text.
        if (checkConnected()) {
            //连接失败
        } else {
            //已禁言
            if (muteState == -2) {
                Hint.showShort(context, "您已经被禁言");
            } else {
                // The envelope is {event:"message", scope:{type:"room", id}, data:{type, content,
                // extra, time, user}}. If building it throws, the partly filled object is still
                // emitted.
                JSONObject sockData = new JSONObject();
                try {
                    sockData.put("event", "message");

                    JSONObject sockScope = new JSONObject();
                    sockScope.put("type", "room").put("id", mExtraRoomId);
                    sockData.put("scope", sockScope);

                    JSONObject sockDataObj = new JSONObject();
                    sockDataObj.put("type", msg.getType()).put("content", msg.getContent());

                    JSONObject sockExtra = new JSONObject();
                    // org.json drops a key that is put with a null value, so any null extra field
                    // is left out of the sent JSON.
                    sockExtra.put("id", msg.getExtra().getId())
                            .put("title", msg.getExtra().getTitle())
                            .put("summary", msg.getExtra().getSummary())
                            .put("image", msg.getExtra().getImage())
                            .put("imageWidth", msg.getExtra().getImageWidth())
                            .put("imageHeight", msg.getExtra().getImageHeight())
                            .put("voiceLength", msg.getExtra().getVoiceLength())
                            .put("videoLength", msg.getExtra().getVideoLength())
                            .put("thumbnail", msg.getExtra().getThumbnail());
                    sockDataObj.put("extra", sockExtra);
                    // The send time is taken now in seconds. The bean's own time field is not
                    // used.
                    sockDataObj.put("time", String.valueOf(System.currentTimeMillis() / 1000));

                    JSONObject sockDataObjUser = new JSONObject();
                    sockDataObjUser.put("id", msg.getUser().getId())
                            .put("nick", msg.getUser().getNick())
                            .put("avatar", msg.getUser().getAvatar());

                    sockDataObj.put("user", sockDataObjUser);
                    sockData.put("data", sockDataObj);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                appendLog("正在发送消息...");
                // The message is not added to the list here. Rows appear only when the room
                // message listener receives them, and the acknowledgement is only logged.
                mEtContent.setText("");
                socket.emit("event:emit", sockData, new Ack() {
                    @Override
                    public void call(Object... os) {
                        appendLog("---发送消息：" + os[0].toString());
                    }
                });
            }
        }
    }

    /**
     * 检查是否连接上服务器
     *
     * @return 是否已断开
     */
    private boolean checkConnected() {
        // The result is true when the connection is down, not when it is up. A down connection
        // also writes a note into the chat list and calls reconnect.
        boolean isDisconnect = false;
        if (socket == null || !socket.connected()) {
            isDisconnect = true;
            showToast("连接已断开，请重新连接！", true);
            reconnect();
        }
        return isDisconnect;
    }

    /**
     * 重新连接
     */
    private void reconnect() {
        // The counter is post-incremented, so the note shows the current attempt number. After
        // four attempts the cap note appears and the count starts over.
        if (reconnectCount < MAX_RECONNECT_COUNT) {
            showToast("尝试第" + reconnectCount++ + "次重新连接", true);
            if (socket != null) {
                // Old listeners are removed before connecting again. connectSocket then joins the
                // room, which registers a fresh message listener.
                socket.off();
                socket.disconnect();
            }
            connectSocket();
        } else {
            showToast("连接超过" + MAX_RECONNECT_COUNT + "次最大次数限制，请手动重试", true);
            reconnectCount = 1;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 表情相关
    ///////////////////////////////////////////////////////////////////////////
    private void setupEmojiPanel() {
        // The names run from "ee_1" to "ee_N". The fixed page slices need N to be at least 80, or
        // subList throws.
        emojiNames = new ArrayList<>();
        for (int i = 1; i <= EmojiUtil.getEmojiCount(); i++) {
            String key = "ee_" + i;
            emojiNames.add(key);
        }
        List<View> pageViews = new ArrayList<>();
        // Pages 1 to 4 hold 20 emoji each, and page 5 holds everything from index 80 on.
        View v1 = createEmojiPage(1);
        View v2 = createEmojiPage(2);
        View v3 = createEmojiPage(3);
        View v4 = createEmojiPage(4);
        View v5 = createEmojiPage(5);

        pageViews.add(v1);
        pageViews.add(v2);
        pageViews.add(v3);
        pageViews.add(v4);
        pageViews.add(v5);
        mViewPager.setAdapter(new EmojiPagerAdapter(pageViews));
    }

    /**
     * type chooses the slice of emojiNames for this page. Every page ends with the "ee_delete"
     * key, and the click handler treats that key as backspace.
     */
    private View createEmojiPage(int type) {
        View page = View.inflate(this, R.layout.layout_emoji_gridview, null);
        final ExpandGridView gridView = (ExpandGridView) page.findViewById(R.id.gridview);
        List<String> list = new ArrayList<>();
        switch (type) {
            case 1:
                list.addAll(emojiNames.subList(0, 20));
                break;
            case 2:
                list.addAll(emojiNames.subList(20, 40));
                break;
            case 3:
                list.addAll(emojiNames.subList(40, 60));
                break;
            case 4:
                list.addAll(emojiNames.subList(60, 80));
                break;
            case 5:
                list.addAll(emojiNames.subList(80, emojiNames.size()));
                break;
        }
        list.add("ee_delete");
        final EmojiAdapter emojiAdapter = new EmojiAdapter(this, 1, list);
        gridView.setAdapter(emojiAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String filename = emojiAdapter.getItem(arg2);
                try {
                    if (filename != "ee_delete") {
                        // 表情名即EmojiUtil中的字段名
                        Field field = EmojiUtil.class.getField(filename);
                        // The emoji name is read as a public static String field of EmojiUtil. A
                        // name with no such field throws, and the catch below only prints it.
                        String text = (String) field.get(null);

                        // getEmojiText turns the field value into text that is inserted at the
                        // cursor, not appended.
                        int index = mEtContent.getSelectionStart();
                        Editable edit = mEtContent.getEditableText();
                        edit.insert(index, EmojiUtil.getEmojiText(context, text));
                    } else {
                        if (!TextUtils.isEmpty(mEtContent.getText())) {
                            int selectionStart = mEtContent.getSelectionStart();// 获取光标的位置
                            // With the cursor at 0 there is nothing before it, so nothing is
                            // deleted.
                            if (selectionStart > 0) {
                                String body = mEtContent.getText().toString();
                                String tempStr = body.substring(0, selectionStart);
                                // Deletes a whole emoji code or a single character. For example,
                                // with the cursor after "ab[x" (4 chars), i is 2 and "[x" is
                                // checked. If isEmojiText accepts it, characters 2 to 4 go;
                                // otherwise only the "x" at 3 goes.
                                int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                                if (i != -1) {
                                    CharSequence cs = tempStr.substring(i, selectionStart);
                                    if (EmojiUtil.isEmojiText(cs.toString()))
                                        mEtContent.getEditableText().delete(i, selectionStart);
                                    else
                                        mEtContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                } else {
                                    mEtContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return page;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 辅助方法
    ///////////////////////////////////////////////////////////////////////////
    private void showToast(final String msg, final boolean needToRecord) {
        // No toast is shown. The text is logged, and when needToRecord is true it is added as a
        // "message" row. Posting to the UI thread makes this callable from socket callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(LOG_TAG, msg);
                if (needToRecord) {
                    addMessage(createMessageBean(msg));
                }
            }
        });
    }

    /**
     * Writes to the log only; nothing is added to the chat list.
     */
    private void appendLog(String msg) {
        showToast(msg, false);
    }

    /**
     * 添加消息bean
     */
    private void addMessage(final ChatBean msg) {
        // Runs on the UI thread because socket callbacks call it from other threads. A null
        // message or one with an empty type is replaced by a format-error note.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (msg == null || (msg != null && (msg.getType() == null || msg.getType().equals("")))) {
                    messages.add(createMessageBean("收到消息格式不正确！"));
                } else {
                    messages.add(msg);

                    // A notification is shown only for messages from other users while the app is
                    // in the background. The message's user id must be non-null for this check.
                    if (msg.getUser() != null && !(msg.getUser().getId().equals(App.getInstance().getAuthor().getUid())) && CommonUtils.isAppInBackground(context)) {
                        CommonUtils.showChatNotification(context, msg);
                    }
                }
                chatAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Written by the picture callbacks and read when the token reply arrives. Picking another
     * image before then replaces it.
     */
    File imageFile = null;

    /**
     * Every string field starts empty, so text and message beans carry every key when sent. The
     * user fields come from the current author, and the time is in seconds.
     */
    private ChatBean newBaseBean() {
        ChatBean bean = new ChatBean();
        bean.setType("");
        bean.setContent("");
        bean.setTime(String.valueOf(System.currentTimeMillis() / 1000));
        ExtraBean extraBean = new ExtraBean();
        extraBean.setId("");
        extraBean.setTitle("");
        extraBean.setSummary("");
        extraBean.setImage("");
        extraBean.setImageWidth("");
        extraBean.setImageHeight("");
        extraBean.setVoiceLength("");
        extraBean.setVideoLength("");
        extraBean.setThumbnail("");
        bean.setExtra(extraBean);
        UserBean userBean = new UserBean();
        userBean.setId(App.getInstance().getAuthor().getUid());
        userBean.setNick(App.getInstance().getAuthor().getNick());
        userBean.setAvatar(App.getInstance().getAuthor().getHead());
        bean.setUser(userBean);
        return bean;
    }

    /**
     * Text beans carry the typed string, with any emoji text included, as content.
     */
    private ChatBean createTextBean(String msg) {
        ChatBean bean = newBaseBean();
        bean.setType("text");
        bean.setContent(msg);
        return bean;
    }

    /**
     * The base extra is replaced by a new ExtraBean that holds only the image width and height,
     * and the uploaded URL becomes the content.
     */
    private ChatBean createImageBean(String img, String imageWidth, String imageHeight) {
        ChatBean bean = newBaseBean();
        bean.setType("image");
        bean.setContent(img);
        ExtraBean extraBean = new ExtraBean();
        extraBean.setImageWidth(imageWidth);
        extraBean.setImageHeight(imageHeight);
        bean.setExtra(extraBean);
        return bean;
    }

    /**
     * The topic id serves as both the content and extra.id, and the title, image and summary go
     * into the extra.
     */
    private ChatBean createTopicBean(String id, String title, String image, String summary) {
        ChatBean bean = newBaseBean();
        bean.setType("topic");
        bean.setContent(id);
        ExtraBean extraBean = new ExtraBean();
        extraBean.setId(id);
        extraBean.setTitle(title);
        extraBean.setImage(image);
        extraBean.setSummary(summary);
        bean.setExtra(extraBean);
        return bean;
    }

    /**
     * Same shape as a topic bean but with no summary.
     */
    private ChatBean createCosmeticBean(String id, String title, String image) {
        ChatBean bean = newBaseBean();
        bean.setType("cosmetic");
        bean.setContent(id);
        ExtraBean extraBean = new ExtraBean();
        extraBean.setId(id);
        extraBean.setTitle(title);
        extraBean.setImage(image);
        bean.setExtra(extraBean);
        return bean;
    }

    /**
     * Builds the local status rows that showToast and addMessage add to the list. sendMessage
     * never receives one of these beans.
     */
    private ChatBean createMessageBean(String msg) {
        ChatBean bean = newBaseBean();
        bean.setType("message");
        bean.setContent(msg);
        return bean;
    }

}
