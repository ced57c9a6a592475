/*
 * Runs on the decode thread's looper and turns camera preview frames into skin-detection results.
 * Each decode message carries a frame, which is rotated a quarter turn and checked for a skin
 * region. The capture handler then gets decode_succeeded, carrying the rotated bitmap and the part
 * string, or decode_failed. A quit message marks the handler inactive and stops its looper.
 */
package com.sylato.personal.testskin.capture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sylato.personal.R;
import com.sylato.personal.core.ImageAnalysis;
import com.sylato.personal.utils.AppLogger;

final class DecodeHandler extends Handler {

  private final CaptureActivity activity;
  private boolean active;
  private final String part;

  DecodeHandler(CaptureActivity activity, String part) {
    this.activity = activity;
    this.active = true;
    this.part = part;
  }

  @Override
  public void handleMessage(Message message) {
    // Once quit has been handled, frames still in the queue are dropped, so no late result reaches
    // the capture handler.
    if (!active) {
      return;
    }
    switch (message.what) {
      case R.id.decode:
        // arg1 and arg2 are the camera resolution that PreviewCallback packs into the message as x
        // and y.
        decode((byte[]) message.obj, message.arg1, message.arg2);
        break;
      case R.id.quit:
        active = false;
        Looper.myLooper().quit();
        break;
    }
  }

  /**
   * Rotates the preview frame, runs skin detection on it and reports the result
   * to the capture handler.
   *
   * @param data   The preview frame.
   * @param width  The width of the camera resolution.
   * @param height The height of the camera resolution.
   */
  private void decode(byte[] data, int width, int height) {
    // flag only becomes true when every step succeeds, so null data, an exception or a failed
    // check all end in decode_failed.
    boolean flag = false;
    Bitmap bitmap = null;
    AppLogger.logWarn("test result camera: " + width + ", " + height);
    if (data != null) {
      try {
        Matrix m = new Matrix();
        m.reset();
        m.setRotate(90);//旋转90°
        Bitmap viewBmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        // The rotated copy, not the decoded frame, is analysed and later handed to the activity.
        bitmap = Bitmap.createBitmap(viewBmp, 0, 0, viewBmp.getWidth(),
                viewBmp.getHeight(), m, true);
        ImageAnalysis imageAnalysis = new ImageAnalysis();
        boolean result = imageAnalysis.loadBitmap(bitmap, 0);
        if (result) {
          if (imageAnalysis.detectSkinRegion()) {
            AppLogger.logWarn("analysisColorTransform2 suss");
            flag = true;
          } else {
            AppLogger.logWarn("analysisColorTransform2 fail");
          }
        }
      } catch (Exception e) {
        AppLogger.logException(e);
      }
    }
    // With no handler the result is simply dropped and no further frame is requested from here.
    CaptureActivityHandler handler = this.activity.getHandler();
    if (flag) {
      AppLogger.logInfo("test skin success");
      if (handler != null) {
        Message message = Message.obtain(handler, R.id.decode_succeeded, bitmap);
        Bundle bundle = new Bundle();
        // The part string travels in the Bundle under the key "part", which CaptureActivityHandler
        // reads back before calling handleDecode.
        bundle.putString("part", part);
        message.setData(bundle);
        message.sendToTarget();
      }
    } else {
      if (handler != null) {
        Message message = Message.obtain(handler, R.id.decode_failed);
        message.sendToTarget();
      }
    }
  }

}
