/*
 * Runs the email-and-password sign-in screen. attemptLogin is reached from the sign-in button or
 * the password field's keyboard action. It hides the keyboard and flags empty fields; otherwise it
 * crossfades to the progress view and asks the data adapter to log in. The reply arrives in
 * onMessage, which restores the form, stores the returned author with the credentials carried in
 * the reply, and returns the user data to the caller with RESULT_OK before closing. A text link
 * opens the password recovery screen.
 */
package com.sylato.personal.usercenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.http.api.UserDataResult;
import com.sylato.personal.http.api.WrapperResult;
import com.sylato.personal.utils.Hint;

public class LoginActivity extends BaseActivity {

    @InjectView(R.id.login_progress)
    ProgressBar mLoginProgress;

    @InjectView(R.id.email)
    EditText mEmail;

    @InjectView(R.id.password)
    EditText mPassword;

    @InjectView(R.id.tv_forget_password)
    TextView mTvForgetPassword;

    @InjectView(R.id.btn_log_in)
    Button mEmailSignInButton;

    @InjectView(R.id.email_login_form)
    LinearLayout mEmailLoginForm;

    @InjectView(R.id.login_form)
    ScrollView mLoginForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);

        // Set up the login form.
        mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Either R.id.login or IME_NULL, which a hardware Enter key reports, starts the
                // login; returning true marks the event handled, and false lets the editor apply
                // its default action.
                if (id == R.id.login || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        // Looks the button up again into a local variable and attaches the click listener that
        // starts the login.
        Button mEmailSignInButton = (Button) findViewById(R.id.btn_log_in);
        mEmailSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });
    }

    @Override
    public void finish() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard on every close path, including the success path in onMessage; it
        // reads mEmail, so it needs the injected views.
        imm.hideSoftInputFromWindow(mEmail.getWindowToken(), 0);
        super.finish();
    }

    /**
     * Attempts to sign in with the account specified by the login form.
     * If a field is empty, the errors are presented and no actual login
     * attempt is made.
     */
    public void attemptLogin() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEmail.getWindowToken(), 0);

        // Reset errors.
        mEmail.setError(null);
        mPassword.setError(null);

        // Store values at the time of the login attempt.
        String email = mEmail.getText().toString();
        String password = mPassword.getText().toString();

        // cancel records that any check failed; focusView keeps the field from the last failing
        // check.
        boolean cancel = false;
        View focusView = null;

        // The password must not be empty.
        if (TextUtils.isEmpty(password)) {
            mPassword.setError("密码不能为空");
            focusView = mPassword;
            cancel = true;
        }

        // The user name must not be empty.
        if (TextUtils.isEmpty(email)) {
            // Checked after the password, so with both fields empty focusView ends on the email
            // field rather than the password.
            mEmail.setError("用户名不能为空");
            focusView = mEmail;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show the progress UI and request the login.
            showProgress(true);
            // No result comes back from this call; the reply is posted later and handled in
            // onMessage under what 1013, which also hides the progress view.
            getDataAdapter().loginWithCredentials(email, password);
        }
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void showProgress(final boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // Both fades use the platform's short animation duration, so they finish together.
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Visibility is applied at once and again in onAnimationEnd, so each view settles in
            // the state that show requests once its fade completes.
            mLoginForm.setVisibility(show ? View.GONE : View.VISIBLE);
            mLoginForm.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mLoginForm.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            mLoginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
            // Fades the progress view to alpha 1 when showing and to 0 when hiding, the opposite
            // of the form.
            mLoginProgress.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mLoginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            mLoginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
            mLoginForm.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onMessage(Message message) {
        // Only what 1013 is handled; the obj wraps the UserDataResult and the request parameters,
        // and a null obj just restores the form.
        switch (message.what) {
            case 1013:
                showProgress(false);
                WrapperResult wrapperResult = (WrapperResult) message.obj;
                if (wrapperResult != null) {
                    UserDataResult result = (UserDataResult) wrapperResult.getResult();
                    if (result.getRet() == 0) {
                        // The param is read as a Pair of two strings and passed as the credentials
                        // alongside the returned user data.
                        Pair param = (Pair) wrapperResult.getParam();
                        try {
                            App.getInstance().saveAuthorWithCredentials(result.getData(), (String) param.first, (String) param.second);
                            Intent intent = new Intent();
                            intent.putExtra("user_data", result.getData());
                            // The caller receives RESULT_OK with the Author under "user_data".
                            setResult(RESULT_OK, intent);
                            finish();
                        } catch (Exception e) {
                            Hint.showShort(LoginActivity.this, "登录失败，请重试");
                        }
                    } else {
                        // A nonzero ret shows the server message and keeps the form for another
                        // try.
                        Hint.showShort(LoginActivity.this, result.getMsg());
                    }
                }
                break;
        }
    }

    @OnClick(R.id.tv_forget_password)
    protected void onForgetPasswordClick() {
        startActivity(new Intent(LoginActivity.this, FindPasswordActivity.class));
    }

}
