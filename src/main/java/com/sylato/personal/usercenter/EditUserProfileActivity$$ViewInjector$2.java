package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Holds the activity and passes the clicked male view to onSexClick.
 */
final class EditUserProfileActivity$$ViewInjector$2 implements View.OnClickListener {
    @Override
    public void onClick(
            android.view.View view
    ) {
        target.onSexClick(view);
    }

    private EditUserProfileActivity target;
    EditUserProfileActivity$$ViewInjector$2(EditUserProfileActivity target) {
        this.target = target;
    }
}
