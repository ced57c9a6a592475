/*
 * Searches users by keyword in a paged pull-to-refresh list. After the user confirms in a dialog,
 * it asks the server to invite the chosen user into the room given by the room_id extra. Requests
 * go out through the data adapter, and their replies come back in onMessage. A search reply
 * updates page and the shared authors list, and a successful invite reply closes the screen.
 * keyword and page carry the current query between the editor listener, the pull handlers and
 * onMessage.
 */
package com.sylato.personal.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.http.api.UsersResult;
import com.sylato.personal.usercenter.UserListAdapter;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;

import java.util.ArrayList;

public class ChatInviteActivity extends BaseActivity {
    public static final String EXTRA_ROOM_ID = "room_id";

    @InjectView(R.id.list_user)
    PullToRefreshListView mListView;
    @InjectView(R.id.ed_bbs_search)
    EditText mEdBbsSearch;
    @InjectExtra(EXTRA_ROOM_ID)
    String mExtraRoomId;

    /**
     * List handed to the adapter once. onMessage clears and fills it in place, so the adapter sees
     * every change.
     */
    private final ArrayList<Author> authors = new ArrayList<Author>();
    /**
     * Query text captured at the last editor action. The pull handlers reuse it instead of
     * re-reading the box, so text that was edited but not submitted is not searched.
     */
    String keyword;
    /**
     * Last page the server answered, taken from getRequestPage. A pull-up requests page + 1.
     */
    int page = 1;

    private UserListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_search);
        ButterKnife.inject(this);
        // Dart.inject reads room_id from the launch intent and throws if it is missing, so
        // mExtraRoomId is set before any invite can be sent.
        Dart.inject(this);
        setTitle("邀请新成员");

        mEdBbsSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not only search, hides the keyboard and starts a fresh page-1
                // query with the box text.
                CommonUtils.hideSoftInput(activityContext, mEdBbsSearch);
                keyword = mEdBbsSearch.getText().toString();
                page = 1;
                showLoading(true);
                getDataAdapter().searchUsers(keyword, page);
                return false;
            }
        });

        adapter = new UserListAdapter(this);
        adapter.setData(authors);
        adapter.setAttentionMode(0);
        mListView.setAdapter(adapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // reload from the first page
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is reset here right away, and the reply sets it again from getRequestPage.
                page = 1;
                getDataAdapter().searchUsers(keyword, page);
            }

            // load the following page
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDataAdapter().searchUsers(keyword, page + 1);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the list's own adapter at the raw position. The
                // instanceof check skips anything that is not an Author.
                Object object = parent.getAdapter().getItem(position);
                if (null != object && object instanceof Author) {
                    final Author author = (Author) object;

                    AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
                    builder.setTitle("提示");
                    builder.setMessage("确定要邀请" + author.getNick() + "加入本群？");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showLoading(true);
                            // Sends the room id, the signed-in user's uid as the inviter, and the
                            // chosen author's uid.
                            getDataAdapter().inviteChatMember(mExtraRoomId, App.getInstance().getAuthor().getUid(), author.getUid());
                        }
                    });
                    builder.create().show();
                }
            }
        });
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // user search result
            case 1038:
                showLoading(false);
                UsersResult result = (UsersResult) msg.obj;
                if (null != result) {
                    if (result.getRet() == 0) {
                        page = result.getRequestPage();
                        // A page-1 reply replaces the list and any other page appends, so
                        // pull-down refreshes the results and pull-up extends them.
                        if (page == 1) {
                            authors.clear();
                        }
                        authors.addAll(result.getData());
                        adapter.notifyDataSetChanged();
                        // Every branch of this case calls onRefreshComplete, including a null
                        // result, so the pull indicator is always released.
                        mListView.onRefreshComplete();
                        // Here getNext is a boolean: true keeps pull-up paging, and false
                        // restricts the list to pull-down.
                        if (result.getNext()) {
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    } else {
                        mListView.onRefreshComplete();
                        Hint.showShort(this, result.getMsg());
                    }
                } else {
                    mListView.onRefreshComplete();
                }
                break;
            // invitation result
            case 1087:
                showLoading(false);
                BaseResult br = (BaseResult) msg.obj;
                if (null != br) {
                    if (br.getRet() == 0) {
                        Hint.showShort(activityContext, "发送邀请成功");
                        // The screen closes only on success. On failure it stays open so the user
                        // can try another invite.
                        finish();
                    } else {
                        Hint.showShort(activityContext, br.getMsg());
                    }
                }
                break;
        }
    }
}
