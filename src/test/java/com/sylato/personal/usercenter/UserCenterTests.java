package com.sylato.personal.usercenter;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.DataCallback;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.http.api.UserDataResult;
import com.sylato.personal.http.api.WrapperResult;
import com.sylato.personal.main.MainActivity;

import de.greenrobot.event.EventBus;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the user-centre tests share: fresh accounts on the stand-in server, the user-centre tab and
 * the texts a list shows.
 */
final class UserCenterTests {
    static final String PASSWORD = "secret42";

    static {
        if (System.getProperty("hosts.api") == null) {
            System.setProperty("hosts.api", "http://127.0.0.1:8765/");
        }
    }

    private UserCenterTests() {
    }

    /**
     * Forgets, before and after each test, what the app keeps in static state across tests: the
     * request queue (Volley holds a request back while another to the same URL is unanswered, and
     * an answer to an earlier test is never delivered, as its looper tasks are dropped) and the
     * EventBus (earlier tests' screens are never destroyed and would still get this test's events).
     */
    static TestRule cleanSlate() {
        return new ExternalResource() {
            @Override
            protected void before() {
                forget();
            }

            @Override
            protected void after() {
                forget();
            }
        };
    }

    private static void forget() {
        RequestQueue old = ReflectionHelpers.getStaticField(DataAdapter.class, "requestQueue");
        if (old != null) {
            old.stop();
            ReflectionHelpers.setStaticField(DataAdapter.class, "requestQueue", null);
        }
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** The reply with this code to a request made by the given call. */
    static Object reply(int what, java.util.function.Consumer<DataAdapter> call) {
        final Message[] reply = new Message[1];
        DataAdapter dataAdapter = new DataAdapter(new Object(), App.getInstance(), new DataCallback() {
            @Override
            public void onMessage(Message msg) {
                reply[0] = Message.obtain(msg);
            }
        });
        call.accept(dataAdapter);
        idleUntil(() -> reply[0] != null);
        assertEquals(what, reply[0].what);
        return reply[0].obj;
    }

    /** Registers a new account and gives its name (the password is PASSWORD). */
    static String register() {
        String name = "u" + System.nanoTime();
        assertEquals(0, ((BaseResult) reply(1017, d -> d.bindAccount(name, PASSWORD, name + "@example.com"))).getRet());
        return name;
    }

    /** A new account, signed in in App. */
    static Author signIn() {
        String name = register();
        Author author = (Author) ((UserDataResult) ((WrapperResult) reply(1013, d -> d.loginWithCredentials(name, PASSWORD))).getResult()).getData();
        App.getInstance().saveAuthorWithCredentials(author, name, PASSWORD);
        return author;
    }

    /** MainActivity showing the user-centre tab. */
    static MainActivity openTab() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.tv_tab_usercenter).performClick();
        idleUntil(() -> shown(host) != null);
        return host;
    }

    /** What the user-centre tab shows: LoginFragment or UserCenterFragment. */
    static Fragment shown(MainActivity host) {
        Fragment tab = host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":4");
        return tab.getChildFragmentManager().findFragmentById(R.id.layout_container);
    }

    /** Taps the view of the signed-in summary and gives the screen it starts. */
    static Intent openFromSummary(int viewId) {
        MainActivity host = openTab();
        idleUntil(() -> shown(host) instanceof UserCenterFragment);
        while (shadowOf(host).getNextStartedActivity() != null) {
            // a new account's profile editor
        }
        shown(host).getView().findViewById(viewId).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    /** The texts of every row the list's adapter makes, one row a line. */
    static String rows(AdapterView<?> list) {
        StringBuilder text = new StringBuilder();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            appendTexts(adapter.getView(i, null, list), text);
            text.append('\n');
        }
        return text.toString();
    }

    private static void appendTexts(View view, StringBuilder text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
