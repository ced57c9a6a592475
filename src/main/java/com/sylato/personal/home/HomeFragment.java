/*
 * Runs the home screen: a pull-to-refresh topic list with a header that holds skin-score
 * comparisons, a banner or single picture taken from remote config, and two top bars.
 * refreshTopics sets pageIndex to 0, and loadTopics then asks dataAdapter for the service home
 * (the first topic page plus scores and card data) or for a later topic board page. Results come
 * back through onMessage, keyed by msg.what, which refills the shared topics list, stores
 * pageIndex, switches the list's pull modes and applies the scores. topicList must be found before
 * initHeader runs, because the header is inflated against it and added to it. The fragment is
 * registered on EventBus while its view exists, and each login status event reloads from the first
 * page.
 */
package com.sylato.personal.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.f2prateek.dart.Dart;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.BaseFragment;
import com.sylato.personal.R;
import com.sylato.personal.bbs.TopicListAdapter;
import com.sylato.personal.common.Router;
import com.sylato.personal.event.LoginStatusEvent;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.DataCallback;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.http.api.ServiceHomeResult;
import com.sylato.personal.http.api.Topic;
import com.sylato.personal.http.api.TopicBoardResult;
import com.sylato.personal.testskin.TestSkinDoc;
import com.sylato.personal.usercenter.expert.XiaoPActivity;
import com.sylato.personal.utils.AppLogger;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.SharedUtil;
import com.sylato.personal.utils.TimeUtils;
import com.sylato.personal.widget.LoopViewPager;
import com.sylato.personal.widget.ScoreCompareView;
import com.squareup.picasso.Picasso;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements DataCallback so that every request made through dataAdapter reports back to onMessage
 * with a what code and a result object.
 */
public class HomeFragment extends BaseFragment implements DataCallback {

    /**
     * This field and the other injected fields come from the header layout, not the fragment
     * layout, because initHeader injects with the inflated header as source.
     */
    @InjectView(R.id.tv_percent)
    TextView mTvPercent;
    @InjectView(R.id.tv_result_hint)
    TextView mTvResultHint;

    @InjectView(R.id.iv_start_test)
    ImageView mIvStartTest;
    @InjectView(R.id.layout_unlogin_top_bar_activity_ing)
    RelativeLayout mLayoutUnloginTopBar;
    @InjectView(R.id.iv_unlogin_header_vedio)
    ImageView mIvUnloginVedio;
    @InjectView(R.id.iv_unlogin_header_test)
    ImageView mIvUnloginTest;
    @InjectView(R.id.layout_unlogin_top_bar_activity_finished)
    RelativeLayout mLayoutUnloginTopBarFinished;
    @InjectView(R.id.iv_unlogin_header_vedio_finished)
    ImageView mIvUnloginVedioFinished;
    @InjectView(R.id.iv_unlogin_header_test_finished)
    ImageView mIvUnloginTestFinished;
    @InjectView(R.id.layout_header_picture)
    LinearLayout mLayoutHeaderPicture;
    @InjectView(R.id.iv_header)
    ImageView mIvHeader;

    @InjectView(R.id.vp_banner)
    LoopViewPager mVpBanner;

    @InjectView(R.id.tv_banner_title)
    TextView mTvBannerTitle;

    /**
     * topicList and topButton are looked up with findViewById in the fragment layout; they are not
     * injected.
     */
    protected PullToRefreshListView topicList;
    protected TopicListAdapter topicAdapter;
    @InjectView(R.id.iv_topicvp)
    ImageView mIv_topicvp;

    protected ImageView topButton;

    protected DataAdapter dataAdapter;
    /**
     * The same list instance is handed to topicAdapter.setData; onMessage only clears and refills
     * it and then notifies the adapter, so the reference never changes.
     */
    protected final List<Topic> topics = new ArrayList<>();

