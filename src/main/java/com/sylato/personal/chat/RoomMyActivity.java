/*
 * Shows a user's groups in one school and the group invitations the user has received, as two
 * paged lists behind two radio-button tabs. Each list has its own backing list, adapter and page
 * counter. Pull-down reloads page 1, pull-up requests the next page, and onMessage merges each
 * reply into the matching list by message code. Tapping an invitation opens a dialog to accept or
 * block it, and a successful reply to that reloads both lists from page 1. Only the my-groups list
 * gets a footer row.
 */
package com.sylato.personal.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.http.api.Chat;
import com.sylato.personal.http.api.ChatListResult;
import com.sylato.personal.utils.Hint;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的群列表界面
 */
public class RoomMyActivity extends BaseActivity {

    /**
     * One RoomAdapter per tab, each over its own backing list below.
     */
    private RoomAdapter myAdapter;
    private RoomAdapter inviteAdapter;

    /**
     * Filled by Dart.inject from the required school_id extra and sent with every list request and
     * the search screen.
     */
    @InjectExtra(EXTRA_SCHOOL_ID) String mExtraSchoolId;
    public static final String EXTRA_SCHOOL_ID = "school_id";

    @InjectView(R.id.lv_my) PullToRefreshListView mLvMy;
    @InjectView(R.id.lv_invite) PullToRefreshListView mLvInvite;
    @InjectViews({R.id.rb_my, R.id.rb_invite}) // 我的群，群邀请，
            List<RadioButton> tabButtons;

    List<Chat> myChats = new ArrayList<>();
    List<Chat> inviteChats = new ArrayList<>();

    private int currentTab = 0;

