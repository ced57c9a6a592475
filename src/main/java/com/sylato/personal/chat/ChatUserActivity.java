/*
 * Shows the members of one chat room in a paged pull-to-refresh list and, for an admin, offers
 * actions on each member: changing the role, muting for a chosen period or unmuting, and removing.
 * The room id and admin flag arrive as extras, and every request goes through getDataAdapter().
 * onMessage handles messages by code: the member-page result fills the members list shared with
 * the adapter, and a successful result for any other handled code shows a toast and reloads from
 * page one. The tapped member's choices are kept in the roleAction and banAction fields between
 * building the dialog and handling the selection.
 */
package com.sylato.personal.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.event.ChatInfoChangeEvent;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.http.api.SchoolUsersResult;
import com.sylato.personal.usercenter.UserListAdapter;
import com.sylato.personal.utils.Hint;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ChatUserActivity extends BaseActivity {

    public static final String EXTRA_ROOM_ID = "room_id";
    public static final String EXTRA_IS_ADMIN = "is_admin";

    /**
     * These are the values of roleAction and pick which role string the first dialog item sends;
     * the labels are the text that item shows.
     */
    public static final int ROLE_SET_ADMIN = 0;
    public static final int ROLE_CANCEL_ADMIN = 1;
    public static final String LABEL_SET_ADMIN = "设置为管理员";
    public static final String LABEL_CANCEL_ADMIN = "取消管理员身份";

    /**
     * These are the values of banAction and select between unmuting at once and opening the
     * mute-period dialog.
     */
    private static final int ACTION_UNMUTE = 0;
    private static final int ACTION_MUTE = 1;
    private static final String LABEL_UNMUTE = "取消禁言";
    private static final String LABEL_MUTE = "禁言";

    @InjectExtra(EXTRA_ROOM_ID)
    String mExtraRoomId;

    @InjectExtra(EXTRA_IS_ADMIN)
    boolean isAdmin;

    @InjectView(R.id.listview)
    PullToRefreshListView mListView;

    /**
     * These are set on each member tap just before the action dialog is built and read when an
     * item is chosen, so they describe the most recently tapped member.
     */
    int roleAction = ROLE_SET_ADMIN;
    String roleActionLabel = LABEL_SET_ADMIN;
    int banAction = ACTION_MUTE;
    String banActionLabel = LABEL_MUTE;

    /**
     * The adapter is given this same list, and it is cleared and appended to in place so the
     * adapter keeps seeing the current members.
     */
    ArrayList<Author> members = new ArrayList<>();

    private UserListAdapter adapter;
    /**
     * Holds the page most recently requested, starting at 1; a failed next-page request rolls it
     * back.
     */
    private int pageIndex = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_user);

        ButterKnife.inject(this);
        // Views must be bound after setContentView, and extras must be injected before
        // refreshMembers reads mExtraRoomId.
        Dart.inject(this);

        setTitle("成员列表");

        initListView();

        refreshMembers(true);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case 1083: {
                showLoading(false);
                // Loading and the refresh indicator are ended before the result is checked, so
                // they stop even on failure.
                mListView.onRefreshComplete();
                SchoolUsersResult result = (SchoolUsersResult) msg.obj;
                if (result != null) {
                    if (result.getRet() == 0) {

                        // getNext() decides whether pull-up stays enabled for another page.
                        if (result.getData().getNext()) {
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        // pageIndex still holds the page that was requested, so a page-one reply
                        // replaces the list and later pages are appended.
                        if (pageIndex == 1) {
                            members.clear();
                        }
                        members.addAll(result.getData().getUsers());
                        adapter.notifyDataSetChanged();
                    } else {
                        Hint.showShort(activityContext, result.getMsg());
                        // Rolling back a failed next page makes the following pull-up ask for the
                        // same page. For example, loadNextPage turns pageIndex 2 into 3, the
                        // request fails, pageIndex returns to 2, and the retry asks for "3" again.
                        // pageIndex never drops below 1.
                        if (pageIndex > 1)
                            pageIndex--;
                    }
                } else if (pageIndex > 1) {
                    pageIndex--;
                }
                break;
            }
            // On success a toast is shown and the members reload from page one; a null result is
            // ignored without any message.
            case 1089: {
                BaseResult result = (BaseResult) msg.obj;
                if (result != null) {
                    if (result.getRet() == 0) {
                        Hint.showShort(activityContext, "操作成功");
                        refreshMembers(true);
                    } else {
                        Hint.showShort(activityContext, result.getMsg());
                    }
                }
                break;
            }
            case 1090: {
                BaseResult result = (BaseResult) msg.obj;
                if (result != null) {
                    if (result.getRet() == 0) {
                        Hint.showShort(activityContext, "操作成功");
                        // Unlike the other action codes, this one also posts a ChatInfoChangeEvent
                        // on the default EventBus before reloading.
                        EventBus.getDefault().post(new ChatInfoChangeEvent());
                        refreshMembers(true);
                    } else {
                        Hint.showShort(activityContext, result.getMsg());
                    }
                }
                break;
            }
            case 1094: {
                BaseResult result = (BaseResult) msg.obj;
                if (result != null) {
                    if (result.getRet() == 0) {
                        Hint.showShort(activityContext, "操作成功");
                        refreshMembers(true);
                    } else {
                        Hint.showShort(activityContext, result.getMsg());
                    }
                }
                break;
            }
            case 1105: {
                BaseResult result = (BaseResult) msg.obj;
                if (result != null) {
                    if (result.getRet() == 0) {
                        Hint.showShort(activityContext, "操作成功");
                        refreshMembers(true);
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
     * Always restarts at page one. The flag only decides whether showLoading displays the loading
     * state, and pull-down passes false.
     */
    final void refreshMembers(boolean reload) {
        pageIndex = 1;
        showLoading(reload);
        getDataAdapter().getChatRoomMembers(mExtraRoomId, String.valueOf(pageIndex));
    }

    final void loadNextPage() {
        // pageIndex is pre-incremented so the request and the counter agree, and onMessage undoes
        // the increment if that page fails.
        getDataAdapter().getChatRoomMembers(mExtraRoomId, String.valueOf(++pageIndex));
    }

    private void initListView() {
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setEmptyView(findViewById(R.id.tv_empty));
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                refreshMembers(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                loadNextPage();
            }
        });

        adapter = new UserListAdapter(activityContext);

        adapter.setData(members);
        adapter.setAttentionMode(0);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index assumes one row comes before the members, so list position 1 maps to
                // members index 0.
                final Author author = members.get(position - 1);
                // Actions are offered only when the viewer is an admin and the tapped member is
                // someone else. In every other case, including tapping yourself, the user detail
                // opens.
                if (isAdmin && !author.getUid().equals(App.getInstance().getAuthor().getUid())) {
                    // The owner never gets the action dialog; an admin who taps the owner just
                    // sees the profile.
                    if (author.getRole().equals("owner")) {
                        Router.openUserDetail(activityContext, author);
                    } else {
                        // Any role other than "user" is treated here as admin, so the first item
                        // offers to cancel admin.
                        if (author.getRole().equals("user")) {
                            roleActionLabel = LABEL_SET_ADMIN;
                            roleAction = ROLE_SET_ADMIN;
                        } else {
                            roleActionLabel = LABEL_CANCEL_ADMIN;
                            roleAction = ROLE_CANCEL_ADMIN;
                        }
                        // A muted member is offered unmute, and any other member is offered mute.
                        if (author.getIsBanned()) {
                            banAction = ACTION_UNMUTE;
                            banActionLabel = LABEL_UNMUTE;
                        } else {
                            banAction = ACTION_MUTE;
                            banActionLabel = LABEL_MUTE;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
                        builder.setTitle("提示");
                        // The item order fixes the which values below: 0 changes the role, 1 mutes
                        // or unmutes, and 2 removes the member.
                        builder.setItems(new String[]{roleActionLabel, banActionLabel, "踢出"}, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    //设置或取消管理员
                                    case 0: {
                                        switch (roleAction) {
                                            case ROLE_SET_ADMIN:
                                                // Each request passes the room, the current user's
                                                // uid as the one acting, and the target member's
                                                // uid.
                                                getDataAdapter().setChatMemberRole(mExtraRoomId, App.getInstance().getAuthor().getUid(), author.getUid(), "admin");
                                                break;
                                            case ROLE_CANCEL_ADMIN:
                                                getDataAdapter().setChatMemberRole(mExtraRoomId, App.getInstance().getAuthor().getUid(), author.getUid(), "user");
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    }
                                    //禁言或取消禁言
                                    case 1: {
                                        switch (banAction) {
                                            case ACTION_UNMUTE:
                                                getDataAdapter().unmuteChatMember(mExtraRoomId, App.getInstance().getAuthor().getUid(), author.getUid());
                                                break;
                                            case ACTION_MUTE:
                                                // Muting asks for a period in a second dialog, where
                                                // item index 0, 1 or 2 maps to "hour", "day" or
                                                // "week".
                                                AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
                                                builder.setTitle("选择禁言期限");
                                                builder.setItems(new String[]{"一小时", "一天", "一周"}, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        switch (which) {
                                                            case 0:
                                                                getDataAdapter().muteChatMember(mExtraRoomId, App.getInstance().getAuthor().getUid(), author.getUid(), "hour");
                                                                break;
                                                            case 1:
                                                                getDataAdapter().muteChatMember(mExtraRoomId, App.getInstance().getAuthor().getUid(), author.getUid(), "day");
                                                                break;
                                                            case 2:
                                                                getDataAdapter().muteChatMember(mExtraRoomId, App.getInstance().getAuthor().getUid(), author.getUid(), "week");
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                });
                                                builder.create().show();
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    }
                                    //踢出
                                    case 2: {
                                        // Removal is sent at once, with no confirmation step.
                                        getDataAdapter().removeChatMember(mExtraRoomId, App.getInstance().getAuthor().getUid(), author.getUid());
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        });
                        builder.create().show();
                    }
                } else {
                    Router.openUserDetail(activityContext, author);
                }
            }
        });
    }
}