    /**
     * Index i holds the view for skinNames[i].
     */
    @InjectViews({R.id.score_meibai, R.id.score_shuirun, R.id.score_junyun, R.id.score_jinzhi, R.id.score_seban})
    List<ScoreCompareView> scoreViews;
    @InjectViews({R.id.view_banner_dot_1, R.id.view_banner_dot_2, R.id.view_banner_dot_3,
            R.id.view_banner_dot_4, R.id.view_banner_dot_5})
    List<View> bannerDots;

    /**
     * Server scores keyed by the skinNames entries. A one-element list is treated as the current
     * score alone; with two or more elements, element 1 is the value passed on as the current
     * score.
     */
    HashMap<String, ArrayList<Float>> skinScore;
    /**
     * Each entry is both a skinScore map key and the title shown on its score view; skinKeys
     * gives, at the same index, the extra name used when the score is passed to XiaoPActivity.
     */
    static final String[] skinNames = new String[]{"美白", "水分", "肤色", "毛孔", "色斑"};
    static final String[] skinKeys = new String[]{"meibai", "shuifen", "fuse", "maokong", "seban"};

    private static final int DEFAULT_OFFSET_272 = 272;
    private static final int DEFAULT_OFFSET_200 = 200;
    private static final int DEFAULT_OFFSET_137 = 137;
    private static final int DEFAULT_OFFSET_155 = 155;
    private static final int DEFAULT_OFFSET_54 = 54;
    private static final int DEFAULT_OFFSET_111 = 111;
    private static final int DEFAULT_OFFSET_39 = 39;
    private static final int SCORE_MAX_WIDTH = 640;
    private static final int SCORE_MAX_HEIGHT = 248;
    /**
     * 0 means the next load fetches the service home; otherwise it is the last page number
     * reported by the server, and loadTopics asks for the page after it.
     */
    private int pageIndex;
    private static final int REQUEST_HEADER_CLICK = 1;
    /**
     * Null until initBanner runs, then an empty list, the single configured image or up to five
     * images; MyPagerAdapter's page count comes from it.
     */
    private List<String> bannerImages;
    /**
     * Parallel to bannerImages: link i is opened when image i is clicked.
     */
    List<String> bannerLinks;

    private MyPagerAdapter bannerAdapter;

