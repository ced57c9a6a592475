/*
 * Shows a pull-to-refresh list of schools below a header that holds a rotating banner, requests
 * pages through the data adapter and gets the results back in onMessage. onViewCreated adds the
 * header, wires the list and then requests page one. Message 1072 hides the loading state, stamps
 * the refresh label and rebuilds the banner before merging schools, while message 1103 only merges
 * schools. pageNumber is shared by the loaders and the handler: it is reset to 1 on refresh,
 * incremented before each next-page request and rolled back when a 1103 result fails. A scheduler
 * runs only between onResume and onPause, advancing the banner index off the main thread and
 * posting to a Handler that moves the pager.
 */
package com.sylato.personal.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.BaseFragment;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.http.DataCallback;
import com.sylato.personal.http.api.ActivityMy;
import com.sylato.personal.http.api.MainIndexResult;
import com.sylato.personal.http.api.School;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.SharedUtil;
import com.sylato.personal.utils.TimeUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SchoolFragment extends BaseFragment implements DataCallback {

    /**
     * Assigned by the generated injector during onCreateView, so these views are usable from
     * onViewCreated onward.
     */
    @InjectView(R.id.listview) PullToRefreshListView mListView;
    @InjectView(R.id.iv_search) ImageView mIvSearch;
    @InjectView(R.id.iv_step) ImageView mIvStep;
    @InjectView(R.id.iv_top) ImageView mIvTop;

    private View headerView;
    /**
     * Inflated again on every initFooter call, so removeFooter can only detach the most recently
     * created footer.
     */
    private View footerView;
    ViewPager bannerPager;
    List<View> bannerDots;          // banner 轮播指示点
    TextView bannerTitle;           // banner 标题

    /**
     * The adapter is given this same list, so it is changed in place and followed by
     * notifyDataSetChanged instead of being reassigned.
     */
    List<School> schools = new ArrayList<>();
    /**
     * Replaced on each 1072 result, then filled with a placeholder when empty and cut down to the
     * five dot views by setupBanner.
     */
    List<ActivityMy> activities; // banner 图片
    private SchoolAdapter schoolAdapter;
    private List<ImageView> bannerImages;
    private MyPagerAdapter bannerPagerAdapter;
    /**
     * Written by the scheduler thread in ViewPagerTask and by the page listener, and read by
     * bannerHandler when it moves the pager.
     */
    int currentBannerIndex;         // banner 当前位置
    int selectedDotIndex = 0;       // 上次选中轮播点
    private ScheduledExecutorService bannerScheduler;
    private int scrollIntervalSeconds = 3;  // banner 轮播间隔,单位:秒
    /**
     * The page most recently requested; loadNextPage raises it before sending, and the failure
     * branches of 1103 lower it again.
     */
    private int pageNumber = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                             @Nullable ViewGroup container,
                                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_school_list, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initHeader();
        setupListView();
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new executor is needed on each resume because onPause shuts the previous one down. The
        // first tick comes three seconds after resume, and each later tick comes three seconds
        // after the previous run ends.
        bannerScheduler = Executors.newSingleThreadScheduledExecutor();
        bannerScheduler.scheduleWithFixedDelay(new ViewPagerTask(),
                scrollIntervalSeconds, scrollIntervalSeconds, TimeUnit.SECONDS);
    }



    @Override
    public void onPause() {
        super.onPause();
        // Periodic tasks do not survive shutdown, so the banner stops advancing until onResume()
        // creates a new scheduler.
        bannerScheduler.shutdown();
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what){
            case 1103:
                // The refresh indicator is stopped before the result is checked, so it also stops
                // when the result is null or reports an error.
                mListView.onRefreshComplete();
                MainIndexResult schoolResult = (MainIndexResult) msg.obj;
                if(schoolResult != null){
                    if(schoolResult.getRet() == 0){

                        // When the server reports no further pages, pull-up is disabled by leaving
                        // only pull-from-start, and the footer is added below the last school.
                        if(schoolResult.getData().getNext()){
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }else {
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            initFooter();
                        }
                        // Page 1 replaces the list and any later page is appended, so a pull-down
                        // refresh never doubles the entries.
                        if(pageNumber == 1){
                            schools.clear();
                        }
                        schools.addAll(schoolResult.getData().getSchools());
                        schoolAdapter.notifyDataSetChanged();
                    }else {
                        Hint.showShort(context, schoolResult.getMsg());
                        // Rolls back the increment from loadNextPage. For example, if the request
                        // for page 3 fails, pageNumber goes back to 2, so the next pull-up asks
                        // for page 3 again.
                        if (pageNumber > 1)
                            pageNumber--;
                    }
                } else if (pageNumber > 1) {
                    pageNumber--;
                }
                break;
            case 1072:
                showLoading(false);
                mListView.onRefreshComplete();
                MainIndexResult allSchoolResult = (MainIndexResult) msg.obj;
                if(allSchoolResult != null){
                    if(allSchoolResult.getRet() == 0){
                        // Only the start-side loading layout, selected by the (true, false) flags,
                        // gets the current time as its last-updated label.
                        mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(TimeUtils.formatUpdateTime(getActivity(), Calendar.getInstance().getTimeInMillis()));

                        activities = allSchoolResult.getData().getActivities();
                        // activities must be assigned before this call because setupBanner reads
                        // the field and replaces it with a placeholder when it is null or empty.
                        setupBanner();
                        if(allSchoolResult.getData().getNext()){
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }else {
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            initFooter();
                        }
                        if(pageNumber == 1){
                            schools.clear();
                        }
                        schools.addAll(allSchoolResult.getData().getSchools());
                        schoolAdapter.notifyDataSetChanged();
                    }else {
                        Hint.showShort(context, allSchoolResult.getMsg());
                    }
                }
                break;
            default:
                break;
        }

    }

    @OnClick({R.id.iv_search, R.id.iv_step, R.id.iv_top})
    void onIvs(View v){
        switch (v.getId()){
            case R.id.iv_search:
                Router.openSchoolSearch(context);
                break;
            case R.id.iv_step:
                // The step screen opens only when CommonUtils.checkLoggedIn passes.
                if(CommonUtils.checkLoggedIn(context)){
                    Router.openBbsHistory(context, "");
                }
                break;
            case R.id.iv_top:
                // Jumps to the first list row. The onScroll listener then hides this button
                // because the first visible item becomes 0.
                mListView.getRefreshableView().setSelection(0);
                break;
            default:
                break;
        }
    }

    /**
     * 载入第一页
     */
    private void loadData(boolean isShowDialog) {
        // Resets to page 1 and removes any footer, because a refresh may report more pages again.
        // initFooter adds the footer back only when the server reports no next page.
        pageNumber = 1;
        removeFooter();
        showLoading(isShowDialog);
        getDataAdapter().loadMainIndex();
    }

    /**
     * 滑动读取下一页
     */
    final void loadNextPage() {
        // Pre-increment, so after page 1 the request is sent for "2" and pageNumber already reads
        // 2 when the 1103 result arrives.
        getDataAdapter().loadMainIndexPage(String.valueOf(++pageNumber));
    }

    private void initHeader() {
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_school_list_header, mListView, false);
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // The header is added here, before setupListView sets the adapter, which is the order
        // onViewCreated keeps.
        mListView.getRefreshableView().addHeaderView(headerView);
    }

    private void initFooter() {
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_school_list_footer,mListView,false);
        footerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
        // The same shared flag guards removeFooter, so a footer is removed only under the
        // condition in which it could have been added.
        if(SharedUtil.getInstance(context).isFooterEnabled()){
            mListView.getRefreshableView().addFooterView(footerView);
        }
    }

    private void removeFooter() {
        if(SharedUtil.getInstance(context).isFooterEnabled()){
            mListView.getRefreshableView().removeFooterView(footerView);
        }
    }

    /**
     * 显示 banner 图及标题 轮播点
     */
    void setupBanner() {
        bannerPager = (ViewPager) headerView.findViewById(R.id.vp_banner);
        bannerDots = new ArrayList<>();
        bannerDots.add(0, headerView.findViewById(R.id.view_banner_dot_1));
        bannerDots.add(1, headerView.findViewById(R.id.view_banner_dot_2));
        bannerDots.add(2, headerView.findViewById(R.id.view_banner_dot_3));
        bannerDots.add(3, headerView.findViewById(R.id.view_banner_dot_4));
        bannerDots.add(4, headerView.findViewById(R.id.view_banner_dot_5));
        bannerTitle = (TextView) headerView.findViewById(R.id.tv_banner_title);
        // All five dots start hidden; the loop below shows one dot for each banner page it
        // creates.
        for(int i = 0 ; i < 5; i++){
            bannerDots.get(i).setVisibility(View.GONE);
        }
        // 显示默认占位图
        if(activities == null || activities.size() == 0){
            // The fallback is a single entry with an empty title and topic, so the banner shows
            // one page, and a tap on it opens nothing because the click handler skips empty
            // topics.
            activities = new ArrayList<>();
            ActivityMy activityMy = new ActivityMy();
            activityMy.setImg("123");
            activityMy.setTitle("");
            activityMy.setTopic("");
            activities.add(activityMy);
        }

        // 显示服务器提供图片
        if(activities.size() > bannerDots.size()){
            // For example, seven activities become the first five, matching the five dot views
            // indexed by page position.
            activities = new ArrayList<>(activities.subList(0, bannerDots.size()));
        }
        bannerImages = new ArrayList<>();
        // Each activity shows the dot at its own index, so only as many as there are dot views
        // (five) are kept above.
        for(int i = 0 ; i < activities.size(); i++){
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked index is read from the pager when the tap happens instead of
                    // being captured from the loop, so every image shares the same lookup logic.
                    int position = bannerPager.getCurrentItem();
                    if(!TextUtils.isEmpty(activities.get(position).getTopic())){
                        Router.openTopicDetailNewTask(context, activities.get(position).getTopic());
                    }
                }
            });
            if(!TextUtils.isEmpty(activities.get(i).getImg())){
                Picasso.with(context).load(activities.get(i).getImg())
                        .placeholder(R.drawable.timeline_image_loading)
                        .error(R.drawable.timeline_image_loading)
                        .into(imageView);
            }
            bannerImages.add(imageView);
            bannerDots.get(i).setVisibility(View.VISIBLE);
        }
        if(activities.size() > 0){
            bannerTitle.setText(activities.get(0).getTitle());
        }

        bannerPagerAdapter = new MyPagerAdapter();
        bannerPager.setAdapter(bannerPagerAdapter);
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                bannerTitle.setText(activities.get(position).getTitle());
                // Resets the previously selected dot and marks the new one. Tracking
                // selectedDotIndex avoids having to reset all five dots.
                bannerDots.get(selectedDotIndex).setBackgroundResource(R.drawable.ic_banner_dot_normal);
                bannerDots.get(position).setBackgroundResource(R.drawable.ic_banner_dot_checked);
                selectedDotIndex = position;
                // Keeps the auto-advance in step with manual swipes, so the next tick moves on
                // from the page the user chose.
                currentBannerIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupListView() {

        // Both directions are enabled until a result with no next page switches the list to
        // pull-from-start only.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }
        });
        schoolAdapter = new SchoolAdapter(context, schools);
        mListView.setAdapter(schoolAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 is ignored and realPos subtracts two, so position 2 maps to
                // schools.get(0). The last adapter position opens school search instead of a
                // detail screen.
                int realPos = position - 2;
                // header view， footer view
                if(position != 1){
                    if(position == parent.getCount()-1){
                        Router.openSchoolSearch(context);
                    }else {
                        School subject = schools.get(realPos);
                        // An empty uid is passed when no author is stored in App.
                        String uid = App.getInstance().getAuthor() == null ? "" : App.getInstance().getAuthor().getUid();
                        Router.openSchoolDetail(context,uid,subject.getId());
                    }
                }
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // During a fling, image requests tagged with the context are paused, and they
                // resume once the list is touched or idle, so images do not load for rows that
                // scroll past quickly.
                Picasso picasso = Picasso.with(context);
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        picasso.resumeTag(context);
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        picasso.resumeTag(context);
                        break;
                    case SCROLL_STATE_FLING:
                        picasso.pauseTag(context);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The scroll-to-top button is visible only while the first visible item is not
                // position 0.
                if(firstVisibleItem == 0){
                    mIvTop.setVisibility(View.GONE);
                }else{
                    mIvTop.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * viewPager 定时任务
     */
    private class ViewPagerTask implements Runnable {
        @Override
        public void run() {
            // banner data not loaded yet
            if (activities == null || activities.isEmpty()) {
                return;
            }
            // Wraps around. With three activities, index 2 advances to 0. The empty check above
            // also keeps this modulo from dividing by zero.
            currentBannerIndex = (currentBannerIndex + 1) % activities.size();
            // The pager is not moved from the scheduler thread. A message is posted, and
            // bannerHandler moves the pager on the thread that created the handler.
            bannerHandler.obtainMessage().sendToTarget();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment.
     * SchoolListActivity creates it in onCreate.
     */
    private Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            bannerPager.setCurrentItem(currentBannerIndex);
        }
    };

    /**
     * Banner PagerAdapter
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per ImageView built by setupBanner, so the count matches the trimmed
            // activities list.
            return bannerImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page key is the ImageView itself, as returned by instantiateItem.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(bannerImages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(bannerImages.get(position));
            return bannerImages.get(position);
        }
    }

}
