/*
 * Searches users by keyword and pages the results in a pull-to-refresh list. An editor action on
 * the search box stores the keyword, resets the page to 1 and asks the data adapter for results.
 * Pull-down asks for page 1 again and pull-up asks for the page after the current one. Results
 * come back through onMessage, which replaces the rows for page 1, appends them otherwise, and
 * allows pull-up only while more pages exist. The three listeners are static nested classes that
 * hold the activity and share its searchKeyword and page fields.
 */
package com.sylato.personal.usercenter;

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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.UsersResult;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;

import java.util.ArrayList;

public class UserSearchActivity extends BaseActivity {

    /**
     * Given to userAdapter in onCreate and then changed in place, with notifyDataSetChanged called
     * after each change.
     */
    private final ArrayList<Author> users = new ArrayList<>();
    private UserListAdapter userAdapter;
    String searchKeyword;
    /**
     * Set to 1 when a search or pull-down starts, and otherwise changed only by a successful
     * reply, so a failed load leaves it as it was.
     */
    int page = 1;

    @InjectView(R.id.list_user)
    PullToRefreshListView mListView;
    @InjectView(R.id.ed_bbs_search)
    EditText mEdBbsSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_search);

        ButterKnife.inject(this);

        setTitle(R.string.title_activity_user_search);

        mEdBbsSearch.setOnEditorActionListener(new SearchActionListener(this));

        userAdapter = new UserListAdapter(this);
        userAdapter.setData(users);
        userAdapter.setAttentionMode(0);
        mListView.setAdapter(userAdapter);

        mListView.setOnRefreshListener(new RefreshListener(this));

        mListView.setOnItemClickListener(new UserClickListener(this));

    }

    @Override
    public void onMessage(Message message) {
        // Only code 1038 is handled; any other message is ignored.
        switch (message.what) {
            case 1038:
                showLoading(false);
                UsersResult result = (UsersResult) message.obj;
                if (result != null) {
                    if (result.getRet() == 0) {
                        // The page comes from the reply, not from the request. For example, after
                        // a pull-up from page 2, a reply for page 3 sets page to 3 and its rows
                        // are appended.
                        page = result.getRequestPage();
                        if (page == 1) {
                            // 最新数据
                            users.clear();
                        }
                        users.addAll(result.getData());
                        userAdapter.notifyDataSetChanged();

                        // The refresh is completed on every branch, so the pull indicator stops
                        // whether the load succeeded, failed or returned null.
                        mListView.onRefreshComplete();

                        boolean isNext = result.getNext();
                        // Pull-up (BOTH) is offered only while the reply reports a further page.
                        // Otherwise only pull-down remains, so onPullUpToRefresh cannot be
                        // triggered past the last page.
                        if (isNext) {
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }

                    } else {
                        // A non-zero ret shows the reply's message and keeps the current rows and
                        // page.
                        mListView.onRefreshComplete();
                        Hint.showShort(this, result.getMsg());
                    }
                } else {
                    mListView.onRefreshComplete();
                }

                break;
        }
    }

    static class SearchActionListener implements TextView.OnEditorActionListener {
        final  UserSearchActivity activity;

        SearchActionListener(UserSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // This runs for any action the editor reports, not one particular key. It hides the
            // keyboard, starts a fresh search from page 1 and shows the loading indicator that the
            // 1038 reply clears.
            CommonUtils.hideSoftInput(activity, activity.mEdBbsSearch);
            activity.searchKeyword = activity.mEdBbsSearch.getText().toString();
            activity.page = 1;
            activity.showLoading(true);
            activity.getDataAdapter().searchUsers(activity.searchKeyword, activity.page);

            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        }
    }

    static class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        final  UserSearchActivity activity;

        RefreshListener(UserSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Reloads page 1 with the last submitted keyword; the rows are replaced when the reply
            // arrives.
            activity.page = 1;
            activity.getDataAdapter().searchUsers(activity.searchKeyword, activity.page);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // page is not advanced here but only when the reply arrives, so repeated pulls before
            // a reply ask for the same page.
            activity.getDataAdapter().searchUsers(activity.searchKeyword, activity.page + 1);
        }
    }

    static class UserClickListener implements AdapterView.OnItemClickListener {
        final  UserSearchActivity activity;

        UserClickListener(UserSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is looked up through the adapter the list view holds rather than
            // userAdapter. Rows that yield null or something other than an Author are ignored.
            Object obj = parent.getAdapter().getItem(position);
            if (obj == null || !(obj instanceof Author)) return;
            Author author = (Author) obj;
            Router.openUserDetail(activity, author);
        }
    }
}
