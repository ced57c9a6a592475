/*
 * Binds the four child views of an ExpertButton by resource id and clears them again. inject looks
 * up each id in source and casts the view to the field's type. reset nulls the same four fields so
 * the button no longer holds those view references.
 */
package com.sylato.personal.usercenter.expert;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class ExpertButton$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, ExpertButton button, Object source) {
        button.mTvFirstLine = ((TextView) finder.findRequiredView(source, R.id.tv_first_line, "field 'mTvFirstLine'"));
        button.mTvSecondLine = ((TextView) finder.findRequiredView(source, R.id.tv_second_line, "field 'mTvSecondLine'"));
        button.mLayoutTextContent = ((LinearLayout) finder.findRequiredView(source, R.id.layout_text_content, "field 'mLayoutTextContent'"));
        button.mIvClose = ((ImageView) finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose'"));
    }

    public static void reset(ExpertButton button) {
        button.mTvFirstLine = null;
        button.mTvSecondLine = null;
        button.mLayoutTextContent = null;
        button.mIvClose = null;
    }
}
