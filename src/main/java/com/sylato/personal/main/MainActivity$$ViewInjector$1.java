package com.sylato.personal.main;

import android.view.View;

/**
 * Forwards clicks on the home tab to onClickTab.
 */
final class MainActivity$$ViewInjector$1 implements View.OnClickListener {
  MainActivity$$ViewInjector$1(MainActivity activity) {
    this.activity = activity;
  }
  final MainActivity activity;
  @Override public void onClick(
    View view) {
    activity.onClickTab(view);
  }
}
