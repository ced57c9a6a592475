/*
 * Registers a new account from a form, then logs in with the same credentials. onClickRegister
 * checks the fields, shows a spinner over the form and sends bindAccount. The reply arrives in
 * onMessage as 1017. On success it calls loginWithCredentials with the saved username and
 * password, and that reply comes back as 1013. There the returned user and credentials are saved
 * app-wide and the activity finishes. A failed reply hides the spinner and shows the server's
 * message.
 */
package com.sylato.personal.usercenter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.http.api.UserDataResult;
import com.sylato.personal.http.api.WrapperResult;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;

public class RegisterActivity extends BaseActivity {

    @InjectView(R.id.login_progress)
    ProgressBar mLoginProgress;
    @InjectView(R.id.username)
    EditText mUsername;
    @InjectView(R.id.password)
    EditText mPassword;
    @InjectView(R.id.password_confirm)
    EditText mPasswordConfirm;
    @InjectView(R.id.email)
    EditText mEmail;
    @InjectView(R.id.btn_log_in)
    Button mEmailSignInButton;
    @InjectView(R.id.email_login_form)
    LinearLayout mEmailLoginForm;
    @InjectView(R.id.login_form)
    ScrollView mLoginForm;
    /**
     * Kept between the register request and its 1017 reply, so the follow-up login uses the values
     * that were submitted.
     */
    private String lastUsername;
    private String lastPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);


        ButterKnife.inject(this);
    }

    @OnClick(R.id.btn_log_in)
    protected void onClickRegister() {
        // Reset errors.
        mUsername.setError(null);
        mPassword.setError(null);
        mPasswordConfirm.setError(null);
        mEmail.setError(null);

        String email = mEmail.getText().toString();
        String password = mPassword.getText().toString();
        String username = mUsername.getText().toString();

        // Every check runs, and each failure overwrites focusView. With an empty username and a
        // mismatched confirmation, both show errors but focus goes to the confirmation field.
        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(username)) {
            mUsername.setError("用户名不能为空");
            cancel = true;
            focusView = mUsername;
        }
        if (TextUtils.isEmpty(password)) {
            mPassword.setError("密码不能为空");
            focusView = mPassword;
            cancel = true;
        }
        // Check that the confirmation matches the password
        String confrimPassword = mPasswordConfirm.getText().toString();
        // An empty password with an empty confirmation passes this check, but the empty-password
        // check above has already failed.
        if (!confrimPassword.equals(password)) {
            mPasswordConfirm.setError("两次输入的密码不一致");
            focusView = mPasswordConfirm;
            cancel = true;
        }
        // The email is only checked for being non-empty; its format is not checked.
        if (TextUtils.isEmpty(email)) {
            mEmail.setError("邮箱不能为空");
            focusView = mEmail;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't register and focus the last
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner and send the registration request.
            showProgress(true);
            // Stored only once validation passes, just before the request is sent.
            lastUsername = username;
            lastPassword = password;
            getDataAdapter().bindAccount(username, password, email);

        }
    }

    @Override
    public void finish() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the window closes, so it does not stay open over the
        // previous screen.
        imm.hideSoftInputFromWindow(mUsername.getWindowToken(), 0);
        super.finish();
    }

    @TargetApi(13)
    public void showProgress(final boolean show) {
        // Switches between the form and the progress bar.
        CommonUtils.crossfadeLoading(this, show, mLoginForm, mLoginProgress);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // Registration reply. On success the spinner stays up, because the login request
            // follows straight away.
            case 1017:
                BaseResult userSingInResult = (BaseResult) msg.obj;
                if (userSingInResult != null) {
                    if (userSingInResult.getRet() == 0) {
                        Hint.showShort(this, userSingInResult.getMsg());
                        // Registered; log in with the same credentials
                        getDataAdapter().loginWithCredentials(lastUsername, lastPassword);
                    } else {
                        showProgress(false);
                        Hint.showShort(this, userSingInResult.getMsg());
                    }
                }
                break;
            case 1013: {
                WrapperResult wrapperResult = (WrapperResult) msg.obj;
                if (wrapperResult != null) {
                    // The wrapper carries the login result, and its param holds the username and
                    // password pair used for the request.
                    UserDataResult userSingInResult2 = (UserDataResult) wrapperResult.getResult();
                    if (userSingInResult2.getRet() == 0) {
                        Pair<String, String> pairs = (Pair<String, String>) wrapperResult.getParam();
                        try {
                            // finish only runs if saving succeeds; otherwise a retry hint is
                            // shown.
                            App.getInstance().saveAuthorWithCredentials(userSingInResult2.getData(), pairs.first, pairs.second);
                            finish();
                        } catch (Exception e) {
                            Hint.showShort(this, "登录失败，请重试");
                            // failed to save account
                        }
                    } else {
                        showProgress(false);
                        Hint.showShort(this, userSingInResult2.getMsg());
                    }
                }
            }
            break;
        }
    }
}
