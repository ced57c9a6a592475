/*
 * Base for pull-to-refresh topic lists. Subclasses name the server path through getApiPath and may
 * add query parameters. onCreate picks the empty hint, and onViewCreated wires the views,
 * listeners and adapter around the shared topics list, then starts the first load with refresh.
 * loadTopics asks DataAdapter for the page after pageIndex, and the reply returns through
 * onMessage, which replaces or appends topics, sets the pull mode and ends the refresh animation.
 * Follow and unfollow replies are rebroadcast on EventBus. The static nested listeners each hold
 * the fragment and send clicks, pulls and scrolls back to it.
 */
package com.sylato.personal.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.sylato.personal.BaseFragment;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.event.FollowStatusChangeEvent;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.DataCallback;
import com.sylato.personal.http.api.FollowResult;
import com.sylato.personal.http.api.Topic;
import com.sylato.personal.http.api.TopicBoardResult;
import com.sylato.personal.http.api.UserTopicsResult;
import com.sylato.personal.usercenter.expert.XiaoPActivity;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.TimeUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Implements DataCallback so that DataAdapter replies arrive in onMessage, keyed by msg.what.
 */
public abstract class BBSBaseListFragment extends BaseFragment implements DataCallback {

    private TextView emptyView;

    /**
     * Last page index reported by the server. It is 0 before any reply and after refresh, so the
     * next request asks for page pageIndex + 1.
     */
    private int pageIndex;

    protected DataAdapter dataAdapter;
    protected PullToRefreshListView listView;
    protected ImageView topView,stepView;

    protected TopicListV2Adapter topicAdapter;

    /**
     * loadTopics compares this path with "user/topics" to pick the request method, and passes it
     * along as the path.
     */
    public abstract String getApiPath();
    /**
     * Runs in onViewCreated after the views are found and the empty hint is set, but before
     * topView and stepView are configured and the adapter is attached. Parameters added here are
     * therefore included in the first request.
     */
    protected void onInitViews(){}

    /**
     * Final, so the same list is handed to topicAdapter once in onViewCreated and then filled by
     * onMessage for the fragment's whole life.
     */
    protected final List<Topic> topics = new ArrayList<Topic>();
    /** 可选，由外部传入 */
    @InjectExtra(value = "intent_empty_hint") @Optional
    String mEmptyHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default is set before injection, so an absent optional extra leaves this resource
        // string in place.
        mEmptyHint = getString(R.string.common_empty_hint);

        Bundle args = getArguments();
        // With no arguments, Dart is skipped and the default hint stays.
        if (args != null)
            Dart.inject(this, args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bbslist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment is passed as the DataCallback argument, so replies come back to onMessage.
        dataAdapter = new DataAdapter(this, getActivity(), this);

        listView = (PullToRefreshListView)view.findViewById(R.id.list_bbs);
        topView = (ImageView)view.findViewById(R.id.iv_top);
        stepView =(ImageView)view.findViewById(R.id.iv_step);
        emptyView = (TextView)view.findViewById(R.id.tv_empty);
        emptyView.setText(mEmptyHint);
        // The list shows the text view in place of rows while the adapter holds no items.
        listView.setEmptyView(emptyView);

        onInitViews();

        // The back-to-top button starts hidden; ScrollListener shows it once the first row scrolls
        // off.
        topView.setVisibility(View.GONE);
        topView.setOnClickListener(new TopClickListener(this));
        stepView.setVisibility(View.VISIBLE);
        stepView.setOnClickListener(new StepClickListener(this));


        topicAdapter = new TopicListV2Adapter(getActivity(), this);

        topicAdapter.setData(topics);
        listView.setAdapter(topicAdapter);
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnItemClickListener(new TopicClickListener(this));
        listView.setOnScrollListener(new ScrollListener(this));

        // The initial load fetches page 1.
        refresh();
    }

    /**
     * pageIndex goes back to 0, so loadTopics asks for page 1. onMessage clears the old topics
     * only when that page arrives, so the current rows stay until a reply succeeds.
     */
    protected void refresh() {
        pageIndex = 0;
        loadTopics();
    }

