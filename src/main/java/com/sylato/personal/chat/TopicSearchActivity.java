/*
 * Runs a paged topic search within one school: the school id comes from a required extra, the
 * query comes from the edit box, and results arrive as message 1078 in onMessage. pageIndex ties
 * requests to results, since refresh zeroes it, each request asks for pageIndex + 1, and each
 * result stores the page the server reports. Page 1 replaces the list, later pages append to it,
 * and the server's next flag turns pull-up loading on or off.
 */
package com.sylato.personal.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.bbs.TopicListV2Adapter;
import com.sylato.personal.common.Router;
import com.sylato.personal.http.api.SchoolTopicSearchResult;
import com.sylato.personal.http.api.Topic;
import com.sylato.personal.usercenter.expert.XiaoPActivity;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TopicSearchActivity extends BaseActivity {
    public static final String EXTRA_SCHOOL_ID = "school_id";

    @InjectExtra(EXTRA_SCHOOL_ID)
    String mExtraSchoolId;

    @InjectView(R.id.ed_bbs_search)
    EditText mEditText;

    @InjectView(R.id.listview)
    PullToRefreshListView mListView;

    protected final List<Topic> topics = new ArrayList<Topic>();
    protected TopicListV2Adapter adapter;

    /**
     * Last page index reported by the server, or 0 before the first result; requests ask for
     * pageIndex + 1.
     */
    private int pageIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_search);
        // Views must be bound after setContentView, and the extra must be read before refresh,
        // because searchTopics sends both mExtraSchoolId and the edit box text.
        ButterKnife.inject(this);
        Dart.inject(this);
        setTitle("帖子搜索");
        setupSearchBox();
        setupListView();
        refresh();
    }

    protected void refresh() {
        pageIndex = 0;
        searchTopics();
    }

    final void searchTopics(){
        // Sends the school id, an empty second argument, the typed query and the next page number
        // as a string; with pageIndex 2 it asks for "3".
        getDataAdapter().searchSchoolTopics(mExtraSchoolId,"",mEditText.getText().toString(),String.valueOf(pageIndex+1));
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1078:
                SchoolTopicSearchResult searchResult = (SchoolTopicSearchResult) msg.obj;
                if (null != searchResult) {
                    // A ret of 0 marks success; any other value shows the server's message and
                    // only ends the refresh spinner.
                    if (searchResult.getRet() == 0) {
                        ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true, false);

                        String label = TimeUtils.formatUpdateTime(activityContext,
                                Calendar.getInstance().getTimeInMillis());
                        startLabels.setLastUpdatedLabel(label);

                        // Integer.valueOf throws NumberFormatException if the page index is not
                        // numeric. Taking the server's index rather than the requested one keeps
                        // the next pull-up one page past what was actually loaded.
                        pageIndex = Integer.valueOf(searchResult.getData().getPageIndex());
                        if (pageIndex == 1)
                            topics.clear();
                        topics.addAll(searchResult.getData().getTopics());
                        adapter.notifyDataSetChanged();
                        mListView.onRefreshComplete();
                        // Boolean.valueOf is true only for the text "true" in any letter case; in
                        // that case pull-up is enabled for the next page, and otherwise only
                        // pull-down remains.
                        if (Boolean.valueOf(searchResult.getData().getNext())) {
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    } else {
                        mListView.onRefreshComplete();
                        Hint.showShort(activityContext, searchResult.getMsg());
                    }

                } else {
                    mListView.onRefreshComplete();
                }
            default:
                break;
        }
    }

    private void setupSearchBox() {
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                // Hides the keyboard and starts a fresh search from page 1; returning false leaves
                // the editor action to its default handling.
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                refresh();
                return false;
            }
        });
    }

    private void setupListView(){
        adapter = new TopicListV2Adapter(activityContext, this);
        adapter.setData(topics);
        mListView.setEmptyView(findViewById(R.id.tv_empty));
        mListView.setAdapter(adapter);
        // Pull-down restarts from page 1; pull-up requests pageIndex + 1 without clearing, so its
        // result is appended.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                searchTopics();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is resolved through the parent's adapter, and the instanceof check
                // skips rows that are not topics.
                Object object = parent.getAdapter().getItem(position);
                if (null != object && object instanceof Topic) {
                    Topic topic = (Topic) object;
                    // Topics whose expert identity is jmxiaop open XiaoPActivity with no topic
                    // data; all others open the topic detail by id, title, effect and tags.
                    if (!TextUtils.isEmpty(topic.getExpertIdentity()) && topic.getExpertIdentity().equals("jmxiaop")) {
                        Intent intent = new Intent(activityContext, XiaoPActivity.class);
                        startActivity(intent);
                    } else {
                        Router.openTopicDetail(activityContext,
                                topic.getId(),
                                topic.getTitle(),
                                topic.getEffect(),
                                topic.getTags());
                    }

                }
            }
        });
    }
}
