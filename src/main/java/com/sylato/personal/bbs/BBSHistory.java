/*
 * Shows a paged, pull-to-refresh list of previously viewed topics for the school id passed in the
 * launching intent. onCreate wires up the list and then calls refresh, which resets the page
 * counter and asks the data adapter for page 1. Replies come back through onMessage, which
 * replaces or extends the shared topics list and sets the pull mode from the reply's next flag.
 * The page counter is the only state that links requests to replies: each reply overwrites it, and
 * the next pull-up asks for one page past it.
 */
package com.sylato.personal.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.event.FollowStatusChangeEvent;
import com.sylato.personal.http.api.FollowResult;
import com.sylato.personal.http.api.Topic;
import com.sylato.personal.http.api.TopicBoardResult;
import com.sylato.personal.http.api.UserTopicsResult;
import com.sylato.personal.usercenter.expert.XiaoPActivity;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.TimeUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 浏览历史记录
 */
public class BBSHistory extends BaseActivity  {

    /**
     * Required: injection throws IllegalStateException if the launching intent has no school_id
     * extra.
     */
    @InjectExtra(EXTRA_SCHOOL_ID)
    String mExtraSchoolId;

    public static final String EXTRA_SCHOOL_ID = "school_id";

    protected TopicListV2Adapter adapter;

    Context context;

    String emptyHint;

    /**
     * Holds the last page number reported by a reply, or 0 after refresh; loadNextPage always asks
     * for pageIndex + 1, so once page 2 has arrived a pull-up requests page 3.
     */
    private int pageIndex;

    private TextView emptyView;

