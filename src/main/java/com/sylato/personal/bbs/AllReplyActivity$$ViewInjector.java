/*
 * Binds the five views of an AllReplyActivity layout to its fields through ButterKnife's finder,
 * and wires the submit button to the activity's onSubmitClick. reset nulls the same fields again
 * so the views are no longer held.
 */
package com.sylato.personal.bbs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.sylato.personal.R;

public class AllReplyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AllReplyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_container, "field 'mLayoutContainer'");
    target.mLayoutContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = (PullToRefreshScrollView) view;
    view = finder.findRequiredView(source, R.id.ed_content, "field 'mEdContent'");
    target.mEdContent = (EditText) view;
    // The description names both the field and the click method, because findRequiredView uses it
    // to report which binding failed when the view is absent.
    view = finder.findRequiredView(source, R.id.btn_submmit, "field 'mBtnSubmmit' and method 'onSubmitClick'");
    target.mBtnSubmmit = (Button) view;
    view.setOnClickListener(new BtnSubmmitClick(target));
    view = finder.findRequiredView(source, R.id.layout_bottom_bar, "field 'mLayoutBottomBar'");
    target.mLayoutBottomBar = (LinearLayout) view;
  }

  /**
   * Clears only the view fields. The extras and the click listener already set on the button are
   * left as they are.
   */
  public static void reset(AllReplyActivity target) {
    target.mLayoutContainer = null;
    target.mScrollView = null;
    target.mEdContent = null;
    target.mBtnSubmmit = null;
    target.mLayoutBottomBar = null;
  }

  /**
   * Keeps the activity it was built with and calls its onSubmitClick on every click, which lets
   * that method stay package-private.
   */
  static final class BtnSubmmitClick implements View.OnClickListener {
    final AllReplyActivity activity;

    BtnSubmmitClick(AllReplyActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.onSubmitClick();
    }
  }
}