    /**
     * Optional hook for the host activity: if it implements this, it receives the available card
     * count after each successful home load.
     */
    public interface OnCardAvailableCallBack {
        void onCardAvailable(int num);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Dart fills the fragment's extra fields from the arguments, so injection is skipped
            // when none were given.
            Dart.inject(this, args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created first because refreshTopics and the push callback below both call it.
        dataAdapter = new DataAdapter(this, getActivity(), this);
        topicList = (PullToRefreshListView) view.findViewById(R.id.list_bbs);
        topButton = (ImageView) view.findViewById(R.id.iv_top);

        // Needs topicList from the line above, because the header is inflated with it as parent
        // and added to it. It also runs before the adapter is set, since older ListView versions
        // only accept addHeaderView before setAdapter.
        initHeader();
        topButton.setVisibility(View.GONE);
        topButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Position 0 is the header row, so this scrolls the list back to its very top.
                    topicList.getRefreshableView().setSelection(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        topicAdapter = new TopicListAdapter(getActivity(), this);
        topicAdapter.setData(topics);
        topicList.setAdapter(topicAdapter);

        // Pull down reloads from the first page; pull up loads the next page, and it is only
        // possible once onMessage has set Mode.BOTH because the server reported more pages.
        topicList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshTopics();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadTopics();
            }
        });
        topicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The parent's adapter is asked rather than topicAdapter because positions count
                // the header row; the header position does not yield a Topic, which the check
                // below filters out.
                Object t = parent.getAdapter().getItem(position);
                if (t == null || !(t instanceof Topic)) {
                    return;
                }
                Topic topic = (Topic) t;
                // Topics whose expert identity is exactly "jmxiaop" open XiaoPActivity with the
                // user's scores; every other topic opens its detail page.
                if (!TextUtils.isEmpty(topic.getExpertIdentity()) && topic.getExpertIdentity().equals("jmxiaop")) {
                    Intent intent1 = new Intent(getActivity(), XiaoPActivity.class);
                    // Scores go into the intent only when skinScore is loaded and non-empty; if it
                    // is null, no have_result extra is sent at all. Names missing from the map are
                    // skipped, an empty list sets have_result to false and stops the loop, so
                    // later keys are not added. For example [60.0, 72.5] puts 72.5 under
                    // skinKeys[i], and [60.0] puts 60.0.
                    if (skinScore != null && skinScore.size() > 0) {
                        boolean haveResult = true;
                        for (int i = 0; i < skinNames.length; i++) {
                            String key = skinNames[i];
                            ArrayList<Float> score = skinScore.get(key);
                            if (score == null) {
                                continue;
                            }
                            if(score.size()!=0)
                            {
                                if (score.size()==1) {
                                    AppLogger.logWarn("test_value: " + score.get(0));

                                    intent1.putExtra(skinKeys[i], (Serializable) score.get(0));
                                } else if (score.size() > 1) {
                                    AppLogger.logWarn("test_value: " + score.get(1));

                                    intent1.putExtra(skinKeys[i], (Serializable) score.get(1));
                                }
                            }else{
                                haveResult = false;
                                break;
                            }
                        }

                        intent1.putExtra("have_result",haveResult);
                    }
                    startActivity(intent1);
                } else {
                    Router.openTopicDetail(getActivity(), topic.getId(), topic.getTitle(), topic.getEffect(), topic.getTags());
                }
            }
        });
        topicList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Only Picasso requests tagged with this fragment are affected, the header picture
                // among them: loading pauses during a fling and resumes on touch scroll or idle.
                Picasso picasso = Picasso.with(getActivity());
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                        || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    picasso.resumeTag(HomeFragment.this);
                } else {
                    picasso.pauseTag(HomeFragment.this);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Position 0 is the header row, so the top button shows only after the header has
                // scrolled out of first place.
                if (firstVisibleItem == 0) {
                    topButton.setVisibility(View.GONE);
                } else {
                    topButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // The loading indicator stays up until the 1027 result arrives, which hides it whether or
        // not the load succeeded.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(true);
        }
        refreshTopics();
        // Registration lets onEvent receive LoginStatusEvent; it is paired with the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);

        // Push registration runs only for a logged-in user, with the account "user" plus the uid.
        // On success the token is saved in SharedUtil and then read back to send with
        // refreshChatToken.
        if (App.getInstance().getAuthor() != null) {
            Log.e("XGPushUtils", "信鸽注册inHomeFragment");
            //信鸽推送
            XGPushManager.registerPush(context,
                    // 传入用户id
                    "user" + App.getInstance().getAuthor().getUid(),
                    new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object data, int flag) {
                            Log.e("XGPushUtils", "+++ register push sucess. token:" + data);
                            SharedUtil.getInstance(context).setXgToken(String.valueOf(data));
                            Log.e("XGPushUtils", "token保存本地成功");
                            dataAdapter.refreshChatToken(App.getInstance().getAuthor().getUid(), SharedUtil.getInstance(context).getXgToken());
                        }

                        @Override
                        public void onFail(Object data, int errCode, String msg) {
                            Log.e("XGPushUtils",
                                    "+++ register push fail. token:" + data
                                            + ", errCode:" + errCode + ",msg:"
                                            + msg);
                            Log.e("XGPushUtils", "user" + App.getInstance().getAuthor().getUid());

                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only an OK result for REQUEST_HEADER_CLICK acts, posting the same "click home header"
        // event that the header's test buttons post.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_HEADER_CLICK:
                    EventBus.getDefault().post("click home header");
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here matches the registration in onViewCreated, so each created view
        // registers exactly once.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Resetting to 0 makes loadTopics fetch the service home, which also refreshes the scores, the
     * card data and the top bar.
     */
    protected void refreshTopics() {
        pageIndex = 0;

        loadTopics();
    }

    /**
     * For example, after a home load pageIndex is 1, so a pull-up requests page 2, and the page
     * number the server returns is stored as the new pageIndex.
     */
    final void loadTopics() {
        if (pageIndex == 0) {
            dataAdapter.getServiceHome();
        } else {
            dataAdapter.getTopicBoardPage(pageIndex + 1);
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // A TopicBoardResult for a later page. A reported page of 1 replaces the list; any
            // other page is appended. getNext decides whether pull-up stays enabled.
            case 1028:
                TopicBoardResult ret = (TopicBoardResult) msg.obj;
                if (ret != null) {
                    if (ret.getRet() == 0) {
                        topicList.getLoadingLayoutProxy(true, false)
                                .setLastUpdatedLabel(TimeUtils.formatUpdateTime(getActivity(), Calendar.getInstance().getTimeInMillis()));
                        pageIndex = ret.getData().getPageIndex();
                        if (pageIndex == 1) {
                            topics.clear();
                        }
                        topics.addAll(ret.getData().getTopics());
                        topicAdapter.notifyDataSetChanged();
                        if (ret.getData().getNext()) {
                            topicList.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            topicList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    } else {
                        Hint.showShort(getActivity(), ret.getMsg());
                    }
                }
                // Called even for a null or failed result, so the pull indicator always stops.
                topicList.onRefreshComplete();
                break;
            // The service home result: switches, scores, the first topic page and card data.
            case 1027:
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showLoading(false);
                }
                ServiceHomeResult serviceHomeResult = (ServiceHomeResult) msg.obj;
                if (serviceHomeResult != null) {
                    if (serviceHomeResult.getRet() == 0) {
                        //初始值
                        SharedUtil.getInstance(context).setCanSchoolCreate(serviceHomeResult.getData().isCanSchoolCreate());
                        SharedUtil.getInstance(context).setCanChatCreate(serviceHomeResult.getData().isCanChatCreate());
                        applySkinScores(serviceHomeResult);

                        topicList.getLoadingLayoutProxy(true, false)
                                .setLastUpdatedLabel(TimeUtils.formatUpdateTime(getActivity(), Calendar.getInstance().getTimeInMillis()));
                        // Set to 1 so the next pull-up requests page 2.
                        pageIndex = 1;
                        topics.clear();
                        topics.addAll(serviceHomeResult.getData().getTopics().getTopics());
                        topicAdapter.notifyDataSetChanged();
                        if (serviceHomeResult.getData().getTopics().getNext()) {
                            topicList.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            topicList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }

                        //优惠券可用数
                        if (getActivity() instanceof OnCardAvailableCallBack) {
                            ((OnCardAvailableCallBack) getActivity()).onCardAvailable(serviceHomeResult.getData().getCardAvailable());
                        }
                        App.getInstance().setIntSetting(serviceHomeResult.getData().getCardTimeLimit());
                        // After a successful home load the finished bar replaces the other bar,
                        // which initHeader hid at start.
                        mLayoutUnloginTopBar.setVisibility(View.GONE);
                        mLayoutUnloginTopBarFinished.setVisibility(View.VISIBLE);
                    } else {
                        Hint.showShort(getActivity(), serviceHomeResult.getMsg());
                    }
                }
                topicList.onRefreshComplete();
                break;
            // Carries a BaseResult; success is only logged, and a failure shows the server
            // message.
            case 1100:
                BaseResult result = (BaseResult) msg.obj;
                if (result != null) {
                    if (result.getRet() == 0) {
                        //信鸽推送
                        AppLogger.logWarn("token提交成功inHomeFragment");
                    } else {
                        Hint.showShort(context, result.getMsg());
                    }
                }
                break;
        }
    }

    /**
     * Returns without touching any view when no user is logged in or the result is null, so a call
     * with null leaves skinScore and the shown scores as they were. The rank is clamped and
     * scaled: -0.2 shows "0", and 0.856 becomes (int) 85.6 and shows "85". Names absent from the
     * map reset their view to 0 and 0.
     */
    private void applySkinScores(ServiceHomeResult serviceHomeResult) {
        if (App.getInstance().getAuthor() == null || serviceHomeResult == null) {
            return;
        }
        skinScore = serviceHomeResult.getData().getSkinScore();
        // only show the scores when every item has a value
        for (Map.Entry<String, ArrayList<Float>> entry : skinScore.entrySet()) {
            int len = entry.getValue().size();
            if (len == 0) {
                return;
            }
        }
        mTvResultHint.setText(TestSkinDoc.summarizeTrend(skinScore));
        float rank = serviceHomeResult.getData().getRank();
        if (rank < 0) {
            rank = 0;
        }
        mTvPercent.setText(String.valueOf((int) (rank * 100)));

        for (int i = 0; i < skinNames.length; i++) {
            String name = skinNames[i];
            ArrayList<Float> values = skinScore.get(name);
            ScoreCompareView scoreView = scoreViews.get(i);
            if (values != null) {
                // Two or more values compare element 0 with element 1; a single value is shown
                // alone as the current score with 0 as the other.
                if (values.size() >= 2) {
                    scoreView.setOnlyCurrent(false);
                    scoreView.setScores(values.get(0), values.get(1));
                    scoreView.setScoreTitle(name);
                } else if (values.size() >= 1) {
                    scoreView.setOnlyCurrent(true);
                    scoreView.setScores(0, values.get(0));
                    scoreView.setScoreTitle(name);
                }
            } else {
                scoreView.setScores(0, 0);
            }
        }
    }

    /**
     * Inflates the header with topicList as parent only for layout params (attachToRoot is false),
     * injects its views, then fills the banner, the picture and the click handlers from Umeng
     * config params before adding the header to the list.
     */
    protected void initHeader() {
        View header = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_home_header_v2_christmas, topicList, false);
        ButterKnife.inject(this, header);
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        initBanner();
        //图片部分
        final String pictureUrl = MobclickAgent.getConfigParams(context, "home_banner_picture_url");
        final String topicId = MobclickAgent.getConfigParams(context, "home_banner_topic_id");
        if (!TextUtils.isEmpty(pictureUrl)) {
            int w = context.getResources().getDisplayMetrics().widthPixels;
            // Keeps a 439:230 width-to-height ratio: a 1080-pixel-wide screen gives 1080 * 230 /
            // 439 = 565 pixels of height after integer division.
            final int h = w * 230 / 439;
            ViewGroup.LayoutParams para = mIvHeader.getLayoutParams();
            para.width = w;
            para.height = h;
            mIvHeader.setLayoutParams(para);
            // Tagged with this fragment so the list's scroll listener can pause and resume it;
            // skipMemoryCache makes each load bypass Picasso's memory cache.
            Picasso.with(context)
                    .load(pictureUrl)
                    .resize(w, h)
                    .centerCrop()
                    .placeholder(R.drawable.timeline_image_loading)
                    .tag(HomeFragment.this)
                    .error(R.drawable.timeline_image_loading)
                    .skipMemoryCache()
                    .into(mIvHeader);
        }
        if (!TextUtils.isEmpty(topicId)) {
            mIvHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.openTopicDetailNewTask(context, topicId);
                }
            });
        }
        // Both top bars start hidden; a successful home load later shows the finished bar.
        mLayoutUnloginTopBar.setVisibility(View.GONE);
        mLayoutUnloginTopBarFinished.setVisibility(View.GONE);
        mIvUnloginVedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.openVideoHelper(getActivity());
            }
        });
        mIvUnloginVedioFinished.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.openVideoHelper(getActivity());
            }
        });
        // The three test buttons all post the same string event.
        mIvStartTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("click home header");
            }
        });
        mIvUnloginTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("click home header");
            }
        });
        mIvUnloginTestFinished.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("click home header");
            }
        });

        // Added to the inner ListView so the header scrolls as the list's first row.
        topicList.getRefreshableView().addHeaderView(header);
    }

    /**
     * On logout applySkinScores(null) returns at once; in both cases the list is reloaded from the
     * first page, which also reloads the scores.
     */
    public void onEvent(LoginStatusEvent event) {

        if (!event.isLogin()) {
            applySkinScores(null);
        }
        AppLogger.logInfoTagged("test", "onEvent-getFirstPage");
        this.refreshTopics();
    }

    /**
     * Three cases by image count: none hides the pager and shows the static image without loading
     * or click handling; one loads it into the static image and opens link 0 on click; more than
     * one shows the pager with one visible dot per image.
     */
    void initBanner() {

        String bannerLoopImages = MobclickAgent.getConfigParams(context, "home_banner_loop_image");
        String bannerLoopUrls = MobclickAgent.getConfigParams(context, "home_banner_loop_url");
        // The config strings are comma-separated lists, for example "a.jpg,b.jpg" yields two
        // entries, and the link list is split the same way and paired with the images by index.
        bannerImages = TextUtils.isEmpty(bannerLoopImages) ? null : Arrays.asList(bannerLoopImages.split(","));
        bannerLinks = Arrays.asList(bannerLoopUrls.split(","));
        if (bannerImages == null || bannerImages.size() == 0) {
            bannerImages = new ArrayList<String>();
            mVpBanner.setVisibility(View.GONE);
            mIv_topicvp.setVisibility(View.VISIBLE);
        } else {
            if (bannerImages.size() == 1) {
                mIv_topicvp.setVisibility(View.VISIBLE);
                mVpBanner.setVisibility(View.GONE);
                mIv_topicvp.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.with(context).load(bannerImages.get(0)).into(mIv_topicvp);
                mIv_topicvp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.openWebView(context, "详情", bannerLinks.get(0));
                    }
                });
            } else {
                mVpBanner.setVisibility(View.VISIBLE);
                // One dot is shown per image, and bannerDots holds five views, so at most five
                // images are kept.
                if (bannerImages.size() > bannerDots.size()) {
                    bannerImages = bannerImages.subList(0, bannerDots.size());
                }
                // Only the first n dots are made visible; the rest keep the visibility set in the
                // layout.
                for (int i = 0; i < bannerImages.size(); i++) {
                    View view = bannerDots.get(i);
                    view.setVisibility(View.VISIBLE);
                }
                bannerAdapter = new MyPagerAdapter();
                mVpBanner.setAdapter(bannerAdapter);
                mVpBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        selectBannerDot(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });
            }
        }
    }

    /**
     * position must be below bannerDots.size(), which is five. The chosen dot gets the checked
     * background and every other dot, hidden ones included, gets the normal one.
     */
    public void selectBannerDot(int position) {
        View view = bannerDots.get(position);
        view.setBackgroundResource(R.drawable.ic_banner_dot_checked);
        for (int j = 0; j < bannerDots.size(); j++) {
            if (j != position) {
                View otherView = bannerDots.get(j);
                otherView.setBackgroundResource(R.drawable.ic_banner_dot_normal);
            }
        }
    }

    class MyPagerAdapter extends android.support.v4.view.PagerAdapter {

        @Override
        public int getCount() {
            // The page count equals the image count after the list was cut to five.
            return bannerImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent and added to the container below, so each page is a fresh
            // view that destroyItem removes again.
            ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.home_image, null, false);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the link at the pager's current item, which is the page on screen when
                    // it is tapped; bannerLinks needs at least as many entries as there are
                    // images.
                    int currentSelectedPosition = mVpBanner.getCurrentItem();
                    Router.openWebView(context, "详情", bannerLinks.get(currentSelectedPosition));
                }
            });
            if (bannerImages.size() >= 1) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.with(context).load(bannerImages.get(position)).into(imageView);
            }
            container.addView(imageView);
            return imageView;
        }
    }
}