    /**
     * 1-based page last requested for each tab: reset to 1 by the first-page loaders, incremented
     * by the load-more methods before sending.
     */
    private int myPage = 1;
    private int invitePage = 1;
    /**
     * Footer of mLvMy only; each addMyFooter call overwrites it, so removeMyFooter detaches just
     * the newest one.
     */
    private View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_my);
        ButterKnife.inject(this);
        Dart.inject(this);

        setTitle("我的群");

        // The footer is added before the adapters are set, and loadAll then removes it through
        // loadMyChats until a last-page reply adds it back.
        addMyFooter();
        initMyList();
        initInviteList();

        // Both tabs request their first page at once, and each reply is handled under its own case
        // in onMessage.
        loadAll(true);

        // Calling the handler directly only sets which list is visible; it does not check the
        // radio button.
        onTabClick(tabButtons.get(0));
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            // Reply for the my-groups list. On the last page it narrows the list to pull-down and
            // adds the footer row.
            case 1081: {
                showLoading(false);
                mLvMy.onRefreshComplete();
                ChatListResult gListResult = (ChatListResult) msg.obj;
                if (gListResult != null) {
                    if (gListResult.getRet() == 0) {
                        if (gListResult.getData().getNext()) {
                            mLvMy.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mLvMy.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            addMyFooter();
                        }
                        // Page 1 replaces the list; later pages append.
                        if (myPage == 1) {
                            myChats.clear();
                        }
                        myChats.addAll(gListResult.getData().getChats());
                        myAdapter.notifyDataSetChanged();
                    } else {
                        Hint.showShort(activityContext, gListResult.getMsg());
                    }
                }
                break;
            }
            // Invite replies follow the same merge rules, but on the last page they only narrow
            // the mode to pull-down and add no footer.
            case 1082: {
                showLoading(false);
                mLvInvite.onRefreshComplete();
                ChatListResult gListResult = (ChatListResult) msg.obj;
                if (gListResult != null) {
                    if (gListResult.getRet() == 0) {
                        if (gListResult.getData().getNext()) {
                            mLvInvite.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mLvInvite.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        if (invitePage == 1) {
                            inviteChats.clear();
                        }
                        inviteChats.addAll(gListResult.getData().getChats());
                        inviteAdapter.notifyDataSetChanged();
                    } else {
                        Hint.showShort(activityContext, gListResult.getMsg());
                    }
                }
                break;
            }
            // Reply to accepting or blocking an invite; on success both tabs reload from page 1
            // with the loading indicator shown.
            case 1088: {
                showLoading(false);
                BaseResult result = (BaseResult) msg.obj;
                if (result != null) {
                    if (result.getRet() == 0) {
                        Hint.showShort(activityContext, "操作成功");
                        loadAll(true);
                    } else {
                        Hint.showShort(activityContext, result.getMsg());
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Tells the tabs apart by view id; any other id leaves both lists as they are.
     */
    @OnClick({R.id.rb_my, R.id.rb_invite})
    void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.rb_my:
                mLvMy.setVisibility(View.VISIBLE);
                mLvInvite.setVisibility(View.GONE);
                break;
            case R.id.rb_invite:
                mLvMy.setVisibility(View.GONE);
                mLvInvite.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 加载第一页
     */
    private void loadAll(boolean loading) {
        // Both loads show the loading indicator, and each list reply calls showLoading(false), so
        // the first reply to arrive hides it while the other may still be pending.
        loadMyChats(loading);
        loadInviteChats(loading);
    }

    /**
     * 加载第一页
     */
    final void loadMyChats(boolean loading) {
        // The footer is removed and myPage reset before the request, so the reply replaces myChats
        // and decides again whether the footer belongs.
        this.removeMyFooter();
        this.myPage = 1;
        showLoading(loading);
        getDataAdapter().loadMyRooms(App.getInstance().getAuthor().getUid(), mExtraSchoolId, String.valueOf(myPage));
    }

    /**
     * 加载更多
     */
    final void loadMoreMyChats() {
        // ++myPage sends the next page number and keeps it, so the reply appends instead of
        // replacing.
        getDataAdapter().loadMyRooms(App.getInstance().getAuthor().getUid(), mExtraSchoolId, String.valueOf(++myPage));
    }

    /**
     * 加载第一页
     */
    final void loadInviteChats(boolean loading) {
        // invitePage is reset first so the reply clears inviteChats before adding; this list has
        // no footer to remove.
        this.invitePage = 1;
        showLoading(loading);
        getDataAdapter().loadInvitedRooms(App.getInstance().getAuthor().getUid(), mExtraSchoolId, String.valueOf(invitePage));
    }

    /**
     * 加载更多
     */
    final void loadMoreInviteChats() {
        // Sends the next invite page and keeps the raised number, so the reply appends.
        getDataAdapter().loadInvitedRooms(App.getInstance().getAuthor().getUid(), mExtraSchoolId, String.valueOf(++invitePage));
    }


    private void initMyList() {
        // Both pull directions stay on until a reply reports no next page.
        mLvMy.setMode(PullToRefreshBase.Mode.BOTH);
        mLvMy.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMyChats(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreMyChats();
            }
        });
        // The adapter shares myChats with onMessage, so notifyDataSetChanged redraws it.
        myAdapter = new RoomAdapter(activityContext, myChats);
        mLvMy.setAdapter(myAdapter);
        mLvMy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The last row is treated as the footer and opens the group search. Other rows
                // map to myChats[position-1].
                if(position == adapterView.getCount()-1){
                    Router.openRoomSearch(activityContext, mExtraSchoolId);
                }else{
                    Chat chat = myChats.get(position-1);
                    Router.openChatRoom(activityContext, chat.getId(), chat.getTitle());
                }
            }
        });

    }

    private void initInviteList() {
        mLvInvite.setMode(PullToRefreshBase.Mode.BOTH);
        mLvInvite.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadInviteChats(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreInviteChats();
            }
        });
        inviteAdapter = new RoomAdapter(activityContext, inviteChats);
        mLvInvite.setAdapter(inviteAdapter);
        // tv_empty is shown in place of the invite list while inviteChats is empty.
        mLvInvite.setEmptyView(findViewById(R.id.tv_empty));
        mLvInvite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Same one-row offset as the other list: position 1 is inviteChats[0]; this list
                // has no footer row to check for.
                final Chat chat = inviteChats.get(position-1);
                // chat is final so both button handlers can send its invite id.
                AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
                builder.setTitle("提示");
                builder.setMessage("是否接受邀请加入该群？");
                builder.setPositiveButton("接受", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoading(true);
                        // Accept sends approved for this invite id, and the block button below
                        // sends rejected for the same id.
                        getDataAdapter().handleRoomInvite(App.getInstance().getAuthor().getUid(), chat.getInviteId(), "approved");
                    }
                });
                builder.setNegativeButton("屏蔽", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoading(true);
                        getDataAdapter().handleRoomInvite(App.getInstance().getAuthor().getUid(), chat.getInviteId(), "rejected");
                    }
                });
                // The dialog can be dismissed without choosing, and then no request is sent.
                builder.setCancelable(true);
                builder.create().show();
            }
        });
    }

    /**
     * Inflated against mLvMy without attaching, given list-row params, then added below the
     * my-groups list; footerView now refers to this newest copy.
     */
    private void addMyFooter() {
        footerView = LayoutInflater.from(activityContext).inflate(R.layout.layout_school_list_footer, mLvMy, false);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLvMy.getRefreshableView().addFooterView(footerView);
    }

    /**
     * Detaches only the view held in footerView.
     */
    private void removeMyFooter() {
        mLvMy.getRefreshableView().removeFooterView(footerView);
    }

}
