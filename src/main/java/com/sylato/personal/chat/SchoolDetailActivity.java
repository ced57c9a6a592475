/*
 * Shows one school's detail header and its paged topic list, and routes the header's buttons to
 * other screens or to join and leave requests. onCreate binds views and intent extras, registers
 * on EventBus and requests page 1 through getDataAdapter(). Replies come back to onMessage keyed
 * by msg.what; it fills the header and appends topics to the shared topics list that topicAdapter
 * displays. The page field ties requests to replies: loadData resets it to 1, loadNextPage
 * increments it, and a reply for page 1 clears the list first.
 */
package com.sylato.personal.chat;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.bbs.TopicListV2Adapter;
import com.sylato.personal.common.Router;
import com.sylato.personal.event.SchoolDetailRefreshEvent;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.http.api.School;
import com.sylato.personal.http.api.SchoolDetailResult;
import com.sylato.personal.http.api.SchoolTopicSearchResult;
import com.sylato.personal.http.api.Topic;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SchoolDetailActivity extends BaseActivity {

    public static final String EXTRA_SCHOOL_ID = "school_id";
    public static final String EXTRA_USER_ID = "user_id";

    /**
     * Filled by Dart.inject in onCreate; both ids are passed to every data request and routed
     * screen, and Dart throws if either extra is absent.
     */
    @InjectExtra(EXTRA_SCHOOL_ID)
    String mExtraSchoolId;
    @InjectExtra(EXTRA_USER_ID)
    String mExtraUserId;

    @InjectView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_topic_num)
    TextView mTvTopicNum;
    @InjectView(R.id.tv_post_num)
    TextView mTvPostNum;
    @InjectView(R.id.tv_user_list)
    TextView mTvUserList;
    @InjectView(R.id.tv_room_list)
    TextView mTvRoomList;
    @InjectView(R.id.tv_room_my)
    TextView mTvRoomMy;
    @InjectView(R.id.tv_school_join)
    TextView mTvSchoolJoin;
    @InjectView(R.id.listview)
    PullToRefreshListView mListView;
    @InjectView(R.id.iv_search)
    ImageView mIvSearch;
    @InjectView(R.id.iv_step)
    ImageView mIvStep;
    @InjectView(R.id.iv_top)
    ImageView mIvTop;

    /**
     * Null until the first successful 1075 reply; onTvs ignores the join button while it is null.
     */
    private School school;
    private TopicListV2Adapter topicAdapter;
    /**
     * Owned by the activity and handed to topicAdapter by reference, so changes here appear after
     * notifyDataSetChanged.
     */
    List<Topic> topics = new ArrayList<Topic>();
    /**
     * Number of the last requested topic page, starting at 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_detail);
        // ButterKnife.inject must run before initListView and the mIvTop call, which use bound
        // views, and Dart.inject before loadData, which reads the extras.
        ButterKnife.inject(this);
        Dart.inject(this);
        // Registration lets onEvent receive SchoolDetailRefreshEvent; it pairs with unregister in
        // onDestroy so the bus drops the activity once destroyed.
        EventBus.getDefault().register(this);

        setTitle("帮详情");
        setRightIconResource(R.drawable.icon_new_bbs);
        setRightIconVisible(true);

        initListView();
        // The back-to-top button starts hidden; onScroll shows it once the first visible item is
        // past position 0.
        mIvTop.setVisibility(View.GONE);
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onRightIconClick() {  //在标题栏上点击右边的新建话题的按钮
        super.onRightIconClick();
        // The new-topic screen for this school opens only when checkLoggedIn reports a logged-in
        // user.
        if (CommonUtils.checkLoggedIn(activityContext)) {
            Router.openPublicTopicsV2(activityContext, mExtraSchoolId, ""); //在此帮里新建话题
        }
    }

    @OnClick({R.id.tv_user_list, R.id.tv_room_list, R.id.tv_room_my, R.id.tv_school_join})
    void onTvs(View v) {
        switch (v.getId()) {
            case R.id.tv_user_list:
                Router.openSchoolUsers(activityContext, mExtraSchoolId);//进入加入此帮的人员列表
                break;
            case R.id.tv_room_list: //房间列表
                Router.openRoomList(activityContext, mExtraSchoolId);
                break;
            case R.id.tv_room_my:// 我的房间
                if (CommonUtils.checkLoggedIn(activityContext)) { //先判断是否登录
                    Router.openRoomMy(activityContext, mExtraSchoolId);
                }
                break;
            case R.id.tv_school_join:  //按下加入帮的按钮
                // Until the first detail reply sets school, the join button does nothing; when
                // already joined, the same button sends leaveSchool instead, with the current
                // author's uid.
                if (school != null && CommonUtils.checkLoggedIn(activityContext)) {  //如果已经登陆
                    if (Boolean.valueOf(school.getJoined())) {    //如果是已经加入此帮，执行离开
                        getDataAdapter().leaveSchool(mExtraSchoolId, App.getInstance().getAuthor().getUid());
                    } else {
                        getDataAdapter().joinSchool(mExtraSchoolId, App.getInstance().getAuthor().getUid());//没有加入帮，执行加入
                    }

                }
                break;
        }
    }

    @OnClick({R.id.iv_search, R.id.iv_step, R.id.iv_top})
    void onIvs(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                Router.openTopicSearch(activityContext, mExtraSchoolId);
                break;
            case R.id.iv_step:
                if (CommonUtils.checkLoggedIn(activityContext))
                    Router.openBbsHistory(activityContext, mExtraSchoolId);
                break;
            case R.id.iv_top:
                // Scrolls the inner ListView to its top; onScroll then hides this button again.
                mListView.getRefreshableView().setSelection(0);
                break;
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // Each case casts msg.obj to the result type expected for that code; a null obj leaves the
        // list unchanged.
        switch (msg.what) {
            case 1075: //取帮详情和话题列表
                showLoading(false);
                mListView.onRefreshComplete();
                SchoolDetailResult schoolDetailResult = (SchoolDetailResult) msg.obj;

                if (schoolDetailResult != null) {  //如果取数据成功
                    if (schoolDetailResult.getRet() == 0) {
                        school = schoolDetailResult.getData().getDetail();  //更新帮的详细信息
                        bindSchoolInfo();  //更新帮的详细信息界面，提示已加入还是未加入之类的按钮状态
                        // With no next page the list allows only pull-down refresh, so
                        // onPullUpToRefresh and loadNextPage cannot fire past the last page.
                        if (Boolean.valueOf(schoolDetailResult.getData().getTopics().getNext())) {   //话题列表是否有下一页
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {          //如果没有，只保留下拉刷新
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        // loadData sets page to 1, so a full reload replaces the list while a
                        // later page appends to it.
                        if (page == 1) {   //如果是第一页，则重新加载
                            topics.clear();
                        }
                        topics.addAll(schoolDetailResult.getData().getTopics().getTopics());   //“话题列表“加入新的话题
                        topicAdapter.notifyDataSetChanged();
                    } else {   //得到的符合格式，但是结果是错的，显示错误
                        Hint.showShort(activityContext, schoolDetailResult.getMsg());
                    }
                }
                break;
            case 1078:  //帮话题的下一页
                showLoading(false);
                mListView.onRefreshComplete();
                SchoolTopicSearchResult schoolTopicSearchResult = (SchoolTopicSearchResult) msg.obj;
                if (schoolTopicSearchResult != null) {
                    if (schoolTopicSearchResult.getRet() == 0) {
                        if (Boolean.valueOf(schoolTopicSearchResult.getData().getNext())) {
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        if (page == 1) {
                            topics.clear();
                        }
                        topics.addAll(schoolTopicSearchResult.getData().getTopics());
                        topicAdapter.notifyDataSetChanged();
                    } else {
                        Hint.showShort(activityContext, schoolTopicSearchResult.getMsg());
                        // loadNextPage has already advanced page before sending, so a failed reply
                        // steps it back: at page 2 a failed request for 3 leaves page at 2, and
                        // the next pull-up asks for 3 again.
                        if (page > 1)
                            page--;
                    }
                } else if (page > 1) {
                    page--;
                }
                break;
            case 1098:  //加入帮
                showLoading(false);
                BaseResult joinResult = (BaseResult) msg.obj;
                if (joinResult != null) {
                    if (joinResult.getRet() == 0) {
                    }
                }
                break;
            case 1099: //退出帮
                showLoading(false);
                BaseResult resignResult = (BaseResult) msg.obj;
                if (resignResult != null) {
                    if (resignResult.getRet() == 0) {
                        Hint.showShort(activityContext, "已离开帮派");
                    } else {
                        Hint.showShort(activityContext, resignResult.getMsg());
                    }
                }
                break;
        }
    }

    /**
     * Reloads from page 1 without the loading indicator whenever this event is posted on the
     * default bus.
     */
    public void onEvent(SchoolDetailRefreshEvent event) {   //重新加话题列表
        loadData(false);
    }

    /**
     * Only starts the request; the reply arrives as message 1075 in onMessage.
     */
    final void loadData(boolean showProgress) {  //从第一页加载帮详情和话题列表
        page = 1;
        showLoading(showProgress);
        getDataAdapter().loadSchoolDetail(mExtraUserId, mExtraSchoolId);
    }

    final void loadNextPage() {
        // Pre-increment moves page before the call, so the request carries the new number, e.g. 1
        // becomes "2"; the 1078 handler undoes the step on failure.
        getDataAdapter().searchSchoolTopics(mExtraSchoolId, mExtraUserId, "", String.valueOf(++page));//加载下一页话题
    }

    private void initListView() {
        // BOTH is only the starting mode; the first reply narrows it to pull-down only when there
        // is no next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);   //设置模式为上下都可以拉动
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {   //PullToRefreshListView这个东西就负责处理“刷新还是加载“两种情形
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {  //如果是往下拉，则刷新
                loadData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {   //如果是往上拉，则加载下一页
                loadNextPage();
            }
        });
        topicAdapter = new TopicListV2Adapter(activityContext, this);
        topicAdapter.setData(topics);
        mListView.setAdapter(topicAdapter);   //绑定适配器
        mListView.setEmptyView(findViewById(R.id.tv_empty));  //如果数据是空，显示空视图
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { //按下列表项后
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Listener positions are offset by one from topics: position 1 opens
                // topics.get(0).
                Topic topic = topics.get(position - 1);
                Router.openTopicDetail(activityContext, topic.getId(), topic.getTitle(), topic.getEffect(), topic.getTags());// 查看话题内容
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {  //滚动状态改变，取得的参数是新的状态。其scrollState有3种状态，分别是SCROLL_STATE_IDLE、SCROLL_STATE_TOUCH_SCROLL、SCROLL_STATE_FLING
                // Picasso requests tagged with activityContext are paused during a fling and
                // resumed when the list rests or is dragged.
                Picasso picasso = Picasso.with(activityContext);
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {   //静止或手指拖动时
                    picasso.resumeTag(activityContext);
                } else {   //惯性滚动时
                    picasso.pauseTag(activityContext);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {  //listView不论有无滚动，只要有显示就调用该方法。其firstVisibleItem为当前第一个可见item的position

                // Runs on each scroll callback, so mIvTop tracks whether the first row is on
                // screen.
                if (firstVisibleItem == 0) {
                    mIvTop.setVisibility(View.GONE);
                } else {
                    mIvTop.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void bindSchoolInfo() {    //更新帮的详细信息界面
        // When a logged-in author has not joined, the screen joins for them by calling onTvs with
        // the join button, which reaches joinSchool because school is already set; the label set
        // below still reflects the joined value of this reply.
        if (App.getInstance().getAuthor() != null) { //如果已经登陆
            if (!Boolean.valueOf(school.getJoined())) {  //如果已经登陆，但是没有加入此帮
                onTvs(mTvSchoolJoin);               //自动加入
            }
        }

        Picasso.with(activityContext).load(school.getImg()).placeholder(R.drawable.default_avatar).into(mIvAvatar);
        mTvTitle.setText(school.getTitle());
        mTvTopicNum.setText("话题 " + school.getTopic_num());
        mTvPostNum.setText("回复 " + school.getPost_num());
        mTvUserList.setText(school.getUser_num());
        if (Boolean.valueOf(school.getJoined())) {
            mTvSchoolJoin.setText("已加入");
        } else {
            mTvSchoolJoin.setText("加入");
        }
    }
}
