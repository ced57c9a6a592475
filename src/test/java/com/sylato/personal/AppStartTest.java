/*
 * Checks that opening the main screen leaves a freshly signed-in user signed in. After
 * MainActivity runs through setup, the first-launch flag must be cleared and the app's in-memory
 * author must still carry the new uid. A new PreferenceManager built on the app must also read
 * that same uid from the stored account data.
 */
package com.sylato.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sylato.personal.main.MainActivity;
import com.sylato.personal.utils.PreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start keeps the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    @Test
    public void startingTheAppKeepsTheUserSignedIn() {
        String uid = ServerTestSupport.signInNewUser();
        // every start of the main screen ends the first launch (PreferenceManager.logout)
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(App.getInstance().getPreferenceManager().isFirstLaunch());
        assertEquals(uid, App.getInstance().getAuthor().getUid());
        // what the next start of the process reads
        assertEquals(uid, new PreferenceManager(App.getInstance()).getAccountData().getUid());
    }
}
