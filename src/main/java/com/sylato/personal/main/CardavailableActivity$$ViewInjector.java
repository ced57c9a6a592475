/*
 * Binds CardavailableActivity's four TextView fields to their layout views by id and wires the
 * get-card button to call submitApplication; reset sets the four fields back to null. The last
 * argument of findRequiredView names the target in the error reported when a view id is missing
 * from the source.
 */
package com.sylato.personal.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class CardavailableActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CardavailableActivity target, Object source) {
    target.cardUserName = (TextView) finder.findRequiredView(source, R.id.card_user_name, "field 'cardUserName'");
    target.cardPhoneNumber = (TextView) finder.findRequiredView(source, R.id.card_phone_number, "field 'cardPhoneNumber'");
    target.cardAddress = (TextView) finder.findRequiredView(source, R.id.card_address, "field 'cardAddress'");
    target.cardremind = (TextView) finder.findRequiredView(source, R.id.card_remind, "field 'cardremind'");
    // The button itself is not stored on the target, so reset has nothing to clear for it, and
    // only its listener keeps a reference to target.
    View view;
    view = finder.findRequiredView(source, R.id.btn_get_card, "method 'onClickGetCard'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.submitApplication();
        }
      });
  }

  public static void reset(CardavailableActivity target) {
    target.cardUserName = null;
    target.cardPhoneNumber = null;
    target.cardAddress = null;
    target.cardremind = null;
  }
}
