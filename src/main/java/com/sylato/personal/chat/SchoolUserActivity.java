/*
 * Member list for one school, chosen by the required school_id extra and loaded page by page into
 * a pull-to-refresh list. loadFirstPage and loadNextPage request pages through getSchoolUsers.
 * Message 1076 brings each reply: page 1 replaces users and later pages append. page goes back by
 * one when a later page fails. Tapping a row opens that member's profile.
 */
package com.sylato.personal.chat;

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
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.SchoolUsersResult;
import com.sylato.personal.usercenter.UserListAdapter;
import com.sylato.personal.utils.Hint;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮成员列表页面，
 */
public class SchoolUserActivity extends BaseActivity {

	public static final String EXTRA_SCHOOL_ID = "school_id";

	@InjectExtra(EXTRA_SCHOOL_ID)  String mExtraSchoolId;

	@InjectView(R.id.listview) PullToRefreshListView mListView;

	/**
	 * Replies change this list in place and then notify the adapter it was given to.
	 */
	List<Author> users = new ArrayList<>();
	private UserListAdapter adapter;
	private int page = 1;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_user);
        ButterKnife.inject(this);
		// Dart.inject must run before loadFirstPage, because loadFirstPage reads mExtraSchoolId.
		Dart.inject(this);

		setTitle("成员列表");
		initList();
		loadFirstPage(true);
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        switch (message.what) {
            case 1076:
				showLoading(false);
				// Always ends the refresh animation, even when the reply failed or is null.
				mListView.onRefreshComplete();
                SchoolUsersResult result = (SchoolUsersResult) message.obj;
                if(result != null){
                    if(result.getRet() == 0) {
						// Without a next page only pull-down stays active, so loadNextPage stops
						// firing.
						if (result.getData().getNext()) {
							mListView.setMode(PullToRefreshBase.Mode.BOTH);
						} else {
							mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}

						if (page == 1) {
							users.clear();
						}
						users.addAll(result.getData().getUsers());
						adapter.notifyDataSetChanged();

                    }else{
                        Hint.showShort(activityContext, result.getMsg());
                        // Reverses loadNextPage's increment. For example, a failed request for
                        // page 3 leaves page at 2, so the next pull-up asks for 3 again.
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

	/** 加载成员列表第一页*/
	final void loadFirstPage(boolean show) {
		page = 1;
		// Only the first load passes true; pull-down passes false. The reply handler hides the
		// indicator in both cases.
		showLoading(show);
		getDataAdapter().getSchoolUsers(mExtraSchoolId, String.valueOf(page));
	}

	/** 加载成员列表下一页*/
	final void loadNextPage() {
		// Shows no loading indicator; the pull-up animation runs until onRefreshComplete.
		getDataAdapter().getSchoolUsers(mExtraSchoolId, String.valueOf(++page));
	}

	/** 初始化成员列表*/
	private void initList() {
		mListView.setMode(PullToRefreshBase.Mode.BOTH);

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadFirstPage(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadNextPage();
			}
		});

		adapter = new UserListAdapter(activityContext);
		adapter.setData(users);
		adapter.setAttentionMode(0);
		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
				// Subtracts one to turn the list position into a users index; for example,
				// position 1 is users.get(0).
				int position = rawPosition - 1;
				Author a = users.get(position);
				Router.openUserDetail(activityContext, a);
			}
		});

	}
}
