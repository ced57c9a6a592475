/*
 * Launches the system camera to write a photo into one fixed file and reports that file's path to
 * a listener. Each launch first clears the file, then sends its Uri as EXTRA_OUTPUT under request
 * code 4353. The host's forwarded onActivityResult turns the result code into onTaken or
 * onTakeFailed.
 */
package com.sylato.personal.utils.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.sylato.personal.utils.AppLogger;
import com.sylato.personal.utils.DirectoryUtils;

import java.io.File;

/**
 * 拍照获取图片
 */
public class TakePicture {
    private static final String TEMP_FILE_NAME = "temp_take_picture.jpg";
    private final TakePictureListener listener;
    private final String imagePath;

    public TakePicture(Context context, TakePictureListener listener) {
        // Every capture reuses this one path, so a path delivered earlier then points to the newer
        // photo.
        this.imagePath = DirectoryUtils.getExternalPicturesPath(context, TEMP_FILE_NAME);
        this.listener = listener;
    }

    /**
     * 构建拍照意图
     */
    private Intent buildCaptureIntent() {
        Uri imageUri = Uri.fromFile(new File(imagePath));
        Intent intent = new Intent();
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        return intent;
    }

    /**
     * 为程序准备好拍照的文件
     */
    private void prepareImageFile() {
        File file = new File(imagePath);
        // Removing an earlier photo means the file then holds only what this capture writes; a
        // failed delete is only logged.
        if (file.exists()) {
            boolean result = new File(imagePath).delete();
            if (!result) {
                AppLogger.logError("delete " + file.toString() + " error");
            }
        } else {
            // Creates the directory so the camera has somewhere to write the file.
            file.getParentFile().mkdirs();
        }
    }

    /**
     * 使用Activity启动拍照界面
     */
    public void takePicture(Activity activity) {
        this.prepareImageFile();
        // Preparing the file must come before the launch, or an old photo could be reported as the
        // new one.
        activity.startActivityForResult(this.buildCaptureIntent(), 4353);
    }

    public void takePictureFromFragment(Fragment fragment) {
        this.prepareImageFile();
        fragment.startActivityForResult(this.buildCaptureIntent(), 4353);
    }

    /**
     * 在调用Activity或Fragment的onActivityResult中调用此方法完成回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4353:
                if (listener != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        // The path comes from the stored field, not from data, because the camera
                        // was told where to write.
                        listener.onTaken(imagePath);
                    } else {
                        listener.onTakeFailed();
                    }
                }
                break;
        }
    }

    public interface TakePictureListener {
        void onTaken(String imageFilePath);

        void onTakeFailed();
    }
}
