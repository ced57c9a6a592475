package com.sylato.personal.usercenter;

import android.view.View;

/**
 * Routes button clicks to onClickRegister, which must therefore stay non-private.
 */
final class RegisterActivity$$ViewInjector$1 implements View.OnClickListener {
    final RegisterActivity target;

    RegisterActivity$$ViewInjector$1(RegisterActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        this.target.onClickRegister();
    }
}
