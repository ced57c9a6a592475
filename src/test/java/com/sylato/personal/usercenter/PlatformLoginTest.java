/*
 * Signs in through the Weibo button on the user-centre tab's login page, then checks that the tab
 * swaps to the signed-in summary and that a push token appears afterwards.
 */
package com.sylato.personal.usercenter;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.text;
import static com.sylato.personal.usercenter.UserCenterTests.shown;
import static org.junit.Assert.assertEquals;

import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.main.MainActivity;
import com.sylato.personal.utils.SharedUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** U3: a third-party login from the user-centre tab. */
@RunWith(RobolectricTestRunner.class)
public class PlatformLoginTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    @Test
    public void weiboLoginOnTheTabShowsTheSummaryAndBindsPush() {
        MainActivity host = UserCenterTests.openTab();
        shown(host).getView().findViewById(R.id.btn_weibo_login).performClick();
        // The click only starts the login, so the test waits for the tab's child fragment to
        // become UserCenterFragment before reading any summary view.
        idleUntil(() -> shown(host) instanceof UserCenterFragment);
        // The summary's name must equal the nick of the author App holds after the login, so a
        // stale or empty name fails here.
        assertEquals(App.getInstance().getAuthor().getNick(), text(shown(host).getView(), R.id.tv_user_name));
        // push registration answers after the login page has left the tab
        idleUntil(() -> SharedUtil.getInstance(App.getInstance()).getXgToken() != null);
    }
}
