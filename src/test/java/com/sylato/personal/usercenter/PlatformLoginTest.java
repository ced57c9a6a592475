package com.sylato.personal.usercenter;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.utils.SharedUtil;

import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** U3: Weibo, QQ and WeChat login through the sign-in stand-in into the app's own request. */
@RunWith(RobolectricTestRunner.class)
public class PlatformLoginTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    @Test
    public void eachPlatformSignsInItsOwnAccount() {
        Set<String> uids = new HashSet<String>();
        for (int button : new int[] {R.id.btn_weibo_login, R.id.btn_qq_login, R.id.btn_wechat_login}) {
            App.getInstance().logout();
            UserLoginActivity entry = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
            entry.findViewById(button).performClick();
            idleUntil(entry::isFinishing);
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            assertTrue(App.getInstance().getAuthor().getNick().startsWith("本地"));
            uids.add(App.getInstance().getAuthor().getUid());
            // the push token is bound to the account
            idleUntil(() -> SharedUtil.getInstance(entry).getXgToken() != null);
        }
        assertEquals(3, uids.size());
    }
}
