/*
 * Chooses and applies the camera's preview size and format, then keeps the size and format the
 * camera actually reports so that CameraManager can convert frames with them.
 * setDesiredCameraParameters must run before getCameraResolution or getPreviewFormat. Until it
 * does, those return null and 0. Sizes are ranked with closer, which compares each size's aspect
 * ratio with the screen's.
 */
package com.sylato.personal.testskin.capture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Picks the preview size and format and remembers the resolution the camera then reports.
 */
final class CameraConfigurationManager {

  /** Frames wider than this only slow the decoding down. */
  private static final int MAX_PREVIEW_WIDTH = 1280;

  private final Context context;
  /**
   * Set from the parameters read back after configuring, not from the chosen size, so it matches
   * the frames actually delivered.
   */
  private Point cameraResolution;
  private int previewFormat;

  CameraConfigurationManager(Context context) {
    this.context = context;
  }

  /**
   * Sets the supported size closest to the screen's shape (the larger one on a tie), JPEG frames
   * where the camera offers them (NV21 otherwise) and the portrait display orientation.
   */
  void setDesiredCameraParameters(Camera camera) {
    Camera.Parameters parameters = camera.getParameters();
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // The preview is landscape, so the screen's long side goes with the frame's width.
    float screenRatio = (float) Math.max(metrics.widthPixels, metrics.heightPixels)
        / Math.min(metrics.widthPixels, metrics.heightPixels);
    // Stays null when the camera lists no sizes or every size is wider than MAX_PREVIEW_WIDTH. The
    // camera then keeps its current preview size.
    Camera.Size best = null;
    List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
    if (sizes != null) {
      for (Camera.Size size : sizes) {
        // Example: on a 1920x1080 screen (ratio 1.78), 1920x1080 is skipped, 1280x720 has
        // difference 0 and 640x480 has 0.44, so 1280x720 wins.
        if (size.width > MAX_PREVIEW_WIDTH) {
          continue;
        }
        if (best == null || closer(size, best, screenRatio)) {
          best = size;
        }
      }
    }
    if (best != null) {
      parameters.setPreviewSize(best.width, best.height);
    }
    List<Integer> formats = parameters.getSupportedPreviewFormats();
    parameters.setPreviewFormat(formats != null && formats.contains(ImageFormat.JPEG)
        ? ImageFormat.JPEG : ImageFormat.NV21);
    camera.setParameters(parameters);
    // Rotates only what is shown on screen for portrait; the frame bytes passed to preview
    // callbacks stay in the camera's landscape order.
    camera.setDisplayOrientation(90);

    // Read back because the camera may not keep every requested value, and frame conversion
    // depends on the real size and format.
    Camera.Parameters actual = camera.getParameters();
    Camera.Size previewSize = actual.getPreviewSize();
    cameraResolution = new Point(previewSize.width, previewSize.height);
    previewFormat = actual.getPreviewFormat();
  }

  /**
   * A strictly smaller ratio difference wins. On equal difference the larger area wins, e.g.
   * 1280x720 beats 640x360 (both 16:9) with 921600 against 230400 pixels.
   */
  private static boolean closer(Camera.Size size, Camera.Size best, float screenRatio) {
    float diff = Math.abs((float) size.width / size.height - screenRatio);
    float bestDiff = Math.abs((float) best.width / best.height - screenRatio);
    return diff < bestDiff || (diff == bestDiff && size.width * size.height > best.width * best.height);
  }

  Point getCameraResolution() {
    return cameraResolution;
  }

  int getPreviewFormat() {
    return previewFormat;
  }
}
