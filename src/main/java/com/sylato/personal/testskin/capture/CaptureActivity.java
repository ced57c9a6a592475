/*
 * Runs the capture screen's camera lifecycle. It waits for the preview surface, opens the camera
 * through CameraManager and creates a CaptureActivityHandler that drives the preview and the frame
 * checks. handleDecode saves an accepted frame and opens TestResultConfirmActivity, and a
 * confirmed reply is packed into a TestResultBean for the caller. The camera opens in onResume, or
 * in surfaceCreated when the surface is not ready yet, and closes in onPause; hasSurface records
 * whether the surface currently exists.
 */
package com.sylato.personal.testskin.capture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.testskin.TestResultBean;
import com.sylato.personal.testskin.TestResultConfirmActivity;
import com.sylato.personal.utils.AppLogger;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.DirectoryUtils;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.image.ImageUtils;

/**
 * Camera preview of one skin part (extra intent_part). Frames are checked on the decode thread
 * until one shows a skin region; that frame is saved and confirmed in TestResultConfirmActivity,
 * and its analysis comes back as a TestResultBean under intent_test_result.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

  public static final String EXTRA_PART = "intent_part";
  public static final String EXTRA_TEST_RESULT = "intent_test_result";

  private static final int REQUEST_CONFIRM = 1;

  /**
   * Taken from the launching intent and used as the title, the folder key and the result's part.
   */
  private String part;
  private CameraManager cameraManager;
  /**
   * Null while paused or after the camera failed to open.
   */
  private CaptureActivityHandler handler;
  private SurfaceView surfaceView;
  /**
   * True between surfaceCreated and surfaceDestroyed; it decides whether onResume can open the
   * camera at once.
   */
  private boolean hasSurface;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_capture);
    part = getIntent().getStringExtra(EXTRA_PART);
    setTitle(part);
    surfaceView = (SurfaceView) findViewById(R.id.preview_view);
    cameraManager = new CameraManager(getApplication());
  }

  @Override
  protected void onResume() {
    super.onResume();
    SurfaceHolder holder = surfaceView.getHolder();
    // After a pause that did not destroy the surface, no surfaceCreated will come, so the camera
    // opens here.
    if (hasSurface) {
      initCamera(holder);
    } else {
      // Otherwise surfaceCreated opens the camera once the surface exists.
      holder.addCallback(this);
    }
  }

  @Override
  protected void onPause() {
    // The handler is quit and dropped before closeDriver, so it is gone before the camera is
    // released.
    if (handler != null) {
      handler.quitSynchronously();
      handler = null;
    }
    cameraManager.closeDriver();
    // When the surface never came, the callback added in onResume is removed so it cannot open the
    // camera after the pause.
    if (!hasSurface) {
      surfaceView.getHolder().removeCallback(this);
    }
    super.onPause();
  }

  private void initCamera(SurfaceHolder holder) {
    // Guards against a second open when both onResume and surfaceCreated reach here.
    if (cameraManager.isOpen()) {
      return;
    }
    try {
      cameraManager.openDriver(holder);
      // Created once the camera runs: it starts the preview and asks for the first frame.
      handler = new CaptureActivityHandler(this, part, cameraManager);
    } catch (Exception e) {
      // Catches the IOException from openDriver and runtime errors such as the camera being held
      // by another app. The screen then shows a short hint and closes.
      AppLogger.logException(e);
      Hint.showShort(this, "无法打开相机");
      finish();
    }
  }

  public CaptureActivityHandler getHandler() {
    return handler;
  }

  /**
   * A frame with a skin region: saved as JPEG next to the part's results, then shown for
   * confirmation.
   */
  public void handleDecode(Bitmap frame, String part) {
    // The path joins the test result folder, the MD5 hex of the part and the current time, so each
    // part has its own folder and every capture gets a new file.
    String takeFile = DirectoryUtils.getTestResultFile(this) + CommonUtils.md5Hex(part) + "/take_"
        + System.currentTimeMillis() + ".jpg";
    try {
      ImageUtils.saveBitmap(takeFile, frame);
    } catch (Exception e) {
      AppLogger.logException(e);
      Hint.showShort(this, "图片保存失败");
      // Back to the preview for another frame.
      handler.sendEmptyMessage(R.id.restart_preview);
      return;
    }
    // The reply to this request arrives in onActivityResult under REQUEST_CONFIRM.
    Intent intent = new Intent(this, TestResultConfirmActivity.class);
    intent.putExtra(TestResultConfirmActivity.KEY_TAKE_FILE, takeFile);
    intent.putExtra(EXTRA_PART, part);
    startActivityForResult(intent, REQUEST_CONFIRM);
  }

  /**
   * Confirmed: the analysis becomes this screen's result. Retaken: onResume captures again.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CONFIRM && resultCode == RESULT_OK) {
      // The part comes from this screen's own field, not from an extra in the reply.
      TestResultBean result = new TestResultBean(part);
      // A missing extra in the reply gives null here.
      result.setFilePath(data.getStringExtra(TestResultConfirmActivity.KEY_TAKE_FILE));
      result.setScores(data.getFloatArrayExtra(TestResultConfirmActivity.KEY_RESULT_SCORE));
      result.setTags(data.getStringArrayExtra(TestResultConfirmActivity.KEY_RESULT_FILE));
      result.setNote(data.getStringExtra(TestResultConfirmActivity.KEY_IMAGE_BEFORE_PROCESS));
      setResult(RESULT_OK, new Intent().putExtra(EXTRA_TEST_RESULT, result));
      finish();
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // A repeated callback for the same surface does nothing.
    if (!hasSurface) {
      hasSurface = true;
      initCamera(holder);
    }
  }

  /**
   * Size changes are ignored; the preview size is chosen only when the camera opens.
   */
  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // The camera is not closed here; onPause does that. The flag makes the next onResume wait for
    // a new surface.
    hasSurface = false;
  }
}
