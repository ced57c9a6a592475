package com.sylato.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.sylato.personal.chat.RoomMyActivity;
import com.sylato.personal.main.MainActivity;
import com.sylato.personal.utils.PreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start keeps the signed-in user; the main screen's five tabs show the stand-in server's data. */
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

    @Test
    public void signedInEachTabShowsItsPageWithServerData() {
        ServerTestSupport.signInNewUser();
        String nick = App.getInstance().getAuthor().getNick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.tv_tab_home, R.id.tv_tab_bbs, R.id.tv_tab_testskin, R.id.tv_tab_cosmetic, R.id.tv_tab_usercenter};
        // the list each page fills; the user centre shows the user instead
        int[] lists = {R.id.list_bbs, R.id.listview, R.id.list_part, R.id.list_cosmetics, 0};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            View page = ((Fragment) main.mPager.getAdapter().instantiateItem(main.mPager, i)).getView();
            int list = lists[i];
            if (list != 0) {
                ServerTestSupport.idleUntil(() -> ServerTestSupport.hasRows(page.findViewById(list)));
            } else {
                ServerTestSupport.idleUntil(() -> page.findViewById(R.id.tv_user_name) != null
                        && nick.equals(((TextView) page.findViewById(R.id.tv_user_name)).getText().toString()));
            }
        }
        // signed in, the user centre's title icon opens the user's groups
        main.findViewById(R.id.title_bar_right_icon).performClick();
        assertEquals(RoomMyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
