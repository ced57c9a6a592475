package com.sylato.personal.bbs;

import android.view.View;
import android.widget.AdapterView;

/**
 * Grid item click. Only the position equal to imagePaths.size(), one past the last image, opens
 * the picker. Taps on image cells do nothing here.
 */
class PublicTopicV2Activity$1 implements AdapterView.OnItemClickListener {
            final PublicTopicV2Activity activity;
            PublicTopicV2Activity$1(PublicTopicV2Activity activity) {
                this.activity = activity;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == activity.imagePaths.size()) {
                    activity.onAddPicClick();
                }
            }
        }
