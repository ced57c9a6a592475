/*
 * Looks up LoginFragment's views by id in a source hierarchy, stores the progress bar and the
 * content scroll view in its fields, and attaches click listeners to five buttons that forward to
 * the fragment's handlers. findRequiredView fails when an id is missing, so the fragment's layout
 * must contain all seven ids. reset nulls only the two fields, and the listeners stay on the
 * views.
 */
package com.sylato.personal.usercenter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

// Generated code from Butter Knife. Do not modify!
public class LoginFragment$$ViewInjector {
  /**
   * The string passed with each id names the bound member, for the error the finder raises when
   * that view is absent.
   */
  public static void inject(final ButterKnife.Finder finder, final LoginFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClickLogin'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onClickRegister'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickRegister();
        }
      });
    // The Weibo, QQ and WeChat buttons share doOauthVerify and pass the clicked view, whose id
    // that method switches on to pick the platform.
    view = finder.findRequiredView(source, R.id.btn_weibo_login, "method 'doOauthVerify'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.doOauthVerify(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_qq_login, "method 'doOauthVerify'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.doOauthVerify(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_wechat_login, "method 'doOauthVerify'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.doOauthVerify(p0);
        }
      });
  }

  public static void reset(LoginFragment target) {
    target.mProgressBar = null;
    target.mLayoutContent = null;
  }
}
