package com.sylato.personal.main;

import android.view.View;

/**
 * Forwards clicks on the user-center tab to onClickTab.
 */
final class MainActivity$$ViewInjector$5 implements View.OnClickListener {
  MainActivity$$ViewInjector$5(MainActivity activity) {
    this.activity = activity;
  }
  final MainActivity activity;
  @Override public void onClick(
    View view) {
    activity.onClickTab(view);
  }
}
