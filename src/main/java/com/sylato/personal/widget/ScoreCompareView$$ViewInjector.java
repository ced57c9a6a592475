/*
 * Looks up three TextViews by id in the source and stores them in the target's package-visible
 * fields; reset sets the same three fields back to null.
 */
package com.sylato.personal.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class ScoreCompareView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sylato.personal.widget.ScoreCompareView target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent, so inject never
    // leaves one of these fields null.
    view = finder.findRequiredView(source, R.id.tv_score_before, "field 'mTvScoreBefore'");
    target.mTvScoreBefore = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_score_current, "field 'mTvScoreCurrent'");
    target.mTvScoreCurrent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
  }

  public static void reset(com.sylato.personal.widget.ScoreCompareView target) {
    target.mTvScoreBefore = null;
    target.mTvScoreCurrent = null;
    target.mTvTitle = null;
  }
}
