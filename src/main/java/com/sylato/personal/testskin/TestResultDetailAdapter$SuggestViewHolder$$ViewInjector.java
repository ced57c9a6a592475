/*
 * Binds the four views of SuggestViewHolder by id through a ButterKnife finder, and reset sets
 * them back to null.
 */
package com.sylato.personal.testskin;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class TestResultDetailAdapter$SuggestViewHolder$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final TestResultDetailAdapter.SuggestViewHolder target, Object source) {
    target.mTvTitle = (TextView)finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvContent = (TextView)finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    // This field is typed as a plain View, so it is stored without a cast; a missing id still
    // fails like the others.
    target.mXiaoPView = finder.findRequiredView(source, R.id.layout_xiao_p_suggest, "field 'mXiaoPView'");
    target.mXiaoPSuggest = (ImageView)finder.findRequiredView(source, R.id.iv_xiao_p_suggest, "field 'mXiaoPSuggest'");
	}

	public static void reset(TestResultDetailAdapter.SuggestViewHolder target) {
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mXiaoPView = null;
    target.mXiaoPSuggest = null;
	}
}
