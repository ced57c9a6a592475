/*
 * Lets a user request password recovery by email. The done button checks the field, shows a
 * loading state and asks the data adapter to start the request. The reply arrives later through
 * onMessage, which ends the loading state, shows the server message and closes the screen on
 * success. Every call to finish hides the soft keyboard first.
 */
package com.sylato.personal.usercenter;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;

public class FindPasswordActivity extends BaseActivity {

    @InjectView(R.id.login_progress)
    ProgressBar mLoginProgress;

    @InjectView(R.id.email)
    EditText mEmail;

    @InjectView(R.id.btn_done)
    Button mBtnDone;

    @InjectView(R.id.login_form)
    ScrollView mLoginForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        ButterKnife.inject(this);
    }

    @Override
    public void onMessage(Message message) {
        // Only what 1018 is handled; its obj is read as a BaseResult, and a null obj just ends the
        // loading state.
        switch (message.what) {
            case 1018:
                showProgress(false);
                BaseResult baseResult =  (BaseResult) message.obj;
                if (baseResult != null) {
                    Hint.showShort(FindPasswordActivity.this, baseResult.getMsg());
                    // A ret of 0 counts as success; any other value keeps the screen open so the
                    // user can send again.
                    if (baseResult.getRet() == 0) {
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void finish() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        // Uses the email field's window token, so this needs the views to have been injected.
        imm.hideSoftInputFromWindow(mEmail.getWindowToken(), 0);
        super.finish();
    }

    @OnClick(R.id.btn_done)
    protected void onDoneButtonClick() {
        // Clears the previous error so an entry that is now valid no longer shows it.
        mEmail.setError(null);

        String email = mEmail.getText().toString();
        if (TextUtils.isEmpty(email)) {
            mEmail.setError("邮箱不能为空");
            mEmail.requestFocus();
        } else {
            // Swaps the form for the progress view until onMessage turns it back off.
            showProgress(true);
            getDataAdapter().findPassword(email);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void showProgress(final boolean show) {
        CommonUtils.crossfadeLoading(this, show, mLoginForm, mLoginProgress);
    }

}
