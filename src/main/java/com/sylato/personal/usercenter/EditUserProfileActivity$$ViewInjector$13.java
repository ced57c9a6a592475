package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Holds the activity and passes the clicked age view to onAgeClick.
 */
final class EditUserProfileActivity$$ViewInjector$13 implements View.OnClickListener {
    @Override
    public void onClick(
            android.view.View view
    ) {
        target.onAgeClick(view);
    }

    private EditUserProfileActivity target;
    EditUserProfileActivity$$ViewInjector$13(EditUserProfileActivity target) {
        this.target = target;
    }
}
