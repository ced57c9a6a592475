package com.sylato.personal.bbs;

import android.view.View;

/**
 * Click listener for R.id.tv_photo. It ignores the clicked view and calls onTvPhoto.
 */
final class PublicTopicV2Activity$$ViewInjector$1 implements View.OnClickListener {
          final PublicTopicV2Activity activity;
          PublicTopicV2Activity$$ViewInjector$1(PublicTopicV2Activity activity) {
            this.activity = activity;
          }

          @Override public void onClick(
            View view) {

            activity.onTvPhoto();
          }
        }
