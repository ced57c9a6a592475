package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Holds the activity and passes the clicked female view to onSexClick.
 */
final class EditUserProfileActivity$$ViewInjector$3 implements View.OnClickListener {
    @Override
    public void onClick(
            android.view.View view
    ) {
        target.onSexClick(view);
    }

    private EditUserProfileActivity target;
    EditUserProfileActivity$$ViewInjector$3(EditUserProfileActivity target) {
        this.target = target;
    }
}
