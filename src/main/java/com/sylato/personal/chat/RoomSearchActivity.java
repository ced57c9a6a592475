/*
 * Searches a school's group chats by keyword and shows the results as pages in a pull-to-refresh
 * list. Every request goes through searchChats with the current page number, and the reply arrives
 * in onMessage as what 1099. Page 1 replaces the shared chats list and later pages append to it;
 * the adapter was built over that same list. Pulling down reloads page 1, pulling up loads the
 * next page, and a failed fetch rolls the page counter back. Tapping a chat opens it if joined or
 * the apply screen otherwise, and users allowed to create chats get a button that starts a new
 * room named after the search key.
 */
package com.sylato.personal.chat;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.http.api.Chat;
import com.sylato.personal.http.api.ChatListResult;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.SharedUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomSearchActivity extends BaseActivity {
    public static final String EXTRA_SCHOOL_ID = "school_id";

    @InjectExtra(EXTRA_SCHOOL_ID)
    String mExtraSchoolId;
    @InjectView(R.id.layout_input)
    LinearLayout mLayoutInput;
    @InjectView(R.id.et_key)
    EditText mEtKey;
    @InjectView(R.id.layout_result_data)
    LinearLayout mLayoutResultData;
    @InjectView(R.id.listview)
    PullToRefreshListView mListView;
    @InjectView(R.id.layout_result_null)
    LinearLayout mLayoutResultNull;
    @InjectView(R.id.tv_no_data)
    TextView mTvNoData;
    @InjectView(R.id.btn_new_room)
    Button mBtnNewRoom;

    private RoomAdapter adapter;

    /**
     * The same list object is handed to RoomAdapter and is updated in place by onMessage.
     */
    List<Chat> chats = new ArrayList<>();
    /**
     * 1-based page of the latest request. It is incremented before a next-page request and
     * decremented when that request fails.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_search);
        ButterKnife.inject(this);
        Dart.inject(this);

        setTitle("群搜索");

        mEtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden for any editor action, but a search only starts for the
                // IME search action.
                imm.hideSoftInputFromWindow(mEtKey.getWindowToken(), 0);

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A new keyword resets to page 1 so that its reply replaces the old results.
                    page = 1;
                    searchChats(mEtKey.getText().toString(), page + "");
                }
                // Returning false leaves the default handling of the action in place.
                return false;
            }
        });

        setupListView();

        // Runs a first search with the field's current text, so results appear before anything is
        // typed.
        reloadFirstPage();

        // The no-result message and the create button depend on whether this user may create
        // chats.
        if (SharedUtil.getInstance(activityContext).canChatCreate()) {
            mTvNoData.setText("无结果，你可以现在去");
            mBtnNewRoom.setVisibility(View.VISIBLE);
        } else {
            mTvNoData.setText("无数据");
            mBtnNewRoom.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_new_room)
    void onBtnNewRoom() {
        // Only logged-in users proceed. The search text becomes the name extra that prefills
        // RoomNewActivity.
        if (CommonUtils.checkLoggedIn(activityContext)) {
            Router.openRoomNew(activityContext,
                    mExtraSchoolId,
                    mEtKey.getText().toString());
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case 1099:
                showLoading(false);
                // The refresh indicator stops for every reply, whether it succeeded or failed.
                mListView.onRefreshComplete();
                ChatListResult chatListResult = (ChatListResult) msg.obj;
                if (chatListResult != null) {
                    if (chatListResult.getRet() == 0) {
                        // An empty page of any number switches to the no-result layout, leaving
                        // chats and page unchanged.
                        if (chatListResult.getData().getChats().size() == 0) {
                            mLayoutResultData.setVisibility(View.GONE);
                            mLayoutResultNull.setVisibility(View.VISIBLE);
                        } else {
                            mLayoutResultData.setVisibility(View.VISIBLE);
                            mLayoutResultNull.setVisibility(View.GONE);

                            // next is a string. Boolean.valueOf is true only for "true", ignoring
                            // case; any other value disables pull-up.
                            if (Boolean.valueOf(chatListResult.getData().getNext()))
                                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                            else
                                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                            // On page 1 the list is cleared first, so a pull-down after two pages
                            // replaces them with a fresh first page.
                            if (page == 1)
                                chats.clear();

                            chats.addAll(chatListResult.getData().getChats());

                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Hint.showShort(activityContext, chatListResult.getMsg());
                        // Rolling back keeps the next pull-up on the same page: a failed page 3
                        // sets page to 2, and the next pull-up asks for 3 again.
                        if (page > 1)
                            page--;
                    }
                } else if (page > 1) {
                    // A null reply rolls back the same way, but shows no message.
                    page--;
                }
                break;
        }
    }

    /**
     * Used both at startup and on pull-down.
     */
    final void reloadFirstPage() {
        page = 1;
        searchChats(mEtKey.getText().toString(), String.valueOf(page));
    }


    final void loadNextPage() {
        // The counter advances before the request; onMessage undoes the step if the reply fails.
        page++;
        searchChats(mEtKey.getText().toString(), String.valueOf(page));
    }

    private void setupListView() {
        // Starts in BOTH modes; the first non-empty reply narrows this according to its next flag.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // reload from the first page
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reloadFirstPage();
            }

            // load the next page
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }
        });

        adapter = new RoomAdapter(activityContext, chats, true);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The list reports click positions one ahead of the chats indices, so a tap on the
                // first chat arrives as 1 and maps to index 0.
                int pos = position - 1;
                if (CommonUtils.checkLoggedIn(activityContext)) {
                    // joined is a string; only "true", ignoring case, opens the room, and anything
                    // else opens settings in "room_type_apply" mode.
                    if (Boolean.valueOf(chats.get(pos).getJoined())) {
                        Router.openChatRoom(activityContext,
                                chats.get(pos).getId(),
                                chats.get(pos).getTitle());
                    } else {
                        Router.openChatSettings(activityContext,
                                chats.get(pos).getId(),
                                "room_type_apply");
                    }
                }
            }
        });
    }

    private void searchChats(String key, String page) {
        showLoading(true);
        // Without a logged-in author the search is sent with an empty user id.
        String userId = "";
        if (App.getInstance().getAuthor() != null)
            userId = App.getInstance().getAuthor().getUid();
        // The page goes to searchSchoolChats as a string, and the reply returns as message 1099.
        getDataAdapter().searchSchoolChats(mExtraSchoolId, userId, key, page);
    }
}
