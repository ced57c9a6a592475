/*
 * Binds SchoolSearchActivity's input row, search field, result and no-result containers,
 * pull-to-refresh list, empty-text label and create button to layout views. Taps on the button go
 * to onClicks. Each findRequiredView call gets a text naming its field for its error message.
 * reset sets the same seven fields that inject assigns back to null.
 */
package com.sylato.personal.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;

public class SchoolSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SchoolSearchActivity target, Object source) {
    target.mLayoutInput = (LinearLayout) finder.findRequiredView(source, R.id.layout_input, "field 'mLayoutInput'");
    target.mEtKey = (EditText) finder.findRequiredView(source, R.id.et_key, "field 'mEtKey'");
    target.mLayoutResultData = (LinearLayout) finder.findRequiredView(source, R.id.layout_result_data, "field 'mLayoutResultData'");
    target.mListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mLayoutResultNull = (LinearLayout) finder.findRequiredView(source, R.id.layout_result_null, "field 'mLayoutResultNull'");
    target.mTvNoData = (TextView) finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    // The button's View is kept in a variable because the listener is attached to it, unlike the
    // fields assigned directly above.
    View view;
    view = finder.findRequiredView(source, R.id.btn_new_school, "field 'mBtnNewSchool' and method 'onClicks'");
    target.mBtnNewSchool = (Button) view;
    // The listener keeps the final target, so every tap calls onClicks on this activity.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClicks();
        }
      });
  }

  public static void reset(SchoolSearchActivity target) {
    target.mLayoutInput = null;
    target.mEtKey = null;
    target.mLayoutResultData = null;
    target.mListView = null;
    target.mLayoutResultNull = null;
    target.mTvNoData = null;
    target.mBtnNewSchool = null;
  }
}