    /**
     * Stays null until addParam or addParams is called, and is then sent with every request.
     */
    private  HashMap<String,String>  params = null;
    /**
     * Asks for the page after the last one received. For example, after page 2 arrives pageIndex
     * is 2, and a pull-up requests page 3. The path "user/topics" uses requestUserTopics and any
     * other path uses requestTopicBoard. onMessage reads UserTopicsResult under 1026 and
     * TopicBoardResult under 1025.
     */
    final void loadTopics() {
        if(getApiPath().equals("user/topics"))
        {
            dataAdapter.requestUserTopics(getApiPath(),params,pageIndex + 1);
        }
        else
        {
            dataAdapter.requestTopicBoard(getApiPath(),params,pageIndex + 1);
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1025:
                TopicBoardResult result = (TopicBoardResult)msg.obj;
                if (result != null) {
                    // A ret of 0 is success. Any other value ends the refresh and shows the
                    // server's message.
                    if (result.getRet() == 0) {
                        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
                        String label = TimeUtils.formatUpdateTime(getActivity(), Calendar.getInstance().getTimeInMillis());
                        startLabels.setLastUpdatedLabel(label);

                        // The page index comes from the server reply, not a local counter, so a
                        // repeated or late reply sets it to the page that reply actually holds.
                        pageIndex = result.getData().getPageIndex();

                        // Page 1 replaces the list and later pages append. A pull-down therefore
                        // swaps the content, while a pull-up adds to it.
                        if (pageIndex == 1)
                            topics.clear();

                        topics.addAll(result.getData().getTopics());
                        topicAdapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                        // When the server reports more pages, BOTH also enables pull-up to load
                        // more. Otherwise only pull-down refresh stays available.
                        if (result.getData().getNext())
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        else
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        listView.onRefreshComplete();
                        Hint.showShort(getActivity(), result.getMsg());
                    }
                }
                else
                {
                    // A null result still gets the same listView.onRefreshComplete() call as the other branches.
                    listView.onRefreshComplete();
                }
                break;
            case 1026:
                // This branch reads pageIndex, topics and the next flag from the result itself
                // rather than from getData().
                UserTopicsResult result2 = (UserTopicsResult)msg.obj;
                if(result2 != null)
                {
                    if (result2.getRet() == 0) {
                        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
                        String label = TimeUtils.formatUpdateTime(getActivity(), Calendar.getInstance().getTimeInMillis());
                        startLabels.setLastUpdatedLabel(label);

                        pageIndex = result2.getPageIndex();

                        if (pageIndex == 1)
                            topics.clear();

                        topics.addAll(result2.getData());
                        topicAdapter.notifyDataSetChanged();
                       // Here a getNext() of 0 enables pull-up for more. Any other value leaves
                       // pull-down only.
                       if(result2.getNext() == 0)
                       {
                           listView.setMode(PullToRefreshBase.Mode.BOTH);
                       }
                        else
                       {
                           listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                       }
                    } else {
                        Hint.showShort(getActivity(), result2.getMsg());
                    }
                }
                // Runs after every outcome, including a null result or a failed ret, so the
                // refresh animation always stops.
                listView.onRefreshComplete();
                break;

            case 1023:
                // A successful follow is posted as a FollowStatusChangeEvent so EventBus
                // subscribers can update. Failures only show the message.
                FollowResult followResult = (FollowResult)msg.obj;
                if(followResult!= null){
                    if (followResult.getRet() == 0) {
                        EventBus.getDefault().post(
                                new FollowStatusChangeEvent(followResult.getFollowUser(), followResult.isFollow()));
                    } else {
                        Hint.showShort(getActivity(), followResult.getMsg());
                    }
                }
                break;

            // Handled exactly like a follow; the event carries the result's own isFollow value.
            case 1024:
                FollowResult unFollowResult = (FollowResult)msg.obj;
                if(unFollowResult!= null){
                    if (unFollowResult.getRet() == 0) {
                        EventBus.getDefault().post(
                                new FollowStatusChangeEvent(unFollowResult.getFollowUser(), unFollowResult.isFollow()));
                    } else {
                        Hint.showShort(getActivity(), unFollowResult.getMsg());
                    }
                }
                break;
        }
    }

