package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Holds the activity and forwards clicks on the avatar view to onAvatarClick.
 */
final class EditUserProfileActivity$$ViewInjector$1 implements View.OnClickListener {
    @Override
    public void onClick(
            android.view.View view
    ) {
        target.onAvatarClick();
    }

    private EditUserProfileActivity target;
    EditUserProfileActivity$$ViewInjector$1(EditUserProfileActivity target) {
        this.target = target;
    }
}
