/*
 * Shows a launch advertisement image taken from online config parameters, then moves on to the
 * intro pages or the main screen. onCreate reads the image and link URLs. With no usable image it
 * calls enterApp at once; otherwise it schedules enterApp after three seconds through a static
 * Handler and Runnable. Tapping skip or the image cancels that timer before entering, and tapping
 * the image also opens the link in a web view. onDestroy removes the pending task so enterApp does
 * not fire after this screen is gone.
 */
package com.sylato.personal.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

/**
 * 开机启动Activity
 */
public class ADActivity extends BaseActivity {
    
    private ImageView adImage;
    private ImageView skipButton;
    
    /**
     * These are static so the click listeners and onDestroy cancel the same pending task, and each
     * onCreate that reaches the timer replaces them.
     */
    static Runnable splashTask;
    static Handler splashHandler;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        setActionBarShown(false);
        
        adImage = (ImageView) findViewById(R.id.iv_ad);
        skipButton = (ImageView) findViewById(R.id.iv_skip);
        
        MobclickAgent.updateOnlineConfig(activityContext);
        String imageUrl = MobclickAgent.getConfigParams(activityContext, "ad_image");
        final String adUrl = MobclickAgent.getConfigParams(activityContext, "ad_url");
        // The literal text "null" counts as empty, so a config entry holding that word also skips
        // the ad.
        if (TextUtils.isEmpty(imageUrl) || imageUrl.equals("null")) {
            enterApp();
            return;
        }
        
        // 3秒钟后自动跳转
        splashTask = new Runnable() {
            @Override
            public void run() {
                enterApp();
            }
        };
        splashHandler = new Handler();
        // This is a 3000 ms delay; if neither view is tapped, this task calls enterApp.
        splashHandler.postDelayed(splashTask, 3000);
        
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(activityContext).load(imageUrl).into(adImage);
        }
        
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 停掉计时器
                splashHandler.removeCallbacks(splashTask);
                enterApp();
            }
        });
        
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 停掉计时器
                splashHandler.removeCallbacks(splashTask);
                enterApp();
                Router.openWebView(activityContext, "详情", adUrl);
            }
        });
    }
    
    @Override
    protected void onDestroy() {
        // splashHandler is still null when onCreate returned early for a missing image, so the
        // check avoids touching it.
        if (splashHandler != null) {
            splashHandler.removeCallbacks(splashTask);
        }
        super.onDestroy();
    }
    
    /**
     * Picks the next screen by the first-launch flag: IntroActivity on first launch, MainActivity
     * otherwise. Both paths finish this activity and apply the same slide animation, which is set
     * after startActivity and finish so it applies to this switch.
     */
    final void enterApp() {
        if (App.getInstance().getPreferenceManager().isFirstLaunch()) {
            startActivity(new Intent(activityContext, IntroActivity.class));
            finish();
            overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_slide_left_out);
        } else {
            startActivity(new Intent(activityContext, MainActivity.class));
            finish();
            overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_slide_left_out);
        }
    }
}