    /**
     * Creates the map on first use. Putting a key that is already present replaces its value, and
     * the change applies from the next request on.
     */
    protected void addParam(String key,String value)
    {
        if(params == null)
            params =  new HashMap<String,String>();

        params.put(key,value);
    }

    /**
     * Merges every entry of data, with later values replacing earlier ones for the same key. A
     * null map makes HashMap.putAll throw NullPointerException.
     */
    protected void addParams(HashMap<String,String> data)
    {
        if(params == null)
            params =  new HashMap<String,String>();

        params.putAll(data);
    }

    /**
     * Attached to topView and holds the fragment so the click can reach its list.
     */
    static class TopClickListener implements View.OnClickListener
    {
        final BBSBaseListFragment fragment;

        TopClickListener(BBSBaseListFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view)
        {
            // scroll the list back to the first item
            try
            {
                // getRefreshableView gives the inner ListView, and setSelection(0) jumps to the
                // first row. Any exception is printed rather than thrown.
                ListView listView = this.fragment.listView.getRefreshableView();
                listView.setSelection(0);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Attached to stepView, which onViewCreated makes visible.
     */
    static class StepClickListener implements View.OnClickListener
    {
        final BBSBaseListFragment fragment;

        StepClickListener(BBSBaseListFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view)
        {
            // only the login check runs; nothing follows it
            if (!CommonUtils.checkLoggedIn(this.fragment.getActivity()));
        }
    }

    /**
     * Pull-down resets to page 1 through refresh. Pull-up keeps pageIndex, so loadTopics asks for
     * the next page.
     */
    static class RefreshListener
        implements PullToRefreshBase.OnRefreshListener2<ListView>
    {
        final BBSBaseListFragment fragment;

        RefreshListener(BBSBaseListFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
        {
            this.fragment.refresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
        {
            this.fragment.loadTopics();
        }
    }

    static class TopicClickListener implements AdapterView.OnItemClickListener
    {
        final BBSBaseListFragment fragment;

        TopicClickListener(BBSBaseListFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
        {
            // Items are read from the view's adapter. Anything that is null or not a Topic is
            // ignored.
            Object item = adapterView.getAdapter().getItem(position);
            if ((item != null) && ((item instanceof Topic)))
            {
                Topic topic = (Topic)item;
                // A topic whose expert identity is "jmxiaop" opens XiaoPActivity without any topic
                // data. Every other topic opens its detail page.
                if ((!TextUtils.isEmpty(topic.getExpertIdentity())) && (topic.getExpertIdentity().equals("jmxiaop")))
                {
                    Intent intent = new Intent(this.fragment.getActivity(), XiaoPActivity.class);
                    this.fragment.startActivity(intent);
                }
                else
                {
                    // Router receives the topic's id, title, effect and tags.
                    Router.openTopicDetail(this.fragment.getActivity(), topic.getId(), topic.getTitle(), topic.getEffect(), topic.getTags());
                }
            }
        }
    }

    static class ScrollListener implements AbsListView.OnScrollListener
    {
        final BBSBaseListFragment fragment;

        ScrollListener(BBSBaseListFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            // The back-to-top button hides while the first row is showing.
            if (firstVisibleItem == 0)
                this.fragment.topView.setVisibility(View.GONE);
            else
                this.fragment.topView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            // Android scroll states 0 (idle) and 1 (touch scroll) resume image loading, and fling
            // pauses it. This affects only Picasso requests tagged with this fragment.
            Picasso picasso = Picasso.with(this.fragment.getActivity());
            switch (scrollState)
            {
            case 0:
            case 1:
                picasso.resumeTag(this.fragment);
                break;
            default:
                picasso.pauseTag(this.fragment);
            }
        }
    }
}
