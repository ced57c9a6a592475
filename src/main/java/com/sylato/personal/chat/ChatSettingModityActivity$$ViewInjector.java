/*
 * Binds the single edittext view of ChatSettingModityActivity into mEditText by id. reset nulls
 * that field so the activity stops referencing the view.
 */
package com.sylato.personal.chat;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class ChatSettingModityActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sylato.personal.chat.ChatSettingModityActivity target, Object source) {
    target.mEditText = (android.widget.EditText) finder.findRequiredView(source, R.id.edittext, "field 'mEditText'");
  }

  public static void reset(com.sylato.personal.chat.ChatSettingModityActivity target) {
    target.mEditText = null;
  }
}
