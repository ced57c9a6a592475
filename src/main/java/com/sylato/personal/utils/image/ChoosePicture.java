/*
 * Launches the ImageChooser screen to pick images and passes its result to a listener. buildIntent
 * packs the limit and any prior selection as extras. The choose methods start that screen under
 * request code 4354 from an activity or a fragment. The host must forward its onActivityResult
 * here so the chosen paths, or a failure, reach the listener.
 */
package com.sylato.personal.utils.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.sylato.personal.imagechooser.ImageChooser;

import java.util.ArrayList;

public class ChoosePicture {
    private ChoosePictureListener listener;

    public ChoosePicture(ChoosePictureListener listener) {
        this.listener = listener;
    }

    private Intent buildIntent(Context context, int maxCount, ArrayList<String> selectedImages) {
        Intent intent = new Intent(context, ImageChooser.class);
        intent.putExtra("max_count", maxCount);
        // A null selection leaves the extra out entirely rather than sending an empty list.
        if (selectedImages != null) {
            intent.putExtra("selected_files", selectedImages);
        }
        return intent;
    }

    /**
     * 选择多个照片回调中包含selected_files
     *
     * @param activity       activity
     * @param maxCount       最多可选择的图片数
     * @param selectedImages 已选择的图片
     */
    public void chooseImages(Activity activity, int maxCount, ArrayList<String> selectedImages) {
        activity.startActivityForResult(buildIntent(activity, maxCount, selectedImages), 4354);
    }

    public void chooseImage(Activity activity) {
        activity.startActivityForResult(buildIntent(activity, 1, null), 4354);
    }

    public void chooseImageFromFragment(Fragment fragment) {
        // Starting through the fragment delivers the result to the fragment's own
        // onActivityResult, so that is where it must be forwarded from.
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), 1, null), 4354);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only 4354 is handled and other codes are ignored, so a host can forward every result
            // here; a result that arrives while no listener is set is dropped.
            case 4354:
                if (listener != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        ArrayList<String> images = data.getStringArrayListExtra("selected_files");
                        listener.onChosen(images);
                    } else {
                        listener.onChooseFailed();
                    }
                }
                break;
        }
    }

    public interface ChoosePictureListener {
        void onChosen(ArrayList<String> images);

        void onChooseFailed();
    }
}
