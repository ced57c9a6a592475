/*
 * Re-encodes image files on a background thread as downsampled, upright JPEG copies and reports
 * the new paths to a listener. compressImages first checks on the caller's thread that every path
 * exists. A worker thread then decodes each file within maxWidth by maxHeight, applies its EXIF
 * rotation, saves it and posts a success or error Message to MyHandler. MyHandler passes the
 * result to the listener only if this ImageCompress is still reachable.
 */
package com.sylato.personal.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.sylato.personal.utils.AppLogger;
import com.sylato.personal.utils.DirectoryUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImageCompress {
    private static final int MSG_SUCCESS = 0;
    private static final int MSG_ERROR = 1;
    private final ImageCompressListener listener;
    /**
     * Bounds in pixels; the worker reads these fields while it runs, so change them with
     * setMaxSize before calling compressImages.
     */
    int maxWidth = 2000;
    int maxHeight = 2000;
    final MyHandler handler;

    public ImageCompress(ImageCompressListener listener) {
        this.listener = listener;
        // A Handler built this way binds to the Looper of the constructing thread, so build this
        // object on the main thread to get listener calls there.
        handler = new MyHandler(this);
    }

    public void setMaxSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * 压缩图片文件
     *
     * @param filePaths 图片路径
     */
    public void compressImages(final Context context, final ArrayList<String> filePaths) {
        // One missing file aborts the whole batch before any work starts, and that error is
        // reported synchronously rather than through the handler.
        for (String filePath : filePaths) {
            if (!new File(filePath).exists()) {
                if (listener != null) {
                    listener.onError("文件" + filePath + "不存在");
                }
                return;
            }
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> array = new ArrayList<>();
                for (String path : filePaths) {
                    int rotateAngle = ImageUtils.getExifRotation(path);
                    //decode file, reduce memory
                    Bitmap oldBitmap = ImageUtils.decodeSampledBitmap(path, maxWidth, maxHeight, false);
                    if (oldBitmap == null) {
                        Message msg = new Message();
                        msg.what = MSG_ERROR;
                        msg.obj = path + "压缩失败";
                        handler.sendMessage(msg);
                        // A failed decode ends the worker; files already saved stay on disk, and
                        // only the error is posted.
                        return;
                    }
                    String filePath = DirectoryUtils.getExternalPicturesPath(context, System.currentTimeMillis() + ".jpg");
                    Bitmap newBitmap = oldBitmap;
                    try {
                        // The original is recycled only when a rotated copy replaced it; otherwise
                        // newBitmap is the same object and is recycled once after saving.
                        if (rotateAngle != 0) {
                            newBitmap = ImageUtils.rotateBitmap(rotateAngle, oldBitmap);
                            oldBitmap.recycle();
                        }
                        ImageUtils.saveBitmap(filePath, newBitmap);
                        array.add(filePath);
                        newBitmap.recycle();
                    } catch (IOException e) {
                        AppLogger.logException(e);
                        Message msg = new Message();
                        msg.what = MSG_ERROR;
                        msg.obj = path + "保存临时文件失败";
                        handler.sendMessage(msg);
                        return;
                    }
                }
                Message msg = new Message();
                msg.what = MSG_SUCCESS;
                msg.obj = array;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Holds the ImageCompress weakly so a pending message does not keep it alive; after it is
     * collected, results are silently dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<ImageCompress> compressRef = null;

        MyHandler(ImageCompress compress) {
            compressRef = new WeakReference<>(compress);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (compressRef != null && compressRef.get() != null) {
                ImageCompress compress = compressRef.get();
                switch (msg.what) {
                    case MSG_SUCCESS:
                        if (compress.listener != null) {
                            // The cast relies on MSG_SUCCESS messages always carrying the
                            // ArrayList built by the worker.
                            ArrayList<String> array = (ArrayList<String>) msg.obj;
                            compress.listener.onCompressed(array);
                        }
                        break;
                    case MSG_ERROR:
                        if (compress.listener != null) {
                            String error = msg.obj.toString();
                            compress.listener.onError(error);
                        }
                        break;
                }
            }
        }
    }

    public interface ImageCompressListener {
        void onCompressed(ArrayList<String> filePaths);

        void onError(String error);
    }

}
