/*
 * Covers signing in, recovering a password and registering through the login screens, each against
 * the test server after cleanSlate. The login flow starts LoginActivity for a result from the
 * UserLoginActivity entry screen, and the result intent is handed back by hand, since Robolectric
 * does not route it. Field checks are read through EditText errors, server refusals through the
 * latest toast, and success through App's current author and the next activity started, which for
 * a new account is the profile editor.
 */
package com.sylato.personal.usercenter;

import static com.sylato.personal.usercenter.UserCenterTests.PASSWORD;
import static com.sylato.personal.ServerTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** U2: logging in with name and password, a forgotten password, registering. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /**
     * Sets a field's text directly, without sending any key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the validation error set on the field; null means the field passed.
     */
    private static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    @Test
    public void loginScreenSignsInAndClosesTheLoginEntry() {
        // The name from register is used with PASSWORD, the password this login succeeds with.
        String name = UserCenterTests.register();
        UserLoginActivity entry = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        entry.findViewById(R.id.btn_login).performClick();
        ShadowActivity.IntentForResult started = shadowOf(entry).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        type(login, R.id.email, name);
        type(login, R.id.password, PASSWORD);
        login.findViewById(R.id.btn_log_in).performClick();
        // The login screen finishes with RESULT_OK once the server accepts the credentials.
        idleUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // The result is delivered to the entry screen by hand. The entry screen then closes
        // itself, shows the toast and starts the profile editor.
        shadowOf(entry).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        assertTrue(entry.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(name, App.getInstance().getAuthor().getNick());
        // a new account goes on to fill in its profile
        assertEquals(EditUserProfileActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordSendsTheMailForAKnownAddressOnly() {
        String name = UserCenterTests.register();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, intent).setup().get();

        find.findViewById(R.id.btn_done).performClick();
        // An empty address is refused on the field itself.
        assertEquals("邮箱不能为空", error(find, R.id.email).toString());

        // A prefix on the fresh name gives an address no account uses. The server answers that it
        // is not registered, and the screen stays open.
        type(find, R.id.email, "nobody" + name + "@example.com");
        find.findViewById(R.id.btn_done).performClick();
        idleUntil(() -> "该邮箱未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());

        // The address built from the registered name gets the reset mail; the toast names it and
        // the screen finishes.
        type(find, R.id.email, name + "@example.com");
        find.findViewById(R.id.btn_done).performClick();
        idleUntil(find::isFinishing);
        assertEquals("重置密码的邮件已发送到" + name + "@example.com", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeringFromTheTabNeedsMatchingPasswordsSignsInAndOpensTheProfile() {
        MainActivity host = UserCenterTests.openTab();
        UserCenterTests.shown(host).getView().findViewById(R.id.btn_register).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        // nanoTime keeps the user name unique for each run.
        String name = "r" + System.nanoTime();
        type(register, R.id.username, name);
        type(register, R.id.password, PASSWORD);
        // An upper-cased copy serves as a mismatched confirmation. It is refused on the confirm
        // field, and the form stays visible.
        type(register, R.id.password_confirm, PASSWORD.toUpperCase());
        type(register, R.id.email, name + "@example.com");
        register.findViewById(R.id.btn_log_in).performClick();
        assertEquals("两次输入的密码不一致", error(register, R.id.password_confirm).toString());
        assertEquals(android.view.View.VISIBLE, register.findViewById(R.id.login_form).getVisibility());

        // nothing was registered: the same name still signs up
        type(register, R.id.password_confirm, PASSWORD);
        // Registration signs the user in at once: App's author becomes the new name, the tab
        // switches to UserCenterFragment and the profile editor starts.
        register.findViewById(R.id.btn_log_in).performClick();
        idleUntil(register::isFinishing);

        assertEquals(name, App.getInstance().getAuthor().getNick());
        idleUntil(() -> UserCenterTests.shown(host) instanceof UserCenterFragment);
        assertEquals(EditUserProfileActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        String name = UserCenterTests.register();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both empty fields are refused together, each with its own error.
        login.findViewById(R.id.btn_log_in).performClick();
        assertEquals("用户名不能为空", error(login, R.id.email).toString());
        assertEquals("密码不能为空", error(login, R.id.password).toString());

        type(login, R.id.email, name);
        login.findViewById(R.id.btn_log_in).performClick();
        // Filling the name clears its error on the next attempt, while the password error remains.
        assertNull(error(login, R.id.email));
        assertEquals("密码不能为空", error(login, R.id.password).toString());

        type(login, R.id.password, "wrong" + PASSWORD);
        login.findViewById(R.id.btn_log_in).performClick();
        // A wrong password reaches the server and comes back as a toast, leaving nobody signed in
        // and the screen open.
        idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(App.getInstance().isLoggedIn());
        // the form is back for another try
        assertEquals(android.view.View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
    }
}
