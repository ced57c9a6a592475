package com.sylato.personal.bbs;

import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.image.ImageCompress;

import java.util.ArrayList;

/**
 * Sends the topic once compression finishes, using the compressed paths rather than imagePaths.
 * Title and content are captured at click time, so later edits do not change this request.
 */
class PublicTopicV2Activity$3 implements ImageCompress.ImageCompressListener {
                final PublicTopicV2Activity activity;
                final String title;
                final String content;

                PublicTopicV2Activity$3(PublicTopicV2Activity activity, String title, String content) {
                    this.activity = activity;
                    this.title = title;
                    this.content = content;
                }

                @Override
                public void onCompressed(ArrayList<String> paths) {
                    // Loading starts only now, after compression, not while images are being
                    // compressed.
                    activity.showLoading(true);
                    activity.getDataAdapter().createTopic(title, activity.getSelectedTypeName(), activity.getSelectedEffectName(), content, paths, null, activity.mExtraSchoolId, activity.mExtraChatId);
                }

                @Override
                public void onError(String message) {
                    Hint.showShort(activity, message);
                }
            }
