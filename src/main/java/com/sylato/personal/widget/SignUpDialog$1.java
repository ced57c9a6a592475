package com.sylato.personal.widget;

import android.view.View;

import com.sylato.personal.R;
import com.sylato.personal.common.Router;

final class SignUpDialog$1 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Uses the static instance and context, so it acts on the shared dialog for whichever
        // context last called getOrCreate.
        switch (v.getId()) {
            case R.id.iv_cancel:
                if (SignUpDialog.instance != null) {
                    SignUpDialog.instance.dismiss();
                }
                break;

            case R.id.tv_sign_rules:
                Router.openSignRules(SignUpDialog.context);
                break;
        }
    }
}
