/*
 * Shows a content page with a help image and two start images placed over it. After the layout
 * exists, onPostCreate fits the content to the screen width. It then passes each image's fixed
 * top, left, width and height to CommonUtils.layoutScaledImage, with a design width of 640. Help
 * opens a video helper. Either start image logs which one was tapped, returns RESULT_OK and
 * finishes.
 */
package com.sylato.personal.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Compatibility;
import com.umeng.analytics.MobclickAgent;

/**
 * 净颊
 */
public class JingJiaActivity extends BaseActivity {

    @InjectView(R.id.layout_content)
    View mLayoutContent;
    @InjectView(R.id.iv_help)
    ImageView mIvHelp;
    @InjectView(R.id.iv_start_top)
    ImageView mIvStartTop;
    @InjectView(R.id.iv_start_bottom)
    ImageView mIvStartBottom;

    // top start
    private static final int START_TOP_TOP = 217;
    /**
     * Each group of four values is passed in the order top, left, width, height to
     * layoutScaledImage, together with the 640 design width.
     */
    private static final int START_TOP_LEFT = 390;
    private static final int START_TOP_WIDTH = 260;
    private static final int START_TOP_HEIGHT = 80;

    // bottom start
    private static final int START_BOTTOM_TOP = 180;
    private static final int START_BOTTOM_LEFT = 3168;
    private static final int START_BOTTOM_WIDTH = 260;
    private static final int START_BOTTOM_HEIGHT = 80;

    // help
    private static final int HELP_TOP = 498;
    private static final int HELP_LEFT = 646;
    private static final int HELP_WIDTH = 92;
    private static final int HELP_HEIGHT = 68;

    // compatibility
    private static final int COMPAT_WIDTH = 3248;

    // content design width
    private final static int CONTENT_DESIGN_WIDTH = 640;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jing_jia);
        setTitle(R.string.title_activity_jing_jia);
        ButterKnife.inject(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // onPostCreate runs after onCreate has set the layout and injected the views, so the
        // fields used here are already bound.
        super.onPostCreate(savedInstanceState);
        final int designWidth = CONTENT_DESIGN_WIDTH;
        // layout
        CommonUtils.fitViewToScreenWidth(mLayoutContent);
        // top start button
        CommonUtils.layoutScaledImage(mIvStartTop, designWidth,
                START_TOP_TOP, START_TOP_LEFT, START_TOP_WIDTH, START_TOP_HEIGHT);
        // bottom start button
        CommonUtils.layoutScaledImage(mIvStartBottom, designWidth,
                START_BOTTOM_TOP, START_BOTTOM_LEFT, START_BOTTOM_WIDTH, START_BOTTOM_HEIGHT);
        // help
        CommonUtils.layoutScaledImage(mIvHelp, designWidth,
                HELP_TOP, HELP_LEFT, HELP_WIDTH, HELP_HEIGHT);
        // fall back to a software layer when the size check fails
        if (!Compatibility.isWithinTextureLimit(designWidth, COMPAT_WIDTH)) {
            Compatibility.useSoftwareLayer(mLayoutContent);
        }
    }

    @OnClick(R.id.iv_help)
    void onHelpClick() {
        // Opens the video helper through Router, and this activity stays open.
        Router.openVideoHelper(this);
    }

    @OnClick({R.id.iv_start_top, R.id.iv_start_bottom})
    void onStartTestClick(View v) {
        // Only the top id is tested, so any other view, here the bottom image, logs the bottom
        // event.
        if (v.getId() == R.id.iv_start_top) {
            MobclickAgent.onEvent(this, "click_jing_jia_test_top_btn");
        } else {
            MobclickAgent.onEvent(this, "click_jing_jia_test_bottom_btn");
        }
        // RESULT_OK is returned with no data, so the result does not say which start image was
        // tapped.
        setResult(RESULT_OK);
        finish();
    }

}
