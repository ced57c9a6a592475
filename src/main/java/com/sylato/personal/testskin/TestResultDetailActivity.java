/*
 * Shows one skin test result across five swipeable tabs and lets a logged-in user save the result
 * list, share a screenshot or claim an offer. onCreate binds views and intent extras, then a
 * FragmentPagerAdapter builds one detail fragment per tab, each with its own copy of the result
 * bean. Tab clicks move the pager, and page changes move the tab highlight and title, so both
 * paths end in selectTabAt. A save reply arrives as message 1047 in onMessage, which sets
 * mIsSaved, and finish reports RESULT_OK when it is set. A 402 reply opens a phone-number dialog
 * whose buttons control its closing by toggling the private mShowing flag through reflection.
 */
package com.sylato.personal.testskin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.event.MessageEvent;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.DataCallback;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.ShareHelper;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TestResultDetailActivity extends BaseActivity implements TestResultDetailAdapter.DetailAdapterListener {

    /**
     * These keys are shared with the fragment arguments built in getItem; INDEX is only put into
     * those arguments and is not read from the intent here.
     */
    public static final String EXTRA_TEST_RESULT_DETAIL = "intent_test_result_detail";
    public static final String EXTRA_TEST_RESULT_LIST = "intent_test_result_list";
    public static final String EXTRA_TEST_RESULT_INDEX = "intent_test_result_index";
    public static final String EXTRA_TEST_RESULT_SAVED = "intent_test_result_saved";

    @InjectView(R.id.pager)
    ViewPager mPager;

    @InjectViews({R.id.tv_tab_1, R.id.tv_tab_2, R.id.tv_tab_3, R.id.tv_tab_4, R.id.tv_tab_5})
    List<TextView> tabTextViews;

    @InjectExtra(EXTRA_TEST_RESULT_LIST)
    ArrayList<TestResultBean> mList;
    @InjectExtra(EXTRA_TEST_RESULT_DETAIL)
    TestResultBean mTestResultBean;
    /**
     * Stays false when the intent omits it, and turns true after a successful save, which finish
     * reads.
     */
    @InjectExtra(EXTRA_TEST_RESULT_SAVED)
    @Optional
    boolean mIsSaved = false;

    private UMSocialService shareController;

    /**
     * Loaded in onCreate and indexed by page position, so the array needs at least five entries
     * for getPageTitle and onPageSelected.
     */
    String[] tabTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_detail);
        // Views must be bound before tabTextViews and mPager are used below, and extras must be
        // injected before mIsSaved is read.
        ButterKnife.inject(this);
        Dart.inject(this);

        setTitle(R.string.title_activity_result_detail);
        tabTitles = getResources().getStringArray(R.array.test_skin_tab);

        updateRightText("保存");
        // The save text shows only when the result had not already been saved at launch.
        setRightTextVisible(!mIsSaved);
        // The page listener is attached only after the adapter, so it never reports the initial
        // page 0; tab 0 and its title are therefore set by hand here.
        selectTabAt(0);
        setTitle(tabTitles[0] + "详情");
        // A page has at most four neighbours, so a limit of 5 keeps all five fragments alive once
        // they are built.
        mPager.setOffscreenPageLimit(5);
        mPager.setAdapter(new TestResultDetailPageAdapter(getSupportFragmentManager()));
        mPager.setOnPageChangeListener(pageChangeListener);

        // The Tencent and Sina SSO handlers registered here are what onActivityResult later looks
        // up by request code.
        shareController = UMServiceFactory.getUMSocialService("com.umeng.share");
        shareController.getConfig().setSsoHandler(new TencentWBSsoHandler());
        shareController.getConfig().setSsoHandler(new SinaSsoHandler());
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request code with no registered handler gives null, and nothing is forwarded.
        UMSsoHandler handler = shareController.getConfig().getSsoHandler(requestCode);
        if (handler != null) {
            handler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onRightTextClick() {
        // Saving needs a login and a non-empty list; otherwise nothing happens here beyond the
        // checkLoggedIn call.
        if (CommonUtils.checkLoggedIn(this) && mList != null && mList.size() > 0) {
            // The loading indicator is hidden again when the 1047 reply reaches onMessage.
            showLoading(true);
            getDataAdapter().saveTestResults(mList);
        }
    }

    @Override
    protected void onRightIconClick() {
        // Same save path as onRightTextClick and onCoupon.
        if (CommonUtils.checkLoggedIn(this) && mList != null && mList.size() > 0) {
            showLoading(true);
            getDataAdapter().saveTestResults(mList);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick({R.id.tv_tab_1, R.id.tv_tab_2, R.id.tv_tab_3, R.id.tv_tab_4, R.id.tv_tab_5})
    void onTabClick(View view) {
        // A click on the tab that is already selected is ignored, so the pager is not set to the
        // page it already shows.
        if (!view.isSelected()) {
            selectTabByViewId(view.getId());
        }
    }

    private void selectTabByViewId(int id) {
        // Selects the tab whose id matches and deselects the rest; an id that matches none leaves
        // every tab deselected and the page unchanged.
        for (int i = 0; i < tabTextViews.size(); i++) {
            TextView tabTextView = tabTextViews.get(i);
            if (tabTextView.getId() == id) {
                tabTextView.setSelected(true);
                // Moving to a different page also fires onPageSelected, which updates the title
                // and reapplies the same selection through selectTabAt.
                setCurrentPage(i);
            }
            else {
                tabTextView.setSelected(false);
            }
        }
    }

    private void selectTabAt(int i) {
        // Index x equals the pager position because tabTextViews runs from tab 1 to tab 5; an
        // out-of-range i deselects every tab.
        for (int x = 0; x < tabTextViews.size(); x++) {
            TextView tabTextView = tabTextViews.get(x);
            if (x == i) {
                tabTextView.setSelected(true);
            }
            else {
                tabTextView.setSelected(false);
            }
        }
    }

    private void setCurrentPage(int pos) {
        // Passing false jumps straight to the page without a scroll animation.
        mPager.setCurrentItem(pos, false);
    }

    class TestResultDetailPageAdapter extends FragmentPagerAdapter {

        public TestResultDetailPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The arguments carry the bean copy, the page position under the INDEX key and the
            // saved flag as it stands at creation time.
            TestResultDetailFragment fragment = new TestResultDetailFragment();
            Bundle bundle = new Bundle();
            // Each page writes its own rank into its bean, so each gets its own copy.
            Parcel copy = Parcel.obtain();
            mTestResultBean.writeToParcel(copy, 0);
            // Rewinds the parcel so createFromParcel reads from the start of what writeToParcel
            // just wrote.
            copy.setDataPosition(0);
            bundle.putParcelable(EXTRA_TEST_RESULT_DETAIL, TestResultBean.CREATOR.createFromParcel(copy));
            // The copy has already been built, so the parcel can go back to the pool.
            copy.recycle();
            bundle.putInt(EXTRA_TEST_RESULT_INDEX, position);
            bundle.putBoolean(EXTRA_TEST_RESULT_SAVED, mIsSaved);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at five to match the five tab views and the entries of tabTitles.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Both swipes and tab clicks land here, which keeps the title and the tab highlight in
            // step with the page.
            setTitle(tabTitles[position] + "详情");
            selectTabAt(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onShare() {
        // The screen is captured first, and the image is then shared through the UMeng controller
        // set up in onCreate.
        Bitmap bitmap = CommonUtils.captureScreenBitmap(this);
        ShareHelper.share(this, bitmap, shareController);
    }

    @Override
    public void onCoupon() {
        // Saves the list the same way as the save button; a 402 reply then opens the claim dialog.
        if (CommonUtils.checkLoggedIn(this) && mList != null && mList.size() > 0) {
            showLoading(true);
            getDataAdapter().saveTestResults(mList);
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            // response to saving the test results
            case 1047: {
                showLoading(false);
                // For a null result the case ends with only the loading indicator hidden.
                final BaseResult obj = (BaseResult) msg.obj;
                if (obj != null) {
                    // Replies 0, 402 and 301 all count as saved; any other code only shows the
                    // message toast below.
                    if (obj.getRet() == 0 || obj.getRet() == 402 || obj.getRet() == 301) {
                        mIsSaved = true;
                        // Other subscribers receive a save_result event, and both save controls
                        // are hidden so the list cannot be saved again from this screen.
                        EventBus.getDefault().post(new MessageEvent("save_result"));
                        setRightIconVisible(false);
                        setRightTextVisible(false);
                        if (obj.getRet() == 402) {
                            showClaimDialog(obj.getMsg());
                        }
                        if (obj.getRet() == 301) {
                            // For 301, confirming opens the messages screen and cancelling just
                            // closes the dialog.
                            new AlertDialog.Builder(this).setMessage(obj.getMsg())
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Router.openMessages(TestResultDetailActivity.this);
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .create()
                                .show();
                        }
                    }
                    // Runs for every non-null result, including the saved codes, after any dialog
                    // has been opened.
                    Hint.showLong(this, obj.getMsg());
                }
                break;
            }
        }
    }

    /**
     * ret holds the server message from the 402 save reply and becomes the dialog title.
     */
    private void showClaimDialog(String ret) {

        final EditText phoneText = new EditText(this);
        // The phone input type only changes the keyboard; the number itself is checked by
        // isValidPhoneNumber on confirm.
        phoneText.setInputType(InputType.TYPE_CLASS_PHONE);
        new AlertDialog.Builder(this)
            .setView(phoneText)
            .setTitle(ret)
            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    try {
                        // Keeps the dialog open after this click; only a 301 response closes it.
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, false);
                    } catch (Exception e) {
                        // If the field cannot be found or set, the trace is printed and the click
                        // closes the dialog as an ordinary button would.
                        e.printStackTrace();
                    }
                    String phone = phoneText.getText().toString();
                    // An invalid number only shows a toast, and the dialog stays up for another
                    // try.
                    if (CommonUtils.isValidPhoneNumber(phone)) {
                        // The reply to getUserSetting is handled by the callback passed here, not
                        // by the activity's onMessage switch.
                        new DataAdapter(TestResultDetailActivity.this, TestResultDetailActivity.this, new DataCallback() {
                            @Override
                            public void onMessage(Message msg) {
                                final BaseResult obj = (BaseResult) msg.obj;
                                if (obj != null) {
                                    // Any code other than 301 leaves the claim dialog open and
                                    // shows the server message.
                                    if (obj.getRet() == 301) {
                                        try {
                                            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                            field.setAccessible(true);
                                            //   将mShowing变量设为true，表示对话框已显示
                                            field.set(dialog, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        new AlertDialog.Builder(TestResultDetailActivity.this).setMessage(obj.getMsg())
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Router.openMessages(TestResultDetailActivity.this);
                                                }
                                            })
                                            .setNegativeButton("取消", null)
                                            .create()
                                            .show();
                                        // mShowing was restored to true just above, so this
                                        // dismiss actually closes the claim dialog.
                                        dialog.dismiss();
                                    }
                                    else {
                                        Hint.showLong(TestResultDetailActivity.this, obj.getMsg());
                                    }
                                }
                            }
                        }).getUserSetting(phone);
                    }
                    else {
                        Hint.showLong(TestResultDetailActivity.this, "手机号格式不正确");
                    }
                }
            })
            .setNeutralButton("暂不领取", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // An earlier confirm click may have left mShowing false; restoring it lets
                    // this button close the dialog.
                    try {
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        //   将mShowing变量设为true，表示对话框已显示
                        field.set(dialog, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
            .setNegativeButton("不需领取", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Same restore as the neutral button, so this choice also closes the dialog.
                    try {
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        //   将mShowing变量设为true，表示对话框已显示
                        field.set(dialog, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Declining the offer also requests the app config through the activity's data
                    // adapter.
                    getDataAdapter().getAppConfig();
                }
            })
            .create()
            .show();
    }

    @Override
    public void finish() {
        // RESULT_OK is set whether the save happened on this screen or mIsSaved came in true from
        // the intent.
        if (mIsSaved) {
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
