/*
 * Binds the registration form's eight views from the source into RegisterActivity's fields and
 * attaches a click listener to the submit button. The progress bar, the four input fields, the
 * button and the two layouts are each looked up by id. Any missing id makes findRequiredView fail
 * with the description of the field. reset nulls the same eight fields but leaves the listener on
 * the button.
 */
package com.sylato.personal.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class RegisterActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, RegisterActivity target, Object source)
  {
    target.mLoginProgress = ((ProgressBar)finder.findRequiredView(source, R.id.login_progress, "field 'mLoginProgress'"));
    target.mUsername = ((EditText)finder.findRequiredView(source, R.id.username, "field 'mUsername'"));
    target.mPassword = ((EditText)finder.findRequiredView(source, R.id.password, "field 'mPassword'"));
    target.mPasswordConfirm = ((EditText)finder.findRequiredView(source, R.id.password_confirm, "field 'mPasswordConfirm'"));
    target.mEmail = ((EditText)finder.findRequiredView(source, R.id.email, "field 'mEmail'"));
    // One lookup serves both the button field and its click listener, so the description names
    // both.
    View view = finder.findRequiredView(source, R.id.btn_log_in, "field 'mEmailSignInButton' and method 'onClickRegister'");
    target.mEmailSignInButton = ((Button)view);
    view.setOnClickListener(new BtnLogInClick(target));
    target.mEmailLoginForm = ((LinearLayout)finder.findRequiredView(source, R.id.email_login_form, "field 'mEmailLoginForm'"));
    target.mLoginForm = ((ScrollView)finder.findRequiredView(source, R.id.login_form, "field 'mLoginForm'"));
  }

  public static void reset(RegisterActivity target)
  {
    target.mLoginProgress = null;
    target.mUsername = null;
    target.mPassword = null;
    target.mPasswordConfirm = null;
    target.mEmail = null;
    target.mEmailSignInButton = null;
    target.mEmailLoginForm = null;
    target.mLoginForm = null;
  }

  /**
   * Holds the activity and forwards each click on the submit button to onClickRegister.
   */
  static final class BtnLogInClick implements View.OnClickListener {
    final RegisterActivity target;

    BtnLogInClick(RegisterActivity target) {
      this.target = target;
    }

    @Override
    public void onClick(View view) {
      this.target.onClickRegister();
    }
  }
}
