/*
 * Binds RedPackageActivity's description layout and start image to its fields by view id, and
 * routes clicks on the start image to onStartGameClick. reset sets both fields back to null.
 */
package com.sylato.personal.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class RedPackageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sylato.personal.home.RedPackageActivity target, Object source) {
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error.
    target.mLayoutDecription = (LinearLayout) finder.findRequiredView(source, R.id.layout_decription, "field 'mLayoutDecription'");
    View view;
    view = finder.findRequiredView(source, R.id.iv_game_start, "field 'mIvGameStart' and method 'OnClicks'");
    target.mIvGameStart = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked) {
          target.onStartGameClick(clicked);
        }
      }
    );
  }

  public static void reset(com.sylato.personal.home.RedPackageActivity target) {
    target.mLayoutDecription = null;
    target.mIvGameStart = null;
  }
}
