package com.sylato.personal.bbs;

import android.view.View;

/**
 * Click listener for R.id.iv_type_3. It passes the view so onTypeClick can match its id.
 */
final class PublicTopicV2Activity$$ViewInjector$5 implements View.OnClickListener {
          final PublicTopicV2Activity activity;
          PublicTopicV2Activity$$ViewInjector$5(PublicTopicV2Activity activity) {
            this.activity = activity;
          }

          @Override public void onClick(
            View view) {

            activity.onTypeClick(view);
          }
        }
