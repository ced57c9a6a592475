/*
 * Hosts the five-page main screen: a ViewPager of fragments (home, school, skin test, cosmetics,
 * user centre) driven by swipes and by a row of tab TextViews, with the title, icons and right
 * text changed per page. onCreate either builds the pager at once or, when the intent carries
 * is_delay, shows loading and posts DelayedPagerSetup to call initPager a second later. Until
 * initPager runs, mPager and tabs are null, which is why several callbacks check mPager first.
 * Page changes flow through MainPageChangeListener and tab clicks through onClickTab, while
 * schoolSelected, set by onCardAvailable, decides whether page 0 shows the right text.
 */
package com.sylato.personal.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.BaseFragment;
import com.sylato.personal.R;
import com.sylato.personal.chat.SchoolFragment;
import com.sylato.personal.chat.TopicSearchActivity;
import com.sylato.personal.common.Router;
import com.sylato.personal.cosmetics.CosmeticListFragment;
import com.sylato.personal.cosmetics.CosmeticsSearchIndexActivity;
import com.sylato.personal.event.FollowStatusChangeEvent;
import com.sylato.personal.event.NewVersionEvent;
import com.sylato.personal.home.HomeFragment;
import com.sylato.personal.push.Utils;
import com.sylato.personal.testskin.TestSkinFragment;
import com.sylato.personal.usercenter.UserCenterTabFragment;
import com.sylato.personal.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MainActivity extends BaseActivity implements HomeFragment.OnCardAvailableCallBack {

    private boolean followChanged = false;
    private static float tabAlpha = 0.75f;
    /**
     * Carries the delayed initPager; onDestroy clears its queue so the setup cannot run after the
     * activity is gone.
     */
    private final Handler delayHandler = new Handler();

    @InjectView(R.id.pager)
    public ViewPager mPager;
    @InjectViews({ R.id.tv_tab_home, R.id.tv_tab_bbs, R.id.tv_tab_testskin, R.id.tv_tab_cosmetic, R.id.tv_tab_usercenter })
    List<TextView> tabs;


    /**
     * True only after the home fragment reported n == 1 through onCardAvailable while page 0 was
     * showing; onClickTab and onPageSelected read it to show or hide the right text.
     */
    private boolean schoolSelected = false;


    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        App.getInstance().getPreferenceManager().logout();
        MobclickAgent.updateOnlineConfig(activityContext);
        // With is_delay the whole view setup waits 1000 ms behind a loading indicator, and the
        // update checks in the else branch are skipped on that path.
        if (getIntent().getBooleanExtra("is_delay", false)) {
            showLoading(true);
            delayHandler.postDelayed(new DelayedPagerSetup(this), 1000);

        } else {
            UmengUpdateAgent.setUpdateAutoPopup(true);
            UmengUpdateAgent.update(this);//应用更新
            CommonUtils.checkForUpdate(activityContext);
            initPager();
        }
        // The right text label and its first visibility are set on both paths, before the pager
        // may exist.
        updateRightText("\u9886\u6d4b\u80a4\u5361");
        setRightTextVisible(App.getInstance().isLoggedIn());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mPager is still null during the delayed start, so this check keeps onResume from failing
        // in that second.
        if (mPager != null && mPager.getCurrentItem() == 0) {
            setRightTextVisible(App.getInstance().isLoggedIn());
        }
    }

    final void initPager() {
        // Injection happens here and not in onCreate, so on the delayed path the view fields stay
        // null until this runs.
        ButterKnife.inject(this);
        MainPageAdapter adapter = new MainPageAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapter);
        mPager.setOnPageChangeListener(new MainPageChangeListener());
        // A limit of 5 with five pages keeps every fragment attached, so the later instantiateItem
        // lookups at index 1 and 2 find fragments already created.
        mPager.setOffscreenPageLimit(5);
        mPager.setCurrentItem(0);

        // The first tab is marked by hand in case setting item 0 on a fresh adapter does not fire
        // onPageSelected.
        tabs.get(0).setSelected(true);
        setLeftIconVisible(false);
        // Registering here means the onEvent callbacks, which use mPager and tabs, only arrive
        // once those exist.
        EventBus.getDefault().register(this);
        setupPushNotification();
        registerPush();
        MobclickAgent.updateOnlineConfig(this);
        getDataAdapter().refreshUserSession(this);//刷新用户信息
    }

    @Override
    public void onBackPressed() {
        // the page at index 1 may consume the back press itself, as does the delayed start before initPager
        if (mPager == null || (mPager.getCurrentItem() == 1 && ((BaseFragment) mPager.getAdapter().instantiateItem(mPager, 1)).isLoadingEnabled())) {
            return;
        } else {
            // Otherwise the skin-test page's checked items are cleared and the task is sent to the
            // background instead of finishing the activity.
            TestSkinFragment fragment = (TestSkinFragment) mPager.getAdapter().instantiateItem(mPager, 2);
            fragment.deleteAllChecked();
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String action = intent.getAction();
        // Only this push login action is handled: its access token starts push work with mode 1,
        // unlike the mode 0 api_key start used in setupPushNotification and registerPush.
        if ("com.baidu.pushdemo.action.LOGIN".equals(action)) {
            String accessToken = intent.getStringExtra("access_token");
            PushManager.startWork(getApplicationContext(), 1, accessToken);
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, including a DelayedPagerSetup
        // not yet run.
        delayHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(FollowStatusChangeEvent c) {
        followChanged = true;
    }

    /**
     * Only the exact string "click home header" is acted on, jumping to page 2 without animation,
     * which also fires onPageSelected; other String events are ignored.
     */
    public void onEvent(String event) {
        if (event.equals("click home header")) {
            mPager.setCurrentItem(2, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is handed to the SSO handler of the social login service registered for this
        // request code; results with no handler pass through untouched.
        UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService("com.umeng.login").getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @SuppressLint("InflateParams")
    private View createTabIndicator(int resId) {
        View v = getLayoutInflater().inflate(R.layout.tab_indicator, null);
        ImageView iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
        iv_icon.setImageResource(resId);
        return v;
    }

    @Override
    public void onCardAvailable(int n) {
        // Reset first, so a call while another page shows, or with n other than 1, leaves it
        // false; the app flag is only written on page 0. Example: n = 1 on page 0 sets true and
        // shows the right text, while n = 0 there, or any n on page 3, hides it.
        schoolSelected = false;
        if (mPager != null && mPager.getCurrentItem() == 0) {

            if (n == 1)
            {
                schoolSelected = true;
                setRightTextVisible(true);
            } else {
                setRightTextVisible(false);
            }
            App.getInstance().setFlagSetting(schoolSelected);

        } else {
            setRightTextVisible(false);
        }

    }

    @OnClick({ R.id.tv_tab_home, R.id.tv_tab_bbs, R.id.tv_tab_testskin, R.id.tv_tab_cosmetic, R.id.tv_tab_usercenter })
    public void onClickTab(View v) {
        // Selection is by reference: the clicked view is compared with each list entry, and only
        // the matching tab stays selected.
        for (TextView tab : tabs) {
            if (tab == v) {
                tab.setSelected(true);
            } else {
                tab.setSelected(false);
            }
        }

        // indexOf turns the clicked view into a page index from the list order; when the page
        // changes, setCurrentItem also fires onPageSelected, which repeats the tab and right-text
        // updates.
        mPager.setCurrentItem(tabs.indexOf(v), false);
        if (mPager.getCurrentItem() == 0) {
            if (schoolSelected) {
                setRightTextVisible(true);
            } else {
                setRightTextVisible(false);
            }
        } else {
            setRightTextVisible(false);
        }
    }

    @Override
    protected void onRightTextClick() {
        // Only page 0 has a right-text action, and it opens CardavailableActivity only when
        // checkLoggedIn passes.
        int index = mPager.getCurrentItem();
        switch (index) {
            case 0:
                if (CommonUtils.checkLoggedIn(this)) {
                    Intent it = new Intent(this, CardavailableActivity.class);
                    startActivity(it);
                }
                break;
        }
    }

    @Override
    protected void onLeftIconClick() {
        int index = mPager.getCurrentItem();
        // Only page 1 reacts, opening topic search with an empty school id under request code 201.
        if (index == 1) {
            Intent mIntent = new Intent(this, TopicSearchActivity.class).putExtra(TopicSearchActivity.EXTRA_SCHOOL_ID, "");
            startActivityForResult(mIntent, 201);
        }
    }

    @Override
    protected void onLeftTextClick() {
        int index = mPager.getCurrentItem();
        switch (index) {
            case 0:
                break;
            default:
                break;
        }
        super.onLeftTextClick();
    }

    @Override
    protected void onRightIconClick() {
        // Each branch matches the icon set in onPageSelected: search on page 3, school room on 1
        // and 4 (login required), video helper on 2; page 0 hides the icon, so nothing is handled
        // there.
        int index = mPager.getCurrentItem();
        if (index == 3) {
            Intent intent = new Intent(this, CosmeticsSearchIndexActivity.class);
            startActivity(intent);
        } else if (index == 1 || index == 4) {
            if (CommonUtils.checkLoggedIn(this)) {
                Router.openRoomMy(activityContext, "");
            }

        } else if (index == 2) {
            Router.openVideoHelper(this);

        }
    }

    /**
     * Positions 0 to 4 must match the order of the tabs list, since tab clicks and onPageSelected
     * both use the same index for the tab and the page.
     */
    private class MainPageAdapter extends FragmentPagerAdapter {
        public MainPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.skin);
                case 1:
                    return getString(R.string.bbs);
                case 2:
                    return getString(R.string.test_skin);
                case 3:
                    return getString(R.string.cosmetics);
                case 4:
                    return getString(R.string.user_center);
                default:
                    return super.getPageTitle(position);
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Outside 0 to 4 this would return null; getCount of 5 keeps the pager from asking.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new HomeFragment();
                    break;
                case 1:
                    fragment = new SchoolFragment();
                    break;
                case 2:
                    fragment = new TestSkinFragment();
                    break;
                case 3:
                    Bundle bundle2 = new Bundle();
                    // The cosmetics page is the only one built with arguments, passed under the
                    // key intent_url.
                    bundle2.putString("intent_url", "cosmetic/search");
                    fragment = new CosmeticListFragment();
                    fragment.setArguments(bundle2);
                    break;
                case 4:
                    fragment = new UserCenterTabFragment();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 5;
        }

    }

    private class MainPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // nothing to do
        }

        @Override
        public void onPageSelected(int position) {
            // The activity title follows the page title from MainPageAdapter, e.g. position 3
            // gives R.string.cosmetics.
            setTitle(mPager.getAdapter().getPageTitle(position));

            for (int i = 0; i < tabs.size(); i++) {
                TextView tab = tabs.get(i);
                tab.setSelected(i == position);
            }
            // Icon choice and visibility are set separately: pages 1 to 4 each get an icon and
            // show it, while page 0 keeps whatever icon was last set but hides it.
            if (position == 3) {
                setRightIconResource(R.drawable.icon_search);

            } else if (position == 1 || position == 4) {
                setRightIconResource(R.drawable.ic_school_room);
            } else if (position == 2) {
                // Entering the skin-test page also asks the data adapter for the user profile.
                getDataAdapter().getUserProfile();
                setRightIconResource(R.drawable.icon_helper_video);
            }
            if (position == 3 || position == 1 || position == 2 || position == 4) {
                setRightIconVisible(true);
            } else {
                setRightIconVisible(false);
            }
            // The right text shows only on page 0 and only after the home fragment reported n ==
            // 1.
            setRightTextVisible(position == 0 && schoolSelected);

            if (position != 2) {
                // Any page other than 2 clears the skin-test page's checked items; the cast relies
                // on position 2 always being a TestSkinFragment.
                TestSkinFragment fragment = (TestSkinFragment) mPager.getAdapter().instantiateItem(mPager, 2);
                fragment.deleteAllChecked();//清空中选中的条目
            }
            if (position != 1) {
                // Only page 1 may keep the left icon; every other page hides it.
                setLeftIconVisible(false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private void setupPushNotification() {
        Resources resource = getResources();
        String pkgName = getPackageName();

        // Push is started with the configured api_key only if not yet bound; registerPush, called
        // right after in initPager, makes the same start call without this check.
        if (!Utils.isPushBound(getApplicationContext())) {
            PushManager.startWork(getApplicationContext(), 0, Utils.getConfigValue(this, "api_key"));
        }
        // The layout and view ids are looked up by name at run time, and getIdentifier returns 0
        // for any name missing from the package.
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(resource.getIdentifier("notification_custom_builder",
                "layout", pkgName), resource.getIdentifier("notification_icon", "id", pkgName), resource.getIdentifier("notification_title",
                "id", pkgName), resource.getIdentifier("notification_text", "id", pkgName));

        cBuilder.setNotificationFlags(16);
        cBuilder.setNotificationDefaults(3);
        cBuilder.setStatusbarIcon(getApplicationInfo().icon);
        cBuilder.setLayoutDrawable(resource.getIdentifier("simple_notification_icon", "drawable", pkgName));
        // The custom builder is registered under builder id 1.
        PushManager.setNotificationBuilder(this, 1, cBuilder);
    }

    private void registerPush() {
        PushManager.startWork(getApplicationContext(), 0, Utils.getConfigValue(this, "api_key"));
    }

    public void onEvent(NewVersionEvent event) {
        // The user-centre tab at index 4 switches to the _red selector when the event reports
        // something new, and back to the plain selector otherwise.
        if (event.ismHasNew())
            tabs.get(4).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.selector_tab_usercenter_red), null,
                    null);
        else {
            tabs.get(4).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.selector_tab_usercenter), null, null);
        }
    }

    /**
     * Holds the activity until run; onDestroy removes it from delayHandler, so run does not call
     * initPager on a destroyed activity.
     */
    static class DelayedPagerSetup implements Runnable {
        DelayedPagerSetup(MainActivity activity) {
            this.activity = activity;
        }
        final MainActivity activity;
        @Override public void run() {
            activity.initPager();
        }
    }
}
