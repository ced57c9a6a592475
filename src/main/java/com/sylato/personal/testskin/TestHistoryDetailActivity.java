/*
 * Shows one stored skin test record with a five-tab score breakdown, and lets the user share a
 * screenshot of it. onCreate inflates the layout, binds views and the record extra, fills the
 * title and time, and selects the first tab. selectTab marks one tab as selected and hands its
 * position to showScore, which fills the score text, stars, rank percentage and two images for
 * that dimension. A share service is set up with two SSO handlers. onActivityResult passes
 * authorization results back to whichever handler owns the request code.
 */
package com.sylato.personal.testskin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.http.api.SkinHistoryData;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.ShareHelper;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.List;

public class TestHistoryDetailActivity extends BaseActivity {

    /**
     * Filled by Dart.inject in onCreate. The extra is required, so a launch without it fails there
     * rather than later.
     */
    @InjectExtra("skin_history_data")
    SkinHistoryData mSkinHistoryData;

    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_time)
    TextView mTvTime;
    @InjectView(R.id.tv_score_title)
    TextView mTvScoreTitle;
    @InjectView(R.id.tv_score)
    TextView mTvScore;
    @InjectView(R.id.rating_bar_score)
    RatingBar mRatingBar;
    @InjectView(R.id.tv_percent)
    TextView mTvPercent;

    @InjectView(R.id.iv_origin)
    ImageView mIvOrigin;
    @InjectView(R.id.iv_process)
    ImageView mIvProcess;

    @InjectViews({R.id.tv_tab_1, R.id.tv_tab_2, R.id.tv_tab_3, R.id.tv_tab_4, R.id.tv_tab_5})
    List<TextView> tabViews;
    /**
     * Indexed by tab position, 0 to 4, and must have one label per entry in tabViews.
     */
    private static final String[] tabLabels = new String[]{"美白", "水润", "均匀", "紧致", "无暇"};
    private UMSocialService shareService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_history_detail);
        // Views must be bound and the extra injected before showHistoryInfo and selectTab run,
        // because both read these fields straight away.
        ButterKnife.inject(this);
        Dart.inject(this);
        setTitle(R.string.title_activity_skin_history_detail);
        setRightIconVisible(true);
        setRightIconResource(R.drawable.sharebtn);
        showHistoryInfo();
        selectTab(R.id.tv_tab_1);
        // Created after the first tab is shown. It must exist before the share icon is tapped or a
        // result arrives in onActivityResult, since both use it.
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        shareService.getConfig().setSsoHandler(new TencentWBSsoHandler());
        shareService.getConfig().setSsoHandler(new SinaSsoHandler());
    }


    @Override
    protected void onRightIconClick() {
        // Captures the screen as currently shown, so the shared image reflects whichever tab is
        // selected at that moment.
        ShareHelper.share(this, CommonUtils.captureScreenBitmap(this), shareService);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finds the SSO handler registered for this request code. If none matches, the result is
        // not from a share login and is ignored here.
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.tv_tab_1,
            R.id.tv_tab_2,
            R.id.tv_tab_3,
            R.id.tv_tab_4,
            R.id.tv_tab_5
    })
    void onTabClick(View view) {
        // A click on the tab that is already selected does nothing, which avoids reloading the
        // same scores and images.
        if (!view.isSelected()) {
            selectTab(view.getId());
        }
    }

    /**
     * Walks every tab, selects the one whose id matches and deselects the rest. showScore receives
     * the matching tab's list position. If no id matches, all tabs end up deselected and the score
     * area is left as it was.
     */
    private void selectTab(int id) {
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tv = tabViews.get(i);
            if (tv.getId() == id) {
                tv.setSelected(true);
                showScore(i);
            } else {
                tv.setSelected(false);
            }
        }
    }

    private void showHistoryInfo() {
        mTvTitle.setText(mSkinHistoryData.getPart());
        mTvTime.setText("测试时间 " + mSkinHistoryData.getTime());
    }

    private void showScore(int index) {
        // Index must be within 0 to 4 for tabLabels. The record's score, rank and thumbnail lists
        // must also have an entry at this index.
        mTvScoreTitle.setText("你的" + tabLabels[index] + "得分");
        final double score = mSkinHistoryData.getScore().get(index);
        mTvScore.setText(CommonUtils.formatNumber(score) + "分");
        // The score is halved for the rating bar. For example, a score of 7.4 shows as 3.7 stars.
        mRatingBar.setRating((float) (score / 2));

        // The rank fraction is scaled to a whole percent, and the cast drops any decimal part. For
        // example, 0.5 becomes "50%".
        mTvPercent.setText((int) (mSkinHistoryData.getRank().get(index) * 100) + "%");


        final Picasso p = Picasso.with(this);

        // The original thumbnail is reloaded on every tab switch. The gray placeholder shows until
        // Picasso delivers the image.
        p.load(mSkinHistoryData.getPhotoThumb()).placeholder(R.drawable.drawable_gray).into(mIvOrigin);
        // The second tab shows a water level image picked by score instead of a processed photo
        if (index == 1) {
            // Thresholds split the score into three bands. A score of 6 or less gets the small
            // image, 8 or more gets the high one, and anything between, such as 7, gets the middle
            // one.
            if (score <= 6) {
                mIvProcess.setImageResource(R.drawable.small_water);
            } else {
                if (score >= 8) {
                    mIvProcess.setImageResource(R.drawable.high_water);
                } else {
                    mIvProcess.setImageResource(R.drawable.mid_water);
                }
            }
        } else {
            p.load(mSkinHistoryData.getPhotoThumbX().get(index)).placeholder(R.drawable.drawable_gray).into(mIvProcess);
        }
    }
}
