/*
 * Shows the detail page for one score of a skin test result and pages in related topics from the
 * server. onViewCreated reads the result bean, the index and the saved flag from the arguments. It
 * uses the index to pick both the suit name and the score, then requests the first page. Server
 * replies come back through onMessage, which fills the topics list behind the adapter. Pull-down
 * reloads from page 1 and pull-up fetches the next page. A "save_result" event from EventBus
 * switches the adapter into history mode.
 */
package com.sylato.personal.testskin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.sylato.personal.BaseFragment;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.event.MessageEvent;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.DataCallback;
import com.sylato.personal.http.api.TestTopicResult;
import com.sylato.personal.http.api.Topic;
import com.sylato.personal.utils.Hint;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TestResultDetailFragment extends BaseFragment implements DataCallback {

    /**
     * Bound by ButterKnife in onViewCreated, so it is null before that point.
     */
    @InjectView(R.id.list)
    PullToRefreshListView mListView;


    /**
     * These three extras are filled by Dart only when getArguments() is non-null; otherwise they
     * keep their defaults, and a null bean makes the getScores() calls throw.
     */
    @InjectExtra("intent_test_result_detail")
    TestResultBean mTestResultBean;

    @InjectExtra("intent_test_result_index")
    int mIndex;

    @InjectExtra("intent_test_result_saved")
    boolean mIsSaved;

    /**
     * Only onMessage changes this list, and each change is followed by
     * adapter.notifyDataSetChanged().
     */
    private final ArrayList<Topic> topics = new ArrayList<>();
    private TestResultDetailAdapter adapter;

    DataAdapter dataAdapter;

    /**
     * Set to 1 before every score request and then replaced by the page index in each successful
     * reply; pull-up asks for one past it, so after a reply reporting page 2 the next pull-up
     * requests page 3.
     */
    int pageIndex;
    String suitName;

    /**
     * Non-null only while attached to an activity that implements the listener interface; it is
     * passed to the adapter as is, even when null.
     */
    private TestResultDetailAdapter.DetailAdapterListener detailListener;

    public TestResultDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test_result_detail, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof TestResultDetailAdapter.DetailAdapterListener) {
            detailListener = (TestResultDetailAdapter.DetailAdapterListener) activity;
        }
    }

    @Override
    public void onDetach() {
        detailListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        // Dart must run before the next line, because mIndex selects the suit name.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Dart.inject(this, bundle);
        }
        // mIndex indexes both this string array and getScores(), so it must be in range for each.
        suitName = getResources().getStringArray(R.array.test_skin_suit)[mIndex];
        adapter = new TestResultDetailAdapter(getActivity(), mTestResultBean, mIndex, this);
        adapter.setTopics(topics);
        adapter.setListener(detailListener);
        // The saved flag enables history up front; onEvent can enable it later if a save happens
        // while this view exists.
        if (mIsSaved) {
            adapter.enableHistory();
        }
        mListView.setAdapter(adapter);
        // This can be set before dataAdapter exists because these callbacks run only on a later
        // user pull, after it is created.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 matters because the score reply (1046) clears the topics
                // list before adding the new ones.
                pageIndex = 1;
                dataAdapter.submitTestScore(suitName, mTestResultBean.getScores()[mIndex]);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                dataAdapter.submitTestTopic(suitName, mTestResultBean.getScores()[mIndex], pageIndex + 1);
            }
        });
        // Replies to requests made through this adapter arrive in onMessage.
        dataAdapter = new DataAdapter(this, getActivity(), this);
        pageIndex = 1;
        // The first load takes the same path as a pull-down.
        dataAdapter.submitTestScore(suitName, mTestResultBean.getScores()[mIndex]);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getAdapter().getItem(position);
                // Rows whose item is not a Topic are ignored.
                if (item != null && item instanceof Topic) {
                    Topic topic = (Topic) item;
                    Router.openTopicDetail(getActivity(), topic.getId(), topic.getTitle(), topic.getEffect(), topic.getTags());
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Picasso picasso = Picasso.with(getActivity());
                // Image loading runs while the list is idle or being dragged and pauses during a
                // fling; only Picasso requests tagged with this fragment are affected.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ||
                        scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    picasso.resumeTag(TestResultDetailFragment.this);
                } else {
                    picasso.pauseTag(TestResultDetailFragment.this);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Paired with the register(this) call at the end of onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onMessage(Message msg) {
        // 1043 and 1046 share handling, and every path, including a null or failed result, ends
        // with mListView.onRefreshComplete().
        switch (msg.what) {
            case 1043:
            case 1046:
                // For these two codes msg.obj must be a TestTopicResult or null, or the cast
                // throws.
                TestTopicResult result = (TestTopicResult) msg.obj;
                if (result != null) {
                    // A non-zero ret counts as failure, and the server's message is shown as a
                    // short hint.
                    if (result.getRet() == 0) {
                        boolean showCoupon = result.getData().isCouponAvailable();
                        adapter.setShowCoupon(showCoupon);
                        pageIndex = result.getData().getPageIndex();
                        // 1046 also brings rank and suggestion and replaces the topic list
                        if (msg.what == 1046) {
                            mTestResultBean.setScore(result.getData().getRank());
                            adapter.setTitle(result.getData().getSuggest());
                            topics.clear();
                        }
                        // For 1043, the next-page reply, topics are appended to what is already
                        // listed.
                        topics.addAll(result.getData().getTopics());
                        adapter.notifyDataSetChanged();
                        mListView.onRefreshComplete();
                    } else {
                        Hint.showShort(getActivity(), result.getMsg());
                        mListView.onRefreshComplete();
                    }
                } else {
                    mListView.onRefreshComplete();
                }
                break;
        }
    }

    /**
     * EventBus calls this for every MessageEvent posted while registered; getMessage() must be
     * non-null for the equals call, and adapter is already set because registration happens after
     * it is built.
     */
    public void onEvent(MessageEvent event) {
        if (event.getMessage().equals("save_result")) {
            adapter.enableHistory();
        }
    }

}
