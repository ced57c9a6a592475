/*
 * Binds RoomMyActivity's two PullToRefreshListViews and its two tab radio buttons, and sends a
 * click on either button to onTabClick. reset sets the list and button fields to null but leaves
 * the click listeners on the buttons.
 */
package com.sylato.personal.chat;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;

public class RoomMyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RoomMyActivity target, Object source) {
    target.mLvMy = (PullToRefreshListView) finder.findRequiredView(source, R.id.lv_my, "field 'mLvMy'");
    target.mLvInvite = (PullToRefreshListView) finder.findRequiredView(source, R.id.lv_invite, "field 'mLvInvite'");
    View view;
    // Each button gets its own listener, which passes the clicked view through, so onTabClick
    // tells the tabs apart by view id.
    view = finder.findRequiredView(source, R.id.rb_my, "method 'onRbs'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onTabClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_invite, "method 'onRbs'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onTabClick(p0);
        }
      });
    // tabButtons keeps the order rb_my, rb_invite, so index 0 is the my-groups tab that onCreate
    // selects.
    target.tabButtons = ButterKnife.Finder.listOf(
        (RadioButton) finder.findRequiredView(source, R.id.rb_my, "mRbs"),
        (RadioButton) finder.findRequiredView(source, R.id.rb_invite, "mRbs"));
  }

  public static void reset(RoomMyActivity target) {
    target.mLvMy = null;
    target.mLvInvite = null;
    target.tabButtons = null;
  }
}
