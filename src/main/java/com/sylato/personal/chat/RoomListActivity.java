/*
 * Shows the paged list of groups for one school. onCreate binds the views, reads the school id and
 * requests page 1. Pull-down reloads page 1 and pull-up asks for the next page. onMessage merges
 * each reply into the chats list that the adapter shares and switches the pull mode on whether
 * another page exists. Tapping the last row opens group search. Tapping any other row opens the
 * chat or the apply screen.
 */
package com.sylato.personal.chat;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.http.api.Chat;
import com.sylato.personal.http.api.ChatListResult;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：群列表界面
 */
public class RoomListActivity extends BaseActivity {

    private RoomAdapter adapter;

    /**
     * Filled by Dart.inject from the required school_id extra and sent with every room request and
     * the search screen.
     */
    @InjectExtra(EXTRA_SCHOOL_ID) String mExtraSchoolId;
    public static final String EXTRA_SCHOOL_ID = "school_id";

    @InjectView(R.id.listview) PullToRefreshListView mListView;

    /**
     * Backing list shared with the adapter: page 1 replaces its contents, later pages append to
     * it.
     */
    List<Chat> chats = new ArrayList<>();

    /**
     * The 1-based page last requested: loadData resets it to 1, and loadMore increments it before
     * sending.
     */
    private int page = 1;
    /**
     * The footer last added by addFooter; removeFooter detaches only this view.
     */
    private View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_list);
        ButterKnife.inject(this);
        Dart.inject(this);

        setTitle("群列表");

        initListView();

        // Must run after Dart.inject, because the request reads mExtraSchoolId.
        loadData(true);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case 1077: // 获取群列表
                // The loading indicator and the refresh spinner are stopped for every reply, good
                // or bad, before the result is checked.
                showLoading(false);
                mListView.onRefreshComplete();
                ChatListResult gListResult = (ChatListResult) msg.obj;
                if (gListResult != null) {
                    if (gListResult.getRet() == 0) {
                        // While the server reports a next page, both pull directions stay on; on
                        // the last page only pull-down remains and the footer row is added below
                        // the list.
                        if (gListResult.getData().getNext()) {
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            addFooter();
                        }
                        // A page-1 reply, as after loadData, replaces the list instead of adding
                        // to it.
                        if (page == 1) {
                            chats.clear();
                        }
                        chats.addAll(gListResult.getData().getChats());
                        adapter.notifyDataSetChanged();
                    } else {
                        Hint.showShort(activityContext, gListResult.getMsg());
                        // Undoes loadMore's increment so the next pull-up asks for the same page
                        // again; for example, a failed page 3 leaves page at 2.
                        if (page > 1)
                            page--;
                    }
                } else if (page > 1) {
                    page--;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载第一页
     */
    final void loadData(boolean loading) {
        // page is reset before the request so the reply clears the list; the footer comes off
        // because the new first page decides again whether it belongs.
        this.page = 1;
        removeFooter();
        showLoading(loading);
        getDataAdapter().loadSchoolRooms(mExtraSchoolId, String.valueOf(page));
    }

    /**
     * 加载更多
     */
    final void loadMore() {
        // The pre-increment sends the next page number and keeps it, so the reply is appended;
        // onMessage steps it back when the request fails.
        getDataAdapter().loadSchoolRooms(mExtraSchoolId, String.valueOf(++page));
    }


    private void initListView() {
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });
        // The adapter gets the same chats list that onMessage fills, so notifyDataSetChanged is
        // enough to redraw it.
        adapter = new RoomAdapter(activityContext, chats);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions are taken as one ahead of chats, so position 1 maps to chats[0].
                int index = position - 1;
                // The last row is taken as the footer and opens the group search.
                if (position == adapterView.getCount() - 1) {
                    Router.openRoomSearch(activityContext, mExtraSchoolId);
                } else {
                    Chat chat = chats.get(index);
                    // Rows act only after checkLoggedIn passes. Joined groups open the chat, others
                    // the apply screen.
                    if (CommonUtils.checkLoggedIn(activityContext)) {
                        if (Boolean.valueOf(chat.getJoined())) {
                            Router.openChatRoom(activityContext, chat.getId(), chat.getTitle());
                        } else {
                            Router.openChatSettings(activityContext, chat.getId(), "room_type_apply");
                        }
                    }

                }
            }
        });
    }

    /**
     * Inflated with the list as parent but not attached, then given AbsListView params so it lays
     * out as a list row; footerView now points at this new view.
     */
    private void addFooter() {
        footerView = LayoutInflater.from(activityContext).inflate(R.layout.layout_school_list_footer, mListView, false);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mListView.getRefreshableView().addFooterView(footerView);
    }

    private void removeFooter() {
        mListView.getRefreshableView().removeFooterView(footerView);
    }

}
