/*
 * Shows the app's current Author in a header, and below it a pull-to-refresh expandable list of
 * exp or coin records, one tab at a time. onCreate binds the views, fills the header and opens the
 * exp tab. A tab click sets tabType and calls reloadData, pull-down also reloads, and pull-up
 * calls loadMore. Requests go out through dataAdapter, and replies handled in onMessage append a
 * page to the tab's list, rebuild a ShowCoinAdapter from the whole list and expand every group.
 * page and the two lists are the state these calls share.
 */
package com.sylato.personal.usercenter.exp;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.Coin;
import com.sylato.personal.http.api.UserCoinResult;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.TimeUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 我的积分中心
 */
public class ShowCoinActivity extends BaseActivity {
    // 资源对象
    private DataAdapter dataAdapter;
    // 上下文
    private Context context;
    // 组件对象
    @InjectView(R.id.iv_avatar)             CircleImageView     mIvAvatar;
    @InjectView(R.id.tv_user_name)          TextView            mTvUserName;
    @InjectView(R.id.layout_exp)            RelativeLayout      mLayoutExp;
    @InjectView(R.id.tv_exp)                TextView            mTvExp;
    @InjectView(R.id.layout_coin)           RelativeLayout      mLayoutCoin;
    @InjectView(R.id.tv_coin)               TextView            mTvCoin;
    @InjectView(R.id.iv_level)              ImageView           mIvLevel;
    @InjectView(R.id.tv_level)              TextView            mTvLevel;
    @InjectView(R.id.tv_show_rules)         TextView            mTvShowRules;
    @InjectView(R.id.elv_coin)              PullToRefreshExpandableListView mElvCoin;
    // 适配器对象
    private ShowCoinAdapter adapter;
    // 常量
    private final int tabExp = 0;
    /**
     * tabExp and tabCoin are the values tabType takes and the case labels in reloadData and
     * loadMore.
     */
    private final int tabCoin = 1;
    // 全局变量
    private int tabType = 0;
    /**
     * coinList and expList start empty, but reloadData sets the current tab's list to null, which
     * makes onMessage take the next reply's list in place of appending to it.
     */
    private List<Coin> coinList = new ArrayList<>();
    private List<Coin> expList = new ArrayList<>();
    private List<Coin> pendingList = new ArrayList<>();
    /**
     * The page last requested for the current tab. It starts at 1 and is reset only by reloadData.
     * A failed later page steps it back by one.
     */
    private int page = 1;

