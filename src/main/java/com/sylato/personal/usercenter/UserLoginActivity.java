/*
 * Hosts the login screen. onCreate puts a LoginFragment into the container layout, and the
 * fragment reports back through onLogin. onActivityResult passes results to the Umeng social
 * service's SSO handler for that request code, so a third-party sign-in can complete. After login
 * the activity shows a toast, opens profile editing for new users, and finishes itself.
 */
package com.sylato.personal.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;

import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.utils.Hint;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;

public class UserLoginActivity extends BaseActivity implements LoginFragment.OnLoginCallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_container);

        LoginFragment fragment = new LoginFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so a recreated activity swaps in a fresh fragment instead of
        // stacking a second one.
        transaction.replace(R.id.layout_container, fragment);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null handler means the request code belongs to no SSO platform, and the result is then
        // ignored here.
        UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService("com.umeng.login").getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    public void onLogin(boolean isNewUser) {
        Hint.showShort(this, "登录成功");
        // Only new users are sent to EditUserProfileActivity. finish runs in both cases, so going
        // back never returns to this login screen.
        if (isNewUser) {
            startActivity(new Intent(this, EditUserProfileActivity.class));
        }
        finish();
    }
}
