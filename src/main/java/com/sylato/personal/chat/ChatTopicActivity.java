/*
 * Lets the user search one school's topics, page through the results in a pull-to-refresh list and
 * pick one, which is returned to the caller as the activity result. The school id comes from an
 * extra and the search text from the edit box, and requestTopics sends a paged request through
 * getDataAdapter(). onMessage fills the topics list shared with the adapter and sets pageIndex to
 * the page the server reports. The search button, the keyboard search action and pull-down all
 * restart at page one, while pull-up asks for the following page.
 */
package com.sylato.personal.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.bbs.TopicListV2Adapter;
import com.sylato.personal.http.api.SchoolTopicSearchResult;
import com.sylato.personal.http.api.Topic;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChatTopicActivity extends BaseActivity {


    /**
     * Dart injects this under EXTRA_SCHOOL_ID, and requestTopics turns a null or empty value into
     * "" before sending it.
     */
    @InjectExtra(EXTRA_SCHOOL_ID)
    String mExtraSchoolId;

    public static final String EXTRA_SCHOOL_ID = "school_Id";

    @InjectView(R.id.ed_bbs_search)
    EditText mEditText;

    @InjectView(R.id.btn_search)
    Button mButton;

    @InjectView(R.id.listview)
    PullToRefreshListView mListView;

    protected TopicListV2Adapter adapter;
    /**
     * The adapter is given this same list instance in initListView, so the list is only cleared
     * and appended to and never replaced.
     */
    protected final List<Topic> topics = new ArrayList();

    boolean loadingMore = false;

    /**
     * Holds the page last reported by the server, or 0 after reload; requestTopics always asks for
     * pageIndex + 1.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_cosmetic);

        // setContentView must run first so the views can be found. Extras are injected before
        // reload because requestTopics reads mExtraSchoolId, and initListView must run before
        // reload because onMessage uses the adapter.
        ButterKnife.inject(this);
        Dart.inject(this);

        setTitle("选择话题");

        initSearchBox();

        initListView();

        reload();
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);

        switch (msg.what) {
            // The loading state and the list's refresh indicator are ended for every outcome,
            // whether the call succeeded or not.
            case 1078: {
                showLoading(false);
                mListView.onRefreshComplete();
                SchoolTopicSearchResult result = (SchoolTopicSearchResult) msg.obj;
                if (result != null) {
                    if (result.getRet() == 0) {
                        mListView.getLoadingLayoutProxy(true, false).
                                setLastUpdatedLabel(TimeUtils.formatUpdateTime(activityContext, Calendar.getInstance().getTimeInMillis()));
                        // The page number reported by the server replaces the local counter, so a
                        // page-one reply clears the old topics before appending. For example, once
                        // page 2 arrives pageIndex is 2, and the next pull-up asks for "3".
                        pageIndex = Integer.valueOf(result.getData().getPageIndex());
                        if (pageIndex == 1) {
                            topics.clear();
                        }
                        topics.addAll(result.getData().getTopics());
                        adapter.notifyDataSetChanged();
                        mListView.onRefreshComplete();
                        // If the server reports more pages, pull-up stays enabled; otherwise only
                        // pull-down remains.
                        if (Boolean.valueOf(result.getData().getNext())) {
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    } else {
                        // An error code leaves pageIndex unchanged, so the next pull-up asks for
                        // the same page again.
                        mListView.onRefreshComplete();
                        Hint.showShort(activityContext, result.getMsg());
                    }
                } else {
                    mListView.onRefreshComplete();
                }
                break;
            }
            default:
                break;
        }
    }

    @OnClick(R.id.btn_search)
    void onClicks(View v) {
        switch (v.getId()) {
            case R.id.btn_search: {
                reload();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Setting pageIndex to 0 makes requestTopics ask for page "1".
     */
    protected void reload() {
        showLoading(true);
        pageIndex = 0;
        requestTopics();
    }

    final void requestTopics() {
        if (TextUtils.isEmpty(mExtraSchoolId)) {
            mExtraSchoolId = "";
        }
        // The second argument is always empty, and the search text is sent exactly as typed,
        // without trimming.
        getDataAdapter().searchSchoolTopics(mExtraSchoolId, "", mEditText.getText().toString(), String.valueOf(pageIndex + 1));
    }


    private void initSearchBox() {
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden for any editor action, but only the search action
                // reloads. Returning false leaves the event to default handling.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    reload();
                }
                return false;
            }
        });
    }

    private void initListView() {

        adapter = new TopicListV2Adapter(activityContext, this);
        adapter.setData(topics);
        mListView.setAdapter(adapter);

        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setEmptyView(findViewById(R.id.tv_empty));
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                ChatTopicActivity.this.reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                ChatTopicActivity.this.requestTopics();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the view's own adapter and must be a Topic, so rows that are
                // not topics are skipped without any index arithmetic.
                Object o = parent.getAdapter().getItem(position);
                if (o != null && o instanceof Topic) {
                    Topic topic = (Topic) o;
                    Intent data = new Intent();
                    data.putExtra("id", topic.getId());
                    data.putExtra("title", topic.getTitle());
                    // getImgs must not be null. An empty image list sends "" as the image extra.
                    if (topic.getImgs().size() != 0) {
                        data.putExtra("image", topic.getImgs().get(0));
                    } else {
                        data.putExtra("image", "");
                    }
                    data.putExtra("summary", topic.getContent());
                    // The caller receives the topic's id, title, image and content in the result
                    // intent, and this activity then closes.
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        });

    }

}
