/*
 * Looks up each required view of a ShowCoinActivity in the given source, stores it in the matching
 * field, and hooks click listeners onto the exp, coin and rules views that call the activity's
 * handlers. inject must run before the activity touches any of those fields, and reset later sets
 * every view field back to null.
 */
package com.sylato.personal.usercenter.exp;

import com.sylato.personal.R;

public class ShowCoinActivity$$ViewInjector {
  public static void inject(butterknife.ButterKnife.Finder finder, final com.sylato.personal.usercenter.exp.ShowCoinActivity target, Object source) {
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that error. The cast assumes the layout declares the view with this type.
    target.mIvAvatar = (de.hdodenhof.circleimageview.CircleImageView) finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mTvUserName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    android.view.View view;
    // Both the exp row and its number text call onExp, so tapping either one switches to the exp
    // tab.
    view = finder.findRequiredView(source, R.id.layout_exp, "field 'mLayoutExp' and method 'onExp'");
    target.mLayoutExp = (android.widget.RelativeLayout) view;
    // The listener captures the final target, so clicks reach the activity the injector was given.
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(android.view.View p0) {
        target.onExp();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exp, "field 'mTvExp' and method 'onExp'");
    target.mTvExp = (android.widget.TextView) view;
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(android.view.View p0) {
        target.onExp();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_coin, "field 'mLayoutCoin' and method 'onCoin'");
    target.mLayoutCoin = (android.widget.RelativeLayout) view;
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(android.view.View p0) {
        target.onCoin();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coin, "field 'mTvCoin' and method 'onCoin'");
    target.mTvCoin = (android.widget.TextView) view;
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(android.view.View p0) {
        target.onCoin();
      }
    });
    target.mIvLevel = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_level, "field 'mIvLevel'");
    target.mTvLevel = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'");
    view = finder.findRequiredView(source, R.id.tv_show_rules, "field 'mTvShowRules' and method 'onShowRules'");
    target.mTvShowRules = (android.widget.TextView) view;
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(android.view.View p0) {
        target.onShowRules();
      }
    });
    // The list is bound without a listener; the activity sets its own refresh listener after
    // injection.
    target.mElvCoin = (com.handmark.pulltorefresh.library.PullToRefreshExpandableListView) finder.findRequiredView(source, R.id.elv_coin, "field 'mElvCoin'");
  }

  /**
   * Clears only the view fields; the click listeners set by inject stay on the views.
   */
  public static void reset(com.sylato.personal.usercenter.exp.ShowCoinActivity target) {
    target.mIvAvatar = null;
    target.mTvUserName = null;
    target.mLayoutExp = null;
    target.mTvExp = null;
    target.mLayoutCoin = null;
    target.mTvCoin = null;
    target.mIvLevel = null;
    target.mTvLevel = null;
    target.mTvShowRules = null;
    target.mElvCoin = null;
  }
}