    /**
     * 当界面被创造的时候触发的细节
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_coin);
        context = ShowCoinActivity.this;
        // dataAdapter sends the tab requests; it must exist before the onExp call at the end of
        // onCreate issues the first one.
        dataAdapter = new DataAdapter(this, context, this);

        // Views must be injected before setMode and showUserInfo touch them, or those calls hit
        // null fields.
        ButterKnife.inject(this);
        setTitle("我的积分记录");
        // 设置刷新模式
        mElvCoin.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置刷新事件：下拉重新加载，上拉加载更多
        mElvCoin.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Pull-down restarts the current tab from page 1; pull-up asks for the next page.
                reloadData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                loadMore();
            }
        });

        // 显示用户信息
        showUserInfo();
        // 显示加载图---开始数据请求
        showLoading(true);
        // 选中经验值tab
        onExp();
    }

    /**
     * 当收到下层适配器数据更新的时候触发
     */
    @Override
    public void onMessage(Message message) {
        // Both cases follow the same path for their own list. On success they append the page,
        // stop the loading and refresh indicators, set the pull mode from getNext and rebuild the
        // adapter. On failure they roll page back and stop the indicators.
        switch (message.what) {
            case 1055:
                UserCoinResult userCoinResult = (UserCoinResult) message.obj;
                if (userCoinResult != null && userCoinResult.getRet() == 0) {
                    if (coinList == null) {
                        // After reloadData the list is null, so the first page's list becomes
                        // coinList itself and later pages are added into it.
                        coinList = userCoinResult.getData().getCoins();
                    } else {
                        coinList.addAll(userCoinResult.getData().getCoins());
                    }
                    // 不显示加载框
                    showLoading(false);
                    // 显示刷新时间
                    mElvCoin.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(TimeUtils.formatUpdateTime(context, Calendar.getInstance().getTimeInMillis()));
                    // onRefreshComplete ends the pull animation started from either direction.
                    mElvCoin.onRefreshComplete();
                    // 根据是否有下一页决定刷新模式
                    if (userCoinResult.getData().getNext()) {
                        // A reply with a next page keeps pull-up enabled; when getNext is false
                        // only pull-down remains, so loadMore cannot ask past the last page.
                        mElvCoin.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        mElvCoin.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    // 设置适配器
                    adapter = new ShowCoinAdapter(context, coinList, ShowCoinAdapter.TYPE_COIN);
                    // A fresh adapter is built from the whole accumulated list each time, so
                    // records with the same time split across two pages join one group.
                    mElvCoin.getRefreshableView().setAdapter(adapter);
                    // 数据刷新完毕之后，展开所有组
                    expandAllGroups();
                } else {
                    // A failed later page is requested again on the next pull-up.
                    if (coinList != null && page > 1) {
                        // Example: loadMore raised page to 3; the failed reply puts it back to 2,
                        // so the next pull-up asks for 3 again. A failed first page leaves page at
                        // 1.
                        page -= 1;
                    }
                    showLoading(false);
                    mElvCoin.onRefreshComplete();
                }
                break;
            case 1056:
                UserCoinResult userExpResult = (UserCoinResult) message.obj;
                // Same flow as the coin case, but it reads getExps and builds the adapter with
                // TYPE_EXP so the group tags read exp.
                if (userExpResult != null && userExpResult.getRet() == 0) {
                    if (expList == null) {
                        expList = userExpResult.getData().getExps();
                    } else {
                        expList.addAll(userExpResult.getData().getExps());
                    }
                    // 不显示加载框
                    showLoading(false);
                    // 显示刷新时间
                    mElvCoin.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(TimeUtils.formatUpdateTime(context, Calendar.getInstance().getTimeInMillis()));
                    mElvCoin.onRefreshComplete();
                    // 根据是否有下一页决定刷新模式
                    if (userExpResult.getData().getNext()) {
                        mElvCoin.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        mElvCoin.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    // 设置适配器
                    adapter = new ShowCoinAdapter(context, expList, ShowCoinAdapter.TYPE_EXP);
                    mElvCoin.getRefreshableView().setAdapter(adapter);
                    // 数据刷新完毕之后，展开所有组
                    expandAllGroups();
                } else {
                    // The check keeps page at 1 or more.
                    if (expList != null && page > 1) {
                        page -= 1;
                    }
                    showLoading(false);
                    mElvCoin.onRefreshComplete();
                }
                break;
        }
    }

    /**
     * 展示用户信息
     */
    private void showUserInfo() {
        // Without an Author the header views keep their layout defaults.
        Author author = App.getInstance().getAuthor();
        if (author != null) {
            // 头像有可能没有,所以需要判断是否加载图片
            if (!TextUtils.isEmpty(author.getHead())) {
                // The avatar loads only for a non-empty head URL, scaled to 300 by 300 and
                // center-cropped; the placeholder shows until it arrives.
                Picasso.with(context).load(author.getHead()).placeholder(R.drawable.default_avatar).resize(300, 300).centerCrop().into(mIvAvatar);
            }
            mTvUserName.setText(author.getNick());
            mTvExp.setText(author.getExp());
                // 经验值底部加下划线
            mTvExp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mTvCoin.setText(author.getCoin());
                // 宝石值底部加下划线
            mTvCoin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // 根据用户等级显示相应的等级图标
            mIvLevel.setImageResource(CommonUtils.getLevelIcon(author.getLevel().getLevel()));
            // 显示用户等级信息
            mTvLevel.setText(author.getLevel().getTitle());
            // 积分规则底部加下划线
            mTvShowRules.setText("积分规则");
            mTvShowRules.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * 重新刷新数据
     */
    final void reloadData() {
        // Mode goes back to BOTH because a last-page reply on either tab may have left only
        // pull-down enabled.
        mElvCoin.setMode(PullToRefreshBase.Mode.BOTH);
        // page returns to 1 for both tabs, since they share one page counter.
        page = 1;
        // 根据不同的类型重新刷新数据
        switch (tabType) {
            case tabExp:
                // 每次进入此方法都需要将exp的list置空，否则会出现数据叠加的恶性问题
                expList = null;
                dataAdapter.getUserCoin(page);
                break;
            case tabCoin:
                // 每次进入此方法都需要将coin的list置空，否则会出现数据叠加的恶性问题
                coinList = null;
                dataAdapter.getUserCoinLog(page);
                break;
        }
    }

    /**
     * 加载第二页及之后页的数据
     */
    final void loadMore() {
        // page is raised before the request, and a failed reply steps it back.
        page += 1;
        // 根据不同的类型加载更多数据
        switch (tabType) {
            // loadMore requests the tab chosen by tabType. A tab switch always goes through
            // reloadData first, so page counts only that tab's pages.
            case tabExp:
                dataAdapter.getUserCoin(page);
                break;
            case tabCoin:
                dataAdapter.getUserCoinLog(page);
                break;
        }
    }

    /**
     * 经验值明细tab
     */
    @OnClick({R.id.layout_exp, R.id.tv_exp}) void onExp() {
        // Setting tabType before reloadData makes the reload and every later loadMore target the
        // exp records.
        tabType = tabExp;
        reloadData();
    }

    /**
     * 宝石明细tab
     */
    @OnClick({R.id.layout_coin, R.id.tv_coin}) void onCoin() {
        // Same as onExp, but for coin records; the other tab's list stays as it was until that tab
        // is reloaded.
        tabType = tabCoin;
        reloadData();
    }

    /**
     * 打开积分规则
     */
    @OnClick(R.id.tv_show_rules) void onShowRules() {
        // Opens the rules screen through the app's Router, with this activity as the starting
        // point.
        Router.openCoinRules(this);
    }

    /**
     * 展开所有组，并屏蔽组的点击收缩
     */
    private void expandAllGroups() {
        // Every group is expanded after each new adapter is set, because a fresh adapter's groups
        // start collapsed.
        for(int i=0; i<adapter.getGroupCount(); i++) {
            mElvCoin.getRefreshableView().expandGroup(i);
        }
        // Returning true consumes group clicks, so taps on headers are ignored and the groups stay
        // expanded.
        mElvCoin.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }
}
