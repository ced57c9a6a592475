/*
 * Binds RoomNewActivity's avatar image and its name and description fields from the inflated
 * layout, and routes avatar taps to onIvAvatar. reset nulls the same three fields.
 */
package com.sylato.personal.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.sylato.personal.R;

// Generated code from Butter Knife. Do not modify!
public class RoomNewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RoomNewActivity target, Object source) {
    View view;
    // The description string names the field and method in the error Butter Knife raises when this
    // id is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onIvAvatar'");
    target.mIvAvatar = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // Calls through the final target, so the tap always reaches the activity instance that
          // was injected.
          target.onIvAvatar();
        }
      });
    target.mEtName = (android.widget.EditText) finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtDescription = (android.widget.EditText) finder.findRequiredView(source, R.id.et_description, "field 'mEtDescription'");
  }

  public static void reset(RoomNewActivity target) {
    target.mIvAvatar = null;
    target.mEtName = null;
    target.mEtDescription = null;
  }
}
