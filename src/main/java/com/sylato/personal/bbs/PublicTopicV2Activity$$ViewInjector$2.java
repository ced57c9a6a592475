package com.sylato.personal.bbs;

import android.view.View;

/**
 * Click listener for R.id.tv_cosmetic. It ignores the clicked view and calls onTvCosmetic.
 */
final class PublicTopicV2Activity$$ViewInjector$2 implements View.OnClickListener {
          final PublicTopicV2Activity activity;
          PublicTopicV2Activity$$ViewInjector$2(PublicTopicV2Activity activity) {
            this.activity = activity;
          }

          @Override public void onClick(
            View view) {

            activity.onTvCosmetic();
          }
        }
