/*
 * Worker thread that owns a looper and the DecodeHandler built on it. getHandler blocks until run
 * has created that handler, so the capture handler can post to it right after start.
 */
package com.sylato.personal.testskin.capture;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {

  public static final String BARCODE_BITMAP = "barcode_bitmap";
  public static final String BARCODE_SCALED_FACTOR = "barcode_scaled_factor";

  private final CaptureActivity activity;
  private Handler handler;
  private final CountDownLatch handlerLatch;
  private final String part;

  DecodeThread(CaptureActivity activity, String part) {
    this.activity = activity;
    this.handlerLatch = new CountDownLatch(1);
    this.part = part;
  }

  Handler getHandler() {
    try {
      // If interrupted while waiting, the handler may still be null when returned.
      handlerLatch.await();
    } catch (InterruptedException ie) {
      // continue
    }
    return handler;
  }

  @Override
  public void run() {
    Looper.prepare();
    handler = new DecodeHandler(activity, part);
    // Counted down only after the field is set, so waiting callers never see a null handler.
    handlerLatch.countDown();
    Looper.loop();
  }

}
