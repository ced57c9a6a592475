/*
 * Looks up seven views in RoomSearchActivity's layout, casts each to its declared type and assigns
 * it to the matching field. The new-room button is the only one that also gets a click listener,
 * which calls onBtnNewRoom on the same activity. reset nulls all seven fields again. Each lookup
 * uses findRequiredView, so any id missing from the layout stops injection with an error that
 * names the field.
 */
package com.sylato.personal.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.sylato.personal.R;

// Generated code from Butter Knife. Do not modify!
public class RoomSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RoomSearchActivity target, Object source) {
    // view is used only for the button, which needs both the field assignment and the listener.
    View view;
    target.mLayoutInput = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layout_input, "field 'mLayoutInput'");
    target.mEtKey = (android.widget.EditText) finder.findRequiredView(source, R.id.et_key, "field 'mEtKey'");
    target.mLayoutResultData = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layout_result_data, "field 'mLayoutResultData'");
    // This is the pull-to-refresh wrapper rather than a plain ListView; the activity takes its
    // adapter and click positions from this wrapper.
    target.mListView = (com.handmark.pulltorefresh.library.PullToRefreshListView) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mLayoutResultNull = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layout_result_null, "field 'mLayoutResultNull'");
    target.mTvNoData = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    view = finder.findRequiredView(source, R.id.btn_new_room, "field 'mBtnNewRoom' and method 'onBtnNewRoom'");
    // The same View object is kept as the field and receives the listener below.
    target.mBtnNewRoom = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onBtnNewRoom();
        }
      });
  }

  public static void reset(RoomSearchActivity target) {
    target.mLayoutInput = null;
    target.mEtKey = null;
    target.mLayoutResultData = null;
    target.mListView = null;
    target.mLayoutResultNull = null;
    target.mTvNoData = null;
    target.mBtnNewRoom = null;
  }
}
