/*
 * Shows the pending join requests for one chat room as a paged pull-to-refresh list and lets the
 * user approve or reject each one. onCreate binds views and the room id extra, then loads page 1.
 * Pull-down reloads from page 1 and pull-up fetches the next page. List responses are handled in
 * onMessage, which replaces or appends to the authors list shared with UserListAdapter and rolls
 * page back on failure. Tapping a row opens a dialog whose buttons send the decision, and a
 * successful decision broadcasts ChatInfoChangeEvent and reloads the list.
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
import com.sylato.personal.event.ChatInfoChangeEvent;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.http.api.SchoolUsersResult;
import com.sylato.personal.usercenter.UserListAdapter;
import com.sylato.personal.utils.Hint;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChatUserApplyActivity extends BaseActivity {

    public static final String EXTRA_ROOM_ID = "room_id";
    @InjectView(R.id.listview)
    PullToRefreshListView mListView;

    @InjectExtra(EXTRA_ROOM_ID)
    String mExtraRoomId;

    /**
     * Handed to the adapter by reference in setupListView, so rows change by mutating this list
     * and then calling notifyDataSetChanged.
     */
    List<Author> authors = new ArrayList<>();
    private UserListAdapter adapter;
    /**
     * One-based number of the page last requested: reloadList resets it to 1, loadNextPage raises
     * it, and onMessage lowers it again when that page fails.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_user_apply);
        // Both injections must run before setupListView and reloadList, which read mListView and
        // mExtraRoomId. Dart.inject throws if the room_id extra is missing.
        ButterKnife.inject(this);
        Dart.inject(this);
        setTitle("待审核列表");

        setupListView();
        reloadList(true);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);

        switch (msg.what) {
            // pending apply list loaded
            case 1097:
                showLoading(false);
                mListView.onRefreshComplete();
                SchoolUsersResult schoolInviteResult = (SchoolUsersResult) msg.obj;

                if (schoolInviteResult != null) {
                    if (schoolInviteResult.getRet() == 0) {
                        // The next flag decides whether pull-up stays enabled. With no further
                        // page the mode drops to PULL_FROM_START, so loadNextPage cannot fire
                        // again until a reload restores the mode.
                        if (schoolInviteResult.getData().getNext()) {
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }

                        // Page 1 replaces the list and later pages append. After a reload and one
                        // pull-up, the list holds the page 1 users followed by the page 2 users.
                        if (page == 1) {
                            authors.clear();
                        }
                        authors.addAll(schoolInviteResult.getData().getUsers());
                        adapter.notifyDataSetChanged();
                    } else {
                        Hint.showShort(activityContext, schoolInviteResult.getMsg());
                        // Undo the increment from loadNextPage so the next pull-up asks for the
                        // same page again. A failed page 3 leaves page at 2, and the retry
                        // requests 3.
                        if (page > 1)
                            page--;
                    }
                } else if (page > 1) {
                    // A null result is treated like a failure for paging, so the page number is
                    // rolled back the same way.
                    page--;
                }
                break;
            // apply approved or rejected
            case 1086:
                showLoading(false);
                BaseResult baseResult = (BaseResult) msg.obj;

                if (baseResult != null) {
                    if (baseResult.getRet() == 0) {
                        Hint.showShort(activityContext, "操作成功");
                        // Broadcast the change, then rebuild the list from page 1 with the loading
                        // indicator shown.
                        EventBus.getDefault().post(new ChatInfoChangeEvent());
                        reloadList(true);
                    } else {
                        Hint.showShort(activityContext, baseResult.getMsg());
                    }
                }
                break;
        }
    }

    final void reloadList(boolean showProgress) {
        // Resetting page before the fetch makes the list response clear the old rows instead of
        // appending to them.
        page = 1;
        showLoading(showProgress);
        getDataAdapter().fetchApplyList(mExtraRoomId, App.getInstance().getAuthor().getUid(), String.valueOf(page));
    }

    final void loadNextPage() {
        // No loading dialog is shown here because the pull-up indicator already shows progress,
        // and onRefreshComplete in the list response case ends it.
        page += 1;
        getDataAdapter().fetchApplyList(mExtraRoomId, App.getInstance().getAuthor().getUid(), String.valueOf(page));
    }

    private void setupListView() {

        // Starts in BOTH so pull-up works before the first response; onMessage narrows the mode
        // once the server reports no next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setEmptyView(findViewById(R.id.tv_empty));
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reloadList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }
        });

        adapter = new UserListAdapter(activityContext);
        adapter.setData(authors);
        adapter.setAttentionMode(0);

        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // the list has a header row, so positions start at 1
                final Author author = authors.get(position - 1);


                // Approve and reject both send handleApply with the same uid and invite id,
                // differing only in the status string. Dismissing the dialog any other way sends
                // nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
                builder.setTitle("提示");
                builder.setMessage("是否接受该用户的入群申请？");
                builder.setPositiveButton("接受", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading indicator turned on here is turned off by the 1086 case in
                        // onMessage.
                        showLoading(true);
                        getDataAdapter().handleApply(App.getInstance().getAuthor().getUid(), author.getInviteId(), "approved");
                    }
                });
                builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoading(true);
                        getDataAdapter().handleApply(App.getInstance().getAuthor().getUid(), author.getInviteId(), "rejected");
                    }
                });

                builder.setCancelable(true);
                builder.create().show();
            }
        });
    }

}
