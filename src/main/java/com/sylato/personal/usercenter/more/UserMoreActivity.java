/*
 * Screen of extra settings: it marks whether a newer version is flagged and can hide the
 * recommend-app entry by remote config. Each tapped row leads to another screen, an app-market
 * page, an update check or a logout request. Views and click methods are bound in onCreate, then
 * the version icon is set from stored state and again on each NewVersionEvent posted on the
 * default EventBus. Logout takes two steps: onExitClick shows loading and sends the request, and
 * onMessage's logout case hides loading and, on success, clears session data and closes the
 * screen.
 */
package com.sylato.personal.usercenter.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.home.ChristmasActivity;
import com.sylato.personal.event.NewVersionEvent;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.usercenter.RecommendAppActivity;
import com.sylato.personal.utils.AppLogger;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.SharedUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import de.greenrobot.event.EventBus;

/**
 * 更多设置
 */
public class UserMoreActivity extends BaseActivity {

    @InjectView(R.id.tv_check_new_version)
    TextView mTvCheckNewVersion;

    @InjectView(R.id.tv_recommend_app)
    TextView mTvRecommendApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_more);
        // Binding must follow setContentView so the views exist, and must come before the onEvent
        // call below, which uses mTvCheckNewVersion.
        ButterKnife.inject(this);
        // Registering lets the default EventBus deliver NewVersionEvent posts to onEvent while the
        // screen lives; onDestroy undoes it before the base teardown.
        EventBus.getDefault().register(this);

        setTitle(R.string.title_activity_user_more);
        // Feeds the stored new-version flag through the same handler as bus events, so the icon is
        // right before any event arrives.
        onEvent(new NewVersionEvent(Boolean.valueOf(SharedUtil.getInstance(activityContext).getNewVersion())));
        String content = MobclickAgent.getConfigParams(activityContext, "showRecommendApp");
        if (!TextUtils.isEmpty(content)) {
            AppLogger.logWarn(content);
            // Only the exact value "false" hides the entry; an empty, missing or other value
            // leaves it visible.
            if (content.equals("false")) {
                mTvRecommendApp.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1012: // 登出
                // Loading is hidden for every logout reply, including a null result or a nonzero
                // ret, in which case the screen stays open.
                showLoading(false);
                BaseResult baseResult = (BaseResult) msg.obj;
                if (baseResult != null) {
                    // A ret of 0 counts as success: the app-wide logout and clearing of signed
                    // data happen before finish closes the screen.
                    if (baseResult.getRet() == 0) {
                        Hint.showShort(this, baseResult.getMsg());
                        App.getInstance().logout();
                        SharedUtil.getInstance(this).clearSignedDate();
                        SharedUtil.getInstance(this).clearSignedHistory();
                        finish();
                    }
                }
                break;
        }
    }

    @OnClick(R.id.tv_disclaimer)
    void onDisclaimerClick() {
        startActivity(new Intent(this, DisclaimerActivity.class));
    }

    @OnClick(R.id.tv_about_sylato)
    void onAboutClick() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @OnClick(R.id.btn_exit)
    protected void onExitClick() {
        showLoading(true);
        getDataAdapter().requestLogout();
    }

    @OnClick(R.id.tv_feed_back)
    void onFeedBackClick() {
        startActivity(new Intent(this, FeedBackActivity.class));
    }

    @OnClick(R.id.tv_follow_weibo)
    void onFollowWeiboClick() {
        final String url = "http://weibo.cn/u/1234567890";
        Intent intent = new Intent(this, ChristmasActivity.class);
        intent.putExtra("title", getString(R.string.follow_weibo));
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @OnClick(R.id.tv_score_app)
    void onScoreAppClick() {
        //跳转到应用市场评分页
        try {
            // If no installed app can open the market URI, startActivity throws, and the catch
            // shows a hint instead of crashing.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            Hint.showLong(this, "您的手机未安装应用市场");
        }
    }

    @OnClick(R.id.tv_check_new_version)
    void onCheckUpdateClick() {
        // Turning auto-popup off leaves the reaction to the listener, which is registered before
        // forceUpdate starts the check so the result reaches it.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // Status 0 opens the update dialog with the returned info, 1 to 3 each show a
                // toast, and any other status does nothing.
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(UserMoreActivity.this, updateInfo);
                        break;
                    case 1: // has no update
                        Toast.makeText(UserMoreActivity.this, "您使用的是最新的版本", Toast.LENGTH_SHORT).show();
                        break;
                    case 2: // none wifi
                        Toast.makeText(UserMoreActivity.this, "没有wifi连接， 只在wifi下才能更新", Toast.LENGTH_SHORT).show();
                        break;
                    case 3: // time out
                        Toast.makeText(UserMoreActivity.this, "检查更新超时", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        UmengUpdateAgent.forceUpdate(this);
    }
    @OnClick(R.id.tv_recommend_app)
    void onRecommendApp() {
        Intent intent = new Intent(activityContext,RecommendAppActivity.class);
        startActivity(intent);
    }
    /**
     * Named onEvent so EventBus delivers NewVersionEvent to it; onCreate also calls it directly.
     * The red drawable marks a pending update, and either drawable goes above the text with no
     * side drawables.
     */
    public void onEvent(NewVersionEvent newVersionEvent) {
        if (newVersionEvent.ismHasNew()) {
            mTvCheckNewVersion.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.checknewvision_red), null, null);
        } else {
            mTvCheckNewVersion.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.checknewvision), null, null);
        }
    }
}
