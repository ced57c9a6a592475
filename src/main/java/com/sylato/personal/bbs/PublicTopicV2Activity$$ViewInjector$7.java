package com.sylato.personal.bbs;

import android.view.View;

/**
 * Click listener for R.id.iv_effect_1. It passes the view so onEffectClick can match its id.
 */
final class PublicTopicV2Activity$$ViewInjector$7 implements View.OnClickListener {
          final PublicTopicV2Activity activity;
          PublicTopicV2Activity$$ViewInjector$7(PublicTopicV2Activity activity) {
            this.activity = activity;
          }

          @Override public void onClick(
            View view) {

            activity.onEffectClick(view);
          }
        }
