/*
 * Binds SchoolNewActivity's avatar image and its two text fields to layout views, and sends taps
 * on the avatar to onIvAvatar. reset clears the same three fields so the activity lets go of its
 * view references.
 */
package com.sylato.personal.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class SchoolNewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SchoolNewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onIvAvatar'");
    target.mIvAvatar = (ImageView) view;
    // The listener keeps the final target, so every tap on the avatar calls this activity's
    // picker.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onIvAvatar();
        }
      });
    target.mEtName = (EditText) finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtDescription = (EditText) finder.findRequiredView(source, R.id.et_description, "field 'mEtDescription'");
  }

  public static void reset(SchoolNewActivity target) {
    target.mIvAvatar = null;
    target.mEtName = null;
    target.mEtDescription = null;
  }
}
