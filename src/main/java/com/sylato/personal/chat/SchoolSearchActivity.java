/*
 * Search screen for schools that loads results page by page into a pull-to-refresh list. The first
 * load, a keyboard search action and a pull-down all reset page to 1 and call doSearch; a pull-up
 * raises page first. The reply comes as message 1074. On page 1 it replaces the list, on later
 * pages it appends, and it switches between the result list and an empty panel. The shared page
 * counter goes back by one when a later page fails. Tapping a row opens that school's detail, and
 * a stored permission decides whether the empty panel offers a create button.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.http.api.School;
import com.sylato.personal.http.api.SchoolSearchResult;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.SharedUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找帮页面，
 */
public class SchoolSearchActivity extends BaseActivity {

	@InjectView(R.id.layout_input)			LinearLayout mLayoutInput;
	@InjectView(R.id.et_key)				EditText mEtKey;
	@InjectView(R.id.layout_result_data)	LinearLayout mLayoutResultData;
	@InjectView(R.id.listview)				PullToRefreshListView mListView;
	@InjectView(R.id.layout_result_null)	LinearLayout mLayoutResultNull;
	@InjectView(R.id.tv_no_data)			TextView mTvNoData;
	@InjectView(R.id.btn_new_school)		Button mBtnNewSchool;

	/**
	 * Backing list shared with SchoolAdapter. It is changed in place and then notifyDataSetChanged
	 * is called, so it must not be reassigned.
	 */
	List<School> schools = new ArrayList<School>();
	private SchoolAdapter adapter;
	/**
	 * The page last requested, starting at 1. searchNextPage raises it before the request, and a
	 * failed reply lowers it again.
	 */
	int page = 1;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_search);
        ButterKnife.inject(this);

		setTitle("分类搜索");

		mEtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Hides the keyboard for every editor action, not only for search.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); // 隐藏键盘
				imm.hideSoftInputFromWindow(mEtKey.getWindowToken(), 0);

				if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 判断是否是键盘搜索键
					page = 1;
					doSearch(mEtKey.getText().toString(), String.valueOf(page));
				}
				// Returning false lets the platform also run its default handling of the action.
				return false;
			}
		});

		initList();

		// Loads page 1 with the field's current text as soon as the screen opens.
		searchFirstPage();

		// The permission affects only the wording of the empty result and whether the create
		// button is shown.
		if(SharedUtil.getInstance(activityContext).canSchoolCreate()){
			mTvNoData.setText("无结果，你可以现在去");
			mBtnNewSchool.setVisibility(View.VISIBLE);
		}else{
			mTvNoData.setText("无数据");
			mBtnNewSchool.setVisibility(View.GONE);
		}

    }

	@OnClick(R.id.btn_new_school)
	void onClicks(){
		if(CommonUtils.checkLoggedIn(activityContext)) {
			// Passes the current search text to the create screen. Nothing opens unless
			// checkLoggedIn returns true.
			Router.openSchoolNew(activityContext, mEtKey.getText().toString());
		}
	}

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        switch (message.what) {
            case 1074:
				showLoading(false);
				// Ends the pull animation before the reply is checked, so the list is released
				// even when the request failed.
				mListView.onRefreshComplete();
                SchoolSearchResult result = (SchoolSearchResult) message.obj;
                if(result != null){
                    if(result.getRet() == 0) {
						// An empty reply on any page swaps the list for the no-result panel and
						// leaves schools as it is.
						if(result.getData().getSchools().size() == 0){
							mLayoutResultData.setVisibility(View.GONE);
							mLayoutResultNull.setVisibility(View.VISIBLE);
						}else {
							mLayoutResultData.setVisibility(View.VISIBLE);
							mLayoutResultNull.setVisibility(View.GONE);

							Boolean next = result.getData().getNext();
							// When more pages exist, pull-up is enabled. On the last page only
							// pull-down remains, so searchNextPage can no longer fire.
							if (next) {
								mListView.setMode(PullToRefreshBase.Mode.BOTH);
							} else {
								mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}
							// Page 1 replaces the rows. For example, a new search after three
							// loaded pages drops them all. Later pages append.
							if (page == 1) {
								schools.clear();
							}
							schools.addAll(result.getData().getSchools());

							adapter.notifyDataSetChanged();
						}
                    }else{
                        Hint.showShort(activityContext, result.getMsg());
                        // Undoes searchNextPage's increment, so the next pull-up asks for the same
                        // page again. Page 1 is never lowered.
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


	/** 搜索第一页*/
	final void searchFirstPage() {
		page = 1;
		doSearch(mEtKey.getText().toString(), String.valueOf(page));
	}

	/** 搜索下一页*/
	final void searchNextPage() {
		// The pre-increment sends the new value; for example, when page is 2 the request sends
		// "3".
		doSearch(mEtKey.getText().toString(), String.valueOf(++page));
	}

	/** 初始化 listView*/
	private void initList() {
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				searchFirstPage();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				searchNextPage();
			}
		});

		adapter = new SchoolAdapter(activityContext, schools, false);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list reports positions one higher than the schools index; for example,
				// tapping the first school gives position 1 and index 0.
				int i = position - 1;
				// A null author gives an empty uid, and the detail page still opens.
				String uid = App.getInstance().getAuthor() != null ? App.getInstance().getAuthor().getUid() : "";
				Router.openSchoolDetail(activityContext, uid, schools.get(i).getId());
			}
		});
	}

	/**
	 * Every search shows the loading indicator, and message 1074 hides it. The key is sent
	 * untrimmed.
	 */
	private void doSearch(String key, String page){
		showLoading(true);
		getDataAdapter().searchSchools(key, page);
		}
}
