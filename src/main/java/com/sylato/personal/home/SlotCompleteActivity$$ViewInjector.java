/*
 * Binds SlotCompleteActivity's three input fields and submit button by view id, and makes a click
 * on the button call onSubmit. reset sets all four fields back to null.
 */
package com.sylato.personal.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class SlotCompleteActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sylato.personal.home.SlotCompleteActivity target, Object source) {
    target.cardUserName = (EditText) finder.findRequiredView(source, R.id.card_user_name, "field 'cardUserName'");
    target.cardPhoneNumber = (EditText) finder.findRequiredView(source, R.id.card_phone_number, "field 'cardPhoneNumber'");
    target.cardAddress = (EditText) finder.findRequiredView(source, R.id.card_address, "field 'cardAddress'");
    View view;
    // One lookup serves both the field and the click binding, so the listener is attached to the
    // same view that is stored in mBtnSubmit.
    view = finder.findRequiredView(source, R.id.btn_get_card, "field 'mBtnSubmit' and method 'onSubmit'");
    target.mBtnSubmit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked) {
          target.onSubmit();
        }
      }
    );
  }

  public static void reset(com.sylato.personal.home.SlotCompleteActivity target) {
    target.cardUserName = null;
    target.cardPhoneNumber = null;
    target.cardAddress = null;
    target.mBtnSubmit = null;
  }
}
