/*
 * Helpers the user-centre tests build on: fresh accounts made through ServerTestSupport.reply, a
 * MainActivity opened on the user-centre tab, a lookup of the fragment that tab shows, and a
 * list's rows flattened into text for contains checks. signIn builds on register and leaves its
 * account as the one App holds. openFromSummary builds on openTab and shown and waits for the
 * summary, so a caller must have signed in first.
 */
package com.sylato.personal.usercenter;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.http.api.UserDataResult;
import com.sylato.personal.http.api.WrapperResult;
import com.sylato.personal.main.MainActivity;

import org.robolectric.Robolectric;

/**
 * What the user-centre tests share: fresh accounts on the stand-in server, the user-centre tab and
 * the texts a list shows.
 */
final class UserCenterTests {
    static final String PASSWORD = "secret42";

    private UserCenterTests() {
    }

    /** Registers a new account and gives its name (the password is PASSWORD). */
    static String register() {
        String name = "u" + System.nanoTime();
        // A non-zero ret means the server refused the account, and the test fails at once.
        assertEquals(0, ((BaseResult) reply(1017, d -> d.bindAccount(name, PASSWORD, name + "@example.com"))).getRet());
        return name;
    }

    /** A new account, signed in in App. */
    static Author signIn() {
        String name = register();
        // Casts the login reply down to its Author; a reply of another shape throws here.
        Author author = (Author) ((UserDataResult) ((WrapperResult) reply(1013, d -> d.loginWithCredentials(name, PASSWORD))).getResult()).getData();
        // Saving with the name and password makes this author the current one in App, replacing
        // any earlier sign-in.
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
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so this
        // finds the page at position 4, the user-centre tab, whose visible child sits in
        // layout_container.
        Fragment tab = host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":4");
        return tab.getChildFragmentManager().findFragmentById(R.id.layout_container);
    }

    /** Taps the view of the signed-in summary and gives the screen it starts. */
    static Intent openFromSummary(int viewId) {
        MainActivity host = openTab();
        idleUntil(() -> shown(host) instanceof UserCenterFragment);
        // Empties the starts queued during setup, so the returned intent is the one the tap below
        // began, or null if it starts nothing.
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
            // Passing null as convertView makes the adapter build a fresh row each time; a
            // header-wrapping adapter counts its header and footer rows too.
            appendTexts(adapter.getView(i, null, list), text);
            text.append('\n');
        }
        return text.toString();
    }

    private static void appendTexts(View view, StringBuilder text) {
        // Only visible TextViews count, each followed by a space, and groups are searched
        // depth-first, so a row holding texts A and B yields "A B ".
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
