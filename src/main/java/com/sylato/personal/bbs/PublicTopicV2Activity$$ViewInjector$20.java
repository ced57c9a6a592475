package com.sylato.personal.bbs;

import android.view.View;

/**
 * Click listener for R.id.iv_add_pic. It ignores the clicked view and calls onAddPicClick.
 */
final class PublicTopicV2Activity$$ViewInjector$20 implements View.OnClickListener {
          final PublicTopicV2Activity activity;
          PublicTopicV2Activity$$ViewInjector$20(PublicTopicV2Activity activity) {
            this.activity = activity;
          }

          @Override public void onClick(
            View view) {

            activity.onAddPicClick();
          }
        }
