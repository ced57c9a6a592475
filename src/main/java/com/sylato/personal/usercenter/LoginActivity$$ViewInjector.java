/*
 * Looks up LoginActivity's form views by resource id in a source and stores them in its fields,
 * attaches the forgot-password text's click to onForgetPasswordClick, and nulls every bound field
 * on reset.
 */
package com.sylato.personal.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class LoginActivity$$ViewInjector {
    /**
     * Every lookup is required, so a layout without any of these ids fails injection, and the
     * quoted text names the missing field.
     */
    public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
        target.mLoginProgress = (ProgressBar) finder.findRequiredView(source, R.id.login_progress, "field 'mLoginProgress'");
        target.mEmail = (EditText) finder.findRequiredView(source, R.id.email, "field 'mEmail'");
        target.mPassword = (EditText) finder.findRequiredView(source, R.id.password, "field 'mPassword'");
        View view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword' and method 'onForgetPasswordClick'");
        target.mTvForgetPassword = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onForgetPasswordClick();
            }
        });
        // The sign-in button is only bound here and gets no click handler; the activity attaches
        // its own listener in onCreate.
        target.mEmailSignInButton = (Button) finder.findRequiredView(source, R.id.btn_log_in, "field 'mEmailSignInButton'");
        target.mEmailLoginForm = (LinearLayout) finder.findRequiredView(source, R.id.email_login_form, "field 'mEmailLoginForm'");
        target.mLoginForm = (ScrollView) finder.findRequiredView(source, R.id.login_form, "field 'mLoginForm'");
    }

    /**
     * The forgot-password listener stays on its view; only the activity's references are cleared.
     */
    public static void reset(LoginActivity target) {
        target.mLoginProgress = null;
        target.mEmail = null;
        target.mPassword = null;
        target.mTvForgetPassword = null;
        target.mEmailSignInButton = null;
        target.mEmailLoginForm = null;
        target.mLoginForm = null;
    }
}
