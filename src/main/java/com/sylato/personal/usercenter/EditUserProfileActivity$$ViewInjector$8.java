package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Holds the activity and passes the clicked skin view to onSkinClick.
 */
final class EditUserProfileActivity$$ViewInjector$8 implements View.OnClickListener {
    @Override
    public void onClick(
            android.view.View view
    ) {
        target.onSkinClick(view);
    }

    private EditUserProfileActivity target;
    EditUserProfileActivity$$ViewInjector$8(EditUserProfileActivity target) {
        this.target = target;
    }
}
