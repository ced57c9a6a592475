/*
 * Finds the download image in RecommendAppActivity's source view and attaches a click listener
 * that calls onClicks. reset does nothing, because no fields are bound.
 */
package com.sylato.personal.usercenter;

import android.view.View;
import butterknife.ButterKnife;

import com.sylato.personal.R;

public class RecommendAppActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, RecommendAppActivity target, Object source)
  {
    finder.findRequiredView(source, R.id.iv_download, "method 'onClicks'").setOnClickListener(new IvDownloadClick(target));
  }

  public static void reset(RecommendAppActivity target)
  {
  }

  /**
   * Holds the activity and forwards each click on the download image to onClicks.
   */
  static final class IvDownloadClick implements View.OnClickListener {
    final RecommendAppActivity target;

    IvDownloadClick(RecommendAppActivity target) {
      this.target = target;
    }

    @Override
    public void onClick(View view) {
      target.onClicks();
    }
  }
}
