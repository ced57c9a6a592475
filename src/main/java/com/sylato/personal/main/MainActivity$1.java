package com.sylato.personal.main;

/**
 * Runs initPager on the main thread one second after onCreate.
 */
class MainActivity$1 implements Runnable {
  MainActivity$1(MainActivity activity) {
    this.activity = activity;
  }
  final MainActivity activity;
  @Override public void run() {
    activity.initPager();
  }
}
