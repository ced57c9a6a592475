/*
 * Draws a two-bar score comparison with a title. The constructor reads five styleable attributes,
 * inflates the layout into this LinearLayout and binds the before bar, the current bar and the
 * title. setScores writes both numbers as text and sets each bar's height from its score plus a
 * fixed base. setOnlyCurrent and the onlyCurrent attribute hide the before bar. Every setter uses
 * the bound views, so none can run before the constructor has finished.
 */
package com.sylato.personal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylato.personal.R;
import com.sylato.personal.utils.CommonUtils;

public class ScoreCompareView extends LinearLayout {

    private static int BAR_UNIT_DP = 64;  // 代表0-10分所需要的柱状图高度dp

    private int beforeBackgroundRes;
    private int currentBackgroundRes;
    private String titleText;
    private int titleColor;
    private boolean onlyCurrent;

    @InjectView(R.id.tv_score_before)
    TextView mTvScoreBefore;
    @InjectView(R.id.tv_score_current)
    TextView mTvScoreCurrent;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;

    public ScoreCompareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScoreCompareView);
        // Attributes are read by index in the styleable's declared order, with -1 returned for a
        // missing resource or color.
        beforeBackgroundRes = a.getResourceId(0, -1);
        currentBackgroundRes = a.getResourceId(1, -1);
        titleText = a.getString(2);
        titleColor = a.getColor(3, -1);
        onlyCurrent = a.getBoolean(4, false);
        a.recycle();

        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_bbs_header_score, this);
        ButterKnife.inject(this);

        mTvScoreBefore.setBackgroundResource(beforeBackgroundRes);
        mTvScoreCurrent.setBackgroundResource(currentBackgroundRes);
        mTvTitle.setText(titleText);
        mTvTitle.setTextColor(titleColor);

        if (onlyCurrent) {
            mTvScoreBefore.setVisibility(GONE);
        }
    }

    public void setOnlyCurrent(boolean only) {
        this.onlyCurrent = only;
        mTvScoreBefore.setVisibility(onlyCurrent ? GONE : VISIBLE);
    }

    public void setScoreTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * 设置分数
     *
     * @param before  前测分数
     */
    public void setScores(float before, float current) {
        mTvScoreBefore.setText(CommonUtils.formatNumber(before));
        mTvScoreCurrent.setText(CommonUtils.formatNumber(current));

        int offset = CommonUtils.dpToPx(getContext(), 24f);
        // Height is dpToPx(64) times score/10, cut to an int, plus a 24dp offset, so a zero score
        // still draws a bar. With u = dpToPx(64), a score of 5 gives u/2 + offset, a score of 10
        // gives u + offset, and scores above 10 go past u.
        int heightBefore = (int) (CommonUtils.dpToPx(getContext(), (float) BAR_UNIT_DP) * (before / 10f)) + offset;
        int heightAfter = (int) (CommonUtils.dpToPx(getContext(), (float) BAR_UNIT_DP) * (current / 10f)) + offset;

        // LayoutParams here resolves to LinearLayout's, so both bars must sit directly inside a
        // LinearLayout or the cast fails.
        LayoutParams params = (LayoutParams) mTvScoreBefore.getLayoutParams();
        params.height = heightBefore;
        mTvScoreBefore.setLayoutParams(params);

        LayoutParams params2 = (LayoutParams) mTvScoreCurrent.getLayoutParams();
        params2.height = heightAfter;
        mTvScoreCurrent.setLayoutParams(params2);
    }
}
