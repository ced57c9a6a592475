/*
 * Camera preview callback that hands out one frame per request. setHandlers arms it with a target
 * and message id. The next frame goes to that target with the resolution as arg1 and arg2, and
 * then the target is cleared. With no target or resolution, decode_failed is posted to the error
 * handler.
 */
package com.sylato.personal.testskin.capture;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sylato.personal.R;

/**
 * Forwards a camera preview frame to the decode handler, or reports a failed decode.
 */
final class PreviewCallback implements Camera.PreviewCallback {

  private static final String TAG = PreviewCallback.class.getSimpleName();

  private final CameraConfigurationManager configManager;
  private Handler previewHandler;
  private int messageId;
  private Handler errorHandler;

  PreviewCallback(CameraConfigurationManager configManager) {
    this.configManager = configManager;
  }

  void setHandlers(Handler errorHandler, Handler previewHandler, int messageId) {
    this.previewHandler = previewHandler;
    this.messageId = messageId;
    this.errorHandler = errorHandler;
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    Point cameraResolution = configManager.getCameraResolution();
    // Read once into a local, so the null check and the send use the same reference.
    Handler thePreviewHandler = previewHandler;
    if (cameraResolution != null && thePreviewHandler != null) {
      Message message = thePreviewHandler.obtainMessage(messageId, cameraResolution.x,
          cameraResolution.y, data);
      message.sendToTarget();
      // Clearing the target makes delivery one-shot; frames that arrive before the next
      // setHandlers call take the else branch instead.
      previewHandler = null;
    } else {
      if (errorHandler != null) {
        Message message = Message.obtain(errorHandler, R.id.decode_failed);
        message.sendToTarget();
      }
      Log.d(TAG, "Got preview callback, but no handler or resolution available");
    }
  }

}
