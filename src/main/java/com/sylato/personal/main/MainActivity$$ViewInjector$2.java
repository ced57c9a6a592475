package com.sylato.personal.main;

import android.view.View;

/**
 * Forwards clicks on the bbs tab to onClickTab.
 */
final class MainActivity$$ViewInjector$2 implements View.OnClickListener {
  MainActivity$$ViewInjector$2(MainActivity activity) {
    this.activity = activity;
  }
  final MainActivity activity;
  @Override public void onClick(
    View view) {
    activity.onClickTab(view);
  }
}
