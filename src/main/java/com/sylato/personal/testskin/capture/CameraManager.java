/*
 * Wraps android.hardware.Camera for the capture screen. openDriver opens and configures it,
 * startPreview and stopPreview bracket the preview, and requestPreviewFrame arms a one-shot
 * callback for a single frame. That frame passes through jpegCallback, which converts it with
 * toJpeg using the size and format stored in CameraConfigurationManager. It then goes to
 * PreviewCallback, which holds the handlers set for that request. The public methods synchronize
 * on the instance, so the camera field and the previewing flag change together, and every further
 * frame needs a new requestPreviewFrame call.
 */
package com.sylato.personal.testskin.capture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Owns the camera: opens and closes it, runs the preview and hands single preview frames to the
 * decoding, always as JPEG bytes (DecodeHandler decodes them with BitmapFactory).
 */
final class CameraManager {

  /**
   * Quality from 0 to 100, used only when compressing NV21 frames. JPEG frames from the camera are
   * not recompressed.
   */
  private static final int JPEG_QUALITY = 90;

  private final CameraConfigurationManager configManager;
  private final PreviewCallback previewCallback;
  /**
   * Null before openDriver and after closeDriver; every method checks it first.
   */
  private Camera camera;
  /**
   * Records whether startPreview ran, so start and stop each take effect once.
   */
  private boolean previewing;

  /** Turns a raw frame into JPEG bytes before PreviewCallback sends it on. */
  private final Camera.PreviewCallback jpegCallback = new Camera.PreviewCallback() {
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
      // A failed conversion hands null on to PreviewCallback.
      previewCallback.onPreviewFrame(toJpeg(data), camera);
    }
  };

  CameraManager(Context context) {
    this.configManager = new CameraConfigurationManager(context);
    this.previewCallback = new PreviewCallback(configManager);
  }

  /**
   * Opens the camera, shows its preview in the holder and configures it.
   *
   * @throws IOException when there is no camera or the preview cannot be shown
   */
  synchronized void openDriver(SurfaceHolder holder) throws IOException {
    // An already open camera is reused; only its display and parameters are set again.
    if (camera == null) {
      // Camera.open() with no argument opens the first back-facing camera and returns null when
      // the device has none.
      camera = Camera.open();
      if (camera == null) {
        throw new IOException("no back-facing camera");
      }
    }
    camera.setPreviewDisplay(holder);
    configManager.setDesiredCameraParameters(camera);
  }

  synchronized boolean isOpen() {
    return camera != null;
  }

  synchronized void closeDriver() {
    if (camera != null) {
      camera.release();
      camera = null;
    }
  }

  synchronized void startPreview() {
    if (camera != null && !previewing) {
      camera.startPreview();
      previewing = true;
    }
  }

  synchronized void stopPreview() {
    if (camera != null && previewing) {
      // The pending one-shot request is cleared first, so it cannot deliver a frame after the
      // preview stops.
      camera.setOneShotPreviewCallback(null);
      camera.stopPreview();
      previewCallback.setHandlers(null, null, 0);
      previewing = false;
    }
  }

  /**
   * The next preview frame goes to previewHandler under what (width in arg1, height in arg2).
   */
  synchronized void requestPreviewFrame(Handler errorHandler, Handler previewHandler, int what) {
    // Ignored when the camera is closed or not previewing, so no frame and no message follow.
    if (camera != null && previewing) {
      previewCallback.setHandlers(errorHandler, previewHandler, what);
      // One-shot: the camera calls back for one frame and then drops the callback.
      camera.setOneShotPreviewCallback(jpegCallback);
    }
  }

  /** JPEG frames pass as they are; NV21 frames are compressed. Null when that fails. */
  private byte[] toJpeg(byte[] data) {
    // Null data stays null.
    if (data == null || configManager.getPreviewFormat() == ImageFormat.JPEG) {
      return data;
    }
    // Needs setDesiredCameraParameters to have run, which openDriver does, or the resolution is
    // null.
    Point size = configManager.getCameraResolution();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // A null strides array lets YuvImage derive row strides from the width. An NV21 frame of
    // 1280x720 is 1280*720*3/2 = 1382400 bytes.
    YuvImage image = new YuvImage(data, configManager.getPreviewFormat(), size.x, size.y, null);
    // The rectangle covers the whole frame, so nothing is cropped.
    if (!image.compressToJpeg(new Rect(0, 0, size.x, size.y), JPEG_QUALITY, out)) {
      return null;
    }
    return out.toByteArray();
  }
}