    protected ImageView topButton;
    protected ImageView stepButton;
    protected PullToRefreshListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_bbslist);
        // Must come before the refresh call at the end of onCreate, because the first request
        // sends mExtraSchoolId.
        Dart.inject(this);
        setTitle("浏览历史记录");

        emptyHint = getString(R.string.common_empty_hint);

        context = this;

        listView = (PullToRefreshListView) findViewById(R.id.list_bbs);
        topButton = (ImageView)findViewById(R.id.iv_top);
        stepButton = (ImageView)findViewById(R.id.iv_step);

        emptyView = new TextView(context);
        emptyView.setText(emptyHint);

        listView.setEmptyView(emptyView);

        // Starts hidden because the list opens at the top; onScroll shows it once the first
        // visible row is past index 0.
        topButton.setVisibility(View.GONE);
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the jump is only printed, so a tap on the button cannot crash
                // the screen.
                try {
                    listView.getRefreshableView().setSelection(0);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        adapter = new TopicListV2Adapter(context,this);
        // The adapter gets the final topics list, which onMessage fills in place, so
        // notifyDataSetChanged is enough to redraw.
        adapter.setData(topics);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = parent.getAdapter().getItem(position);
                // Only Topic rows react; a null item or any other item is ignored.
                if(object!=null&&object instanceof Topic){
                    Topic topic = (Topic)object;
                    // A topic whose expert identity is exactly jmxiaop opens XiaoPActivity; a
                    // null, empty or any other identity opens the topic detail.
                    if(TextUtils.isEmpty(topic.getExpertIdentity())|| !topic.getExpertIdentity().equals("jmxiaop")){
                        Router.openTopicDetail(context, topic.getId(), topic.getTitle(), topic.getEffect(), topic.getTags());
                    }else {
                        Intent intent = new Intent(context,XiaoPActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Picasso picasso = Picasso.with(context);
                // Idle and touch scrolling resume image requests tagged with this activity, and a
                // fling pauses them, which keeps loads from piling up while rows fly past.
                switch (scrollState) {
                    // 静止或触摸滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        picasso.resumeTag(context);// 恢复Picasso加载图片线程
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        picasso.pauseTag(context);// 暂停Picasso加载图片线程
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0)
                    topButton.setVisibility(View.GONE);
                else
                    topButton.setVisibility(View.VISIBLE);
            }
        });

        refresh();
    }

    /**
     * 刷新
     */
    protected void refresh() {
        // 重置页码，刷新第一页
        pageIndex = 0;
        loadNextPage();
    }
    /**
     * 加载下一页
     */
    final void loadNextPage() {
        // Page numbers start at 1: refresh sets pageIndex to 0, so this call requests page 1.
        getDataAdapter().loadHistoryTopics(pageIndex+1,mExtraSchoolId);
    }
    protected void onLoadFinished() {}

    private HashMap<String, String> params = null;

    /**
     * Creates the map on first use; a repeated name replaces the earlier value.
     */
    protected void putParam(String name, String value) {
        if(params==null)
            params = new HashMap<String, String>();
        params.put(name, value);
    }

    /**
     * Merges into the map, creating it on first use; entries from the argument replace existing
     * ones that have the same key.
     */
    protected void putParams(HashMap<String, String> params) {
        if(this.params==null)
            this.params = new HashMap<String, String>();
        this.params.putAll(params);
    }


    /**
     * 贴子数据
     */
    protected final List<Topic> topics = new ArrayList<Topic>();

    /**
     * 处理消息
     */
    @Override
    public void onMessage(Message message) {
        // message.obj is cast to the result type that belongs to each code.
        switch (message.what) {
            case 1023:
            case 1024:
                FollowResult followResult = (FollowResult) message.obj;
                // A null result is ignored; ret 0 posts a FollowStatusChangeEvent with the
                // followed user and the new follow flag, and any other ret shows the server
                // message.
                if(followResult!=null){
                    if(followResult.getRet()==0){
                        EventBus.getDefault().post(new FollowStatusChangeEvent(followResult.getFollowUser(), followResult.isFollow()));
                    }else{
                        Hint.showShort(context, followResult.getMsg());
                    }
                }
                break;
            case 1026:
                UserTopicsResult userTopicsResult = (UserTopicsResult) message.obj;
                if (userTopicsResult != null) {
                    if (userTopicsResult.getRet() == 0) {

                        // Only the pull-down header gets the last-updated label, and it is set to
                        // the current time.
                        ILoadingLayout proxy = listView.getLoadingLayoutProxy(true, false);
                        // 设置上次刷新时间
                        proxy.setLastUpdatedLabel(TimeUtils.formatUpdateTime(context, Calendar.getInstance().getTimeInMillis()));

                        pageIndex = userTopicsResult.getPageIndex();
                        // A reply for page 1 replaces the list and any later page is appended; for
                        // example, refresh clears the list and loads page 1, then a pull-up adds
                        // page 2 below it.
                        if (pageIndex == 1)
                            topics.clear();
                        topics.addAll(userTopicsResult.getData());
                        adapter.notifyDataSetChanged();


                        // A next value of 0 enables pulling from both ends, so another page can be
                        // loaded; any other value leaves only pull-down refresh.
                        if (userTopicsResult.getNext() == 0) {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }else {
                        Hint.showShort(context, userTopicsResult.getMsg());
                    }
                }
                // Runs for null, failed and successful replies alike, so the refresh indicator
                // stops in every outcome.
                listView.onRefreshComplete();
                break;
            case 1065:
                TopicBoardResult result = (TopicBoardResult) message.obj;
                if (result != null) {
                    if (result.getRet() == 0) {
                        ILoadingLayout proxy = listView.getLoadingLayoutProxy(true, false);
                        // 设置上次刷新时间
                        proxy.setLastUpdatedLabel(TimeUtils.formatUpdateTime(context, Calendar.getInstance().getTimeInMillis()));

                        // Follows the same page rule as case 1026, but here a true next flag is
                        // what enables pull-up loading.
                        pageIndex = result.getData().getPageIndex();
                        if(pageIndex == 1)
                            topics.clear();
                        topics.addAll(result.getData().getTopics());
                        adapter.notifyDataSetChanged();
                        // Each branch of this case calls onRefreshComplete, which matches the
                        // single call in case 1026.
                        listView.onRefreshComplete();
                        if(result.getData().getNext()) {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        }else {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }else {
                        listView.onRefreshComplete();
                        Hint.showShort(context,result.getMsg());
                    }

                }else{
                    listView.onRefreshComplete();
                }
                break;
        }
    }

}
