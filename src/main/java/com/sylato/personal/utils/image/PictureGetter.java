/*
 * Joins the camera capture of TakePicture and the gallery picking of ChoosePicture behind one
 * listener. The constructor wraps each helper's callbacks so that a single taken path becomes a
 * one-element list and each failure becomes an error message. The dialogs, built from the
 * select_picture array, send item 0 to the camera and any other item to the chooser. The host
 * passes its onActivityResult to this object, which forwards it to both helpers so each one picks
 * out its own request code.
 */
package com.sylato.personal.utils.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.sylato.personal.R;

import java.util.ArrayList;

public class PictureGetter {
    final OnPictureGetterListener listener;
    final TakePicture takePicture;
    final ChoosePicture choosePicture;

    public PictureGetter(Context context, final OnPictureGetterListener listener) {
        this.listener = listener;
        // TakePicture fixes its temporary file path now, from this context.
        takePicture = new TakePicture(context, new TakePicture.TakePictureListener() {
            @Override
            public void onTaken(String filePath) {
                // A capture gives one path, so it is wrapped in a list to reach onSuccess in the
                // same shape as a gallery choice.
                ArrayList<String> array = new ArrayList<>();
                array.add(filePath);
                if (listener != null) {
                    listener.onSuccess(array);
                }
            }

            @Override
            public void onTakeFailed() {
                if(listener != null) {
                    listener.onError("拍照获取图片失败");
                }
            }
        });
        choosePicture = new ChoosePicture(new ChoosePicture.ChoosePictureListener() {
            @Override
            public void onChosen(ArrayList<String> images) {
                if(listener != null) {
                    listener.onSuccess(images);
                }
            }

            @Override
            public void onChooseFailed() {
                if (listener != null) {
                    listener.onError("选择图片失败");
                }
            }
        });
    }

    public void showChooseDialog(final Activity activity, final int maxCount, final ArrayList<String> selectedImages) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        //设置dialog列表内容
        builder.setItems(R.array.select_picture, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Position 0 is the camera and any other index opens the chooser; maxCount and
                // selectedImages apply only to the chooser, since a capture always yields one
                // image.
                if (which == 0) {
                    takePicture.takePicture(activity);
                } else {
                    choosePicture.chooseImages(activity, maxCount, selectedImages);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void showPictureDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        //设置dialog列表内容
        builder.setItems(R.array.select_picture, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    takePicture.takePicture(activity);
                } else {
                    // chooseImage caps the selection at one image.
                    choosePicture.chooseImage(activity);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 直接调用图库
     */
    public void chooseFromGallery(Activity activity) {
        choosePicture.chooseImage(activity);
    }

    /**
     * 直接调用相机
     */
    public void takeFromCamera(Activity activity) {
        takePicture.takePicture(activity);
    }

    public void showPictureDialogForFragment(final Fragment fragment) {
        // The dialog is built on the fragment's activity, but both launches go through the
        // fragment, so results come back to the fragment.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        //设置dialog列表内容
        builder.setItems(R.array.select_picture, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    takePicture.takePictureFromFragment(fragment);
                } else {
                    choosePicture.chooseImageFromFragment(fragment);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both helpers are called every time; their request codes 4353 and 4354 differ, so only
        // the matching one reacts.
        takePicture.onActivityResult(requestCode, resultCode, data);
        choosePicture.onActivityResult(requestCode, resultCode, data);
    }

    public interface OnPictureGetterListener {
        void onSuccess(ArrayList<String> filePaths);

        void onError(String errorMessage);
    }
}
