/*
 * Shows the app recommendation screen under a fixed title. Tapping the download image, bound by
 * ButterKnife.inject, opens a fixed web address through Router.
 */
package com.sylato.personal.usercenter;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;

public class RecommendAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_app);
        ButterKnife.inject(this);
        setTitle("应用推荐");
    }

    @OnClick(R.id.iv_download)
    void onClicks() {
        // The address is a constant, so every tap opens the same page.
        Router.openUrl(activityContext, "http://m.lefeng.com/index.php/home/mobile/aid/YOUR_AID/cid2/YOUR_CID2/subdivision/lfsm2/fbi/1");
    }
}
