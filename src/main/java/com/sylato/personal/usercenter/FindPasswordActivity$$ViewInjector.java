/*
 * Looks up FindPasswordActivity's views by resource id in a source and stores them in its fields,
 * wires the done button's click to onDoneButtonClick, and clears those fields again on reset.
 */
package com.sylato.personal.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class FindPasswordActivity$$ViewInjector {
    /**
     * Each lookup is required, so a layout without any of these ids makes injection fail; the
     * quoted text names the field in that failure.
     */
    public static void inject(ButterKnife.Finder finder, final FindPasswordActivity target, Object source) {
        target.mLoginProgress = (ProgressBar) finder.findRequiredView(source, R.id.login_progress, "field 'mLoginProgress'");
        target.mEmail = (EditText) finder.findRequiredView(source, R.id.email, "field 'mEmail'");
        View view = finder.findRequiredView(source, R.id.btn_done, "field 'mBtnDone' and method 'onDoneButtonClick'");
        target.mBtnDone = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onDoneButtonClick();
            }
        });
        target.mLoginForm = (ScrollView) finder.findRequiredView(source, R.id.login_form, "field 'mLoginForm'");
    }

    /**
     * Drops the activity's view references; the click listener already set on the button stays on
     * that view.
     */
    public static void reset(FindPasswordActivity target) {
        target.mLoginProgress = null;
        target.mEmail = null;
        target.mBtnDone = null;
        target.mLoginForm = null;
    }
}
