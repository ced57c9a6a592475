package com.sylato.personal.bbs;

import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.image.PictureGetter;

import java.util.ArrayList;

/**
 * On success, the picked paths replace the contents of imagePaths in place, so the activity keeps
 * the same list object. A null result changes nothing. Errors only show a short hint.
 */
class PublicTopicV2Activity$2 implements PictureGetter.OnPictureGetterListener {
            final PublicTopicV2Activity activity;
            PublicTopicV2Activity$2(PublicTopicV2Activity activity) {
                this.activity = activity;
            }

            @Override
            public void onSuccess(ArrayList<String> images) {
                if (images != null) {
                    activity.imagePaths.clear();
                    activity.imagePaths.addAll(images);
                    activity.imageAdapter.notifyDataSetChanged();
                    activity.updateViewVisibility();
                }
            }

            @Override
            public void onError(String message) {
                Hint.showShort(activity, message);
            }
        }
