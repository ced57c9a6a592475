package com.sylato.personal.usercenter;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class RecommendAppActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, RecommendAppActivity target, Object source)
  {
    // No field keeps this view. Only the listener is set, which is why reset has nothing to clear.
    finder.findRequiredView(source, R.id.iv_download, "method 'onClicks'").setOnClickListener(new RecommendAppActivity$$ViewInjector$1(target));
  }

  public static void reset(RecommendAppActivity target)
  {
  }
}
