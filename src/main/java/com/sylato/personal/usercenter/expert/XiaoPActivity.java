/*
 * Starts a capture test, keeps the latest five scores, and opens a suggestion screen with them.
 * onCreate binds views and extras, sizes three sections to the screen width, and sets the state of
 * the result button. A successful capture result fills the scores, marks a result as present,
 * refreshes the button and opens a detail screen. The share service set up in onCreate is used by
 * the share icon and is also offered every activity result, so its sign-in handlers can finish.
 */
package com.sylato.personal.usercenter.expert;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.testskin.TestResultBean;
import com.sylato.personal.testskin.TestResultDetailActivity;
import com.sylato.personal.testskin.capture.CaptureActivity;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.ShareHelper;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class XiaoPActivity extends BaseActivity {

    /**
     * Request code for the capture screen; it is the only code onActivityResult acts on.
     */
    private static final int REQUEST_CODE_CAPTURE = 1;

    private UMSocialService shareService;

    @InjectView(R.id.iv_top)
    ImageView mIvTop;
    @InjectView(R.id.iv_help_video)
    ImageView mIvHelpVideo;
    @InjectView(R.id.layout_middle)
    RelativeLayout mLayoutMiddle;
    @InjectView(R.id.iv_xiao_p_result)
    ImageView mIvXiaoPResult;
    @InjectView(R.id.iv_xiao_p_test)
    ImageView mIvXiaoPTest;
    @InjectView(R.id.layout_bottom)
    RelativeLayout mLayoutBottom;
    /**
     * Stays false unless the have_result extra is present or a capture returns successfully.
     */
    @InjectExtra("have_result")
    @Optional
    boolean mHaveResult = false;
    /**
     * The five scores are boxed Floats, so they stay null until an extra or a capture supplies
     * them, and in that case onResultClick passes them on as null extras.
     */
    @InjectExtra("meibai")
    @Optional
    Float mMeibai;
    @InjectExtra("shuifen")
    @Optional
    Float mShuifen;
    @InjectExtra("fuse")
    @Optional
    Float mFuse;
    @InjectExtra("maokong")
    @Optional
    Float mMaokong;
    @InjectExtra("seban")
    @Optional
    Float mSeban;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiap_p);
        // Views must be bound before fitViewToScreenWidth and updateResultButton use them, and
        // Dart.inject must run before updateResultButton reads mHaveResult.
        ButterKnife.inject(this);
        Dart.inject(this);
        setRightIconResource(R.drawable.sharebtn);
        setRightIconVisible(true);
        setTitle(R.string.title_activity_xiap_p);
        CommonUtils.fitViewToScreenWidth(mIvTop);
        CommonUtils.fitViewToScreenWidth(mLayoutMiddle);
        CommonUtils.fitViewToScreenWidth(mLayoutBottom);
        updateResultButton();

        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        // 注册腾讯微博和新浪微博的SSO授权
        shareService.getConfig().setSsoHandler(new TencentWBSsoHandler());
        shareService.getConfig().setSsoHandler(new SinaSsoHandler());

        int paddingRight = getResources().getDimensionPixelSize(R.dimen.actionbar_menu_width);
        // Pads both sides of the title container by the menu width taken from resources.
        titleContainer.setPadding(paddingRight, 0, paddingRight, 0);
    }

    @Override
    protected void onRightIconClick() {
        // Shares a bitmap of the current screen through the service set up in onCreate.
        ShareHelper.share(this, CommonUtils.captureScreenBitmap(this), shareService);
    }

    private void updateResultButton() {
        // Without an author the button stays disabled at alpha 128 whatever mHaveResult is. With
        // an author, mHaveResult chooses between enabled at 255 and disabled at 128.
        if (null == App.getInstance().getAuthor()) {
            mIvXiaoPResult.setEnabled(false);
            CommonUtils.setImageAlphaCompat(mIvXiaoPResult, 128);
        } else {
            if (mHaveResult) {
                mIvXiaoPResult.setEnabled(true);
                CommonUtils.setImageAlphaCompat(mIvXiaoPResult, 255);
            } else {
                mIvXiaoPResult.setEnabled(false);
                CommonUtils.setImageAlphaCompat(mIvXiaoPResult, 128);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before the result-code check, so a matching sign-in handler also receives cancelled
        // results.
        UMSsoHandler sso = shareService.getConfig().getSsoHandler(requestCode);
        if (null != sso) {
            sso.authorizeCallBack(requestCode, resultCode, data);
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CAPTURE:
                // data must be non-null here, and getScores() must hold at least five entries in
                // this order.
                TestResultBean testResult = data.getParcelableExtra("intent_test_result");
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                // The result is named with the current time, formatted by the pattern above in the
                // default locale.
                testResult.setName(format.format(System.currentTimeMillis()));
                // Scores map by index: 0 to mMeibai, 1 to mShuifen, 2 to mFuse, 3 to mMaokong and
                // 4 to mSeban; onResultClick later sends these values.
                mMeibai = testResult.getScores()[0];
                mShuifen = testResult.getScores()[1];
                mFuse = testResult.getScores()[2];
                mMaokong = testResult.getScores()[3];
                mSeban = testResult.getScores()[4];
                mHaveResult = true;
                updateResultButton();
                // The detail screen receives the result both on its own and as a one-element list.
                ArrayList<TestResultBean> list = new ArrayList<TestResultBean>(1);
                list.add(testResult);
                Intent intent = new Intent(this, TestResultDetailActivity.class);
                intent.putExtra("intent_test_result_detail", testResult);
                intent.putExtra("intent_test_result_list", list);
                startActivity(intent);
                break;
        }
    }

    @OnClick(R.id.iv_help_video)
    void onHelpClick() {
        Router.openVideoHelper(this);
    }

    @OnClick(R.id.iv_xiao_p_test)
    void onTestClick() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("intent_part", "量肤");
        // The result comes back to onActivityResult under REQUEST_CODE_CAPTURE.
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    @OnClick(R.id.iv_xiao_p_result)
    void onResultClick() {
        Intent intent = new Intent(this, XiaoPSuggestActivity.class);
        // These keys are the ones XiaoPSuggestActivity reads.
        intent.putExtra("meibai", mMeibai);
        intent.putExtra("shuifen", mShuifen);
        intent.putExtra("fuse", mFuse);
        intent.putExtra("maokong", mMaokong);
        intent.putExtra("seban", mSeban);
        startActivity(intent);
    }
}
