/*
 * Walks the user-centre tab from signed out to signed in and back. A registered but not signed-in
 * account sees LoginFragment, logs in through LoginActivity and the tab shows the summary; exiting
 * from the more screen returns the tab to LoginFragment and clears App's login. Robolectric only
 * records the screens the host starts, so each is built by hand from its intent.
 */
package com.sylato.personal.usercenter;

import static com.sylato.personal.usercenter.UserCenterTests.PASSWORD;
import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.usercenter.UserCenterTests.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.main.MainActivity;
import com.sylato.personal.usercenter.more.UserMoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** U1: the user-centre tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTabTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    @Test
    public void tabSwitchesToTheSummaryOnLoginAndBackOnLogout() {
        // register only creates the account, so App is still signed out and the tab must show
        // LoginFragment for the cast below.
        String name = UserCenterTests.register();
        MainActivity host = UserCenterTests.openTab();
        LoginFragment login = (LoginFragment) shown(host);

        login.getView().findViewById(R.id.btn_login).performClick();
        // The login page is started for a result, so its intent comes from the for-result queue
        // and is reused when the result is handed back.
        Intent loginIntent = shadowOf(host).getNextStartedActivityForResult().intent;
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((EditText) loginActivity.findViewById(R.id.email)).setText(name);
        ((EditText) loginActivity.findViewById(R.id.password)).setText(PASSWORD);
        loginActivity.findViewById(R.id.btn_log_in).performClick();
        // The tab must already show the summary before any result is delivered, so the switch
        // cannot come from the result handed back below.
        idleUntil(() -> loginActivity.isFinishing() && shown(host) instanceof UserCenterFragment);
        // Delivers LoginActivity's result code and data to the host by hand, then idles the main
        // looper so the host handles it.
        shadowOf(host).receiveResult(loginIntent, shadowOf(loginActivity).getResultCode(), shadowOf(loginActivity).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // the result reaches the login entry, no other page
        assertEquals(4, ((ViewPager) host.findViewById(R.id.pager)).getCurrentItem());
        TextView nick = (TextView) shown(host).getView().findViewById(R.id.tv_user_name);
        assertEquals(App.getInstance().getAuthor().getNick(), nick.getText().toString());

        shown(host).getView().findViewById(R.id.iv_user_center_more).performClick();
        Intent moreIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(UserMoreActivity.class.getName(), moreIntent.getComponent().getClassName());
        UserMoreActivity more = Robolectric.buildActivity(UserMoreActivity.class, moreIntent).setup().get();
        more.findViewById(R.id.btn_exit).performClick();
        // Exit must both finish the more screen and swap the host's tab back, though the host gets
        // no result from it.
        idleUntil(() -> more.isFinishing() && shown(host) instanceof LoginFragment);
        assertFalse(App.getInstance().isLoggedIn());
    }
}
