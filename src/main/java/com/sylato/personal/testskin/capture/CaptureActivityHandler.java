package com.sylato.personal.testskin.capture;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sylato.personal.R;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureActivityHandler extends Handler {
  private static final String TAG = CaptureActivityHandler.class.getSimpleName();

  private final CaptureActivity activity;
  private final DecodeThread decodeThread;
  private State state;
  private final CameraManager cameraManager;

  private enum State {
    PREVIEW, SUCCESS, DONE
  }

  CaptureActivityHandler(CaptureActivity activity, String part, CameraManager cameraManager) {
    this.activity = activity;
    decodeThread = new DecodeThread(activity, part);
    decodeThread.start();
    // Starting in SUCCESS lets the posted restartPreview below pass its check and request the
    // first frame.
    state = State.SUCCESS;
    // Start ourselves capturing previews and decoding.
    this.cameraManager = cameraManager;
    cameraManager.startPreview();

    // Posted rather than called here, so the first frame request, which waits for the decode
    // thread's handler, runs after the constructor returns.
    this.post(new Runnable() {
      @Override
      public void run() {
        restartPreview();
      }
    });
  }

  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
      case R.id.restart_preview:
        restartPreview();
        break;
      // message.obj is the rotated frame and "part" is the string handed to the decode thread at
      // construction.
      case R.id.decode_succeeded:
        state = State.SUCCESS;
        Bundle bundle = message.getData();
        String part = bundle.getString("part");
        this.activity.handleDecode((Bitmap) message.obj, part);
        break;
      case R.id.decode_failed:
        // We're decoding as fast as possible, so when one decode fails, start another.
        state = State.PREVIEW;
        cameraManager.requestPreviewFrame(this, this.decodeThread.getHandler(), R.id.decode);
        break;
    }
  }

  /**
   * Stops the preview and asks the decode thread to quit, waiting at most 500 ms. Results already
   * queued are then dropped, so handleDecode is not called after this.
   */
  public void quitSynchronously() {
    state = State.DONE;
    cameraManager.stopPreview();
    Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
    quit.sendToTarget();
    try {
      // Wait at most half a second
      decodeThread.join(500L);
    } catch (InterruptedException e) {
      // continue
    }

    // Be absolutely sure we don't send any queued up messages
    removeMessages(R.id.decode_succeeded);
    removeMessages(R.id.decode_failed);
  }

  /**
   * Requests a frame only after a success. In PREVIEW a request is already pending and in DONE
   * capture is over, so repeated restarts don't stack requests.
   */
  void restartPreview() {
    if (state == State.SUCCESS) {
      state = State.PREVIEW;
      cameraManager.requestPreviewFrame(this, decodeThread.getHandler(), R.id.decode);
    }
  }
}
