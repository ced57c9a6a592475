/*
 * Binds six views of an XiaoPSuggestActivity and clears them again in reset. inject looks up every
 * id in the given source, which XiaoPSuggestActivity passes as its inflated list header rather
 * than the activity itself. All six ids must therefore exist in that header, because a missing one
 * makes the required-view lookup fail.
 */
package com.sylato.personal.usercenter.expert;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class XiaoPSuggestActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, XiaoPSuggestActivity activity, Object source) {
        activity.mIvXiaoPPhoto = ((ImageView) finder.findRequiredView(source, R.id.iv_xiao_p_photo, "field 'mIvXiaoPPhoto'"));
        activity.mTvXiaoPMsg = ((TextView) finder.findRequiredView(source, R.id.tv_xiao_p_msg, "field 'mTvXiaoPMsg'"));
        activity.mIvSuggestTop = ((ImageView) finder.findRequiredView(source, R.id.iv_suggest_top, "field 'mIvSuggestTop'"));
        activity.mTvXiaoPSuggest = ((TextView) finder.findRequiredView(source, R.id.tv_xiao_p_suggest, "field 'mTvXiaoPSuggest'"));
        activity.mIvSuggestBottom = ((ImageView) finder.findRequiredView(source, R.id.iv_suggest_bottom, "field 'mIvSuggestBottom'"));
        activity.mLayoutXiaoPSuggestMain = ((RelativeLayout) finder.findRequiredView(source, R.id.layout_xiao_p_suggest_main, "field 'mLayoutXiaoPSuggestMain'"));
    }

    /**
     * Nulls the same six fields that inject sets.
     */
    public static void reset(XiaoPSuggestActivity activity) {
        activity.mIvXiaoPPhoto = null;
        activity.mTvXiaoPMsg = null;
        activity.mIvSuggestTop = null;
        activity.mTvXiaoPSuggest = null;
        activity.mIvSuggestBottom = null;
        activity.mLayoutXiaoPSuggestMain = null;
    }
}
