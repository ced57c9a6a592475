/*
 * Tests the fans and follows lists against the test server: following back a fan, unfollowing an
 * idol, and finding a user by nickname from the follows screen. Accounts come from
 * UserCenterTests.signIn, and server calls made through ServerTestSupport.reply act for whichever
 * author App currently holds. The tests therefore switch authors with saveAuthorWithCredentials to
 * set up who follows whom. Follow icons are read by rebinding the adapter's row, and follow counts
 * are checked both on the summary text and on the server.
 */
package com.sylato.personal.usercenter;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.usercenter.UserCenterTests.rows;
import static com.sylato.personal.usercenter.UserCenterTests.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.common.ConstStrings;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.UsersResult;
import com.sylato.personal.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** U7: fans and follows with follow back and unfollow; finding people. */
@RunWith(RobolectricTestRunner.class)
public class FansAndFollowsTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /**
     * Every screen here shows its users in a pull-to-refresh list with id list_user, and the inner
     * ListView is the one holding the adapter.
     */
    private static ListView list(android.app.Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.list_user)).getRefreshableView();
    }

    /** The follow icon of the list's row for the user, as the adapter binds it now. */
    private static ImageView followIcon(ListView list, Author user) {
        // Finds the row by uid rather than by position, so header rows and order don't matter.
        // getView with a null convertView builds a fresh row showing the adapter's current state.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Author && ((Author) item).getUid().equals(user.getUid())) {
                return (ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.iv_attention_option);
            }
        }
        // Fails the test with the nickname when the user has no row.
        throw new AssertionError(user.getNick() + " not listed");
    }

    /**
     * Counts the current author's follows as the server returns them on page 1.
     */
    private static int idolsOnServer() {
        return ((UsersResult) ServerTestSupport.reply(1021, d -> d.getUsersPage("user/idols", 1, null))).getData().size();
    }

    @Test
    public void followBackAFanAndUnfollowAnIdolMoveTheSummaryCount() {
        Author idol = UserCenterTests.signIn();
        Author fan = UserCenterTests.signIn();
        Author me = UserCenterTests.signIn();
        // me is the current author after the third signIn, so me follows idol. Then fan is made
        // current and follows me, and me is restored and refreshed, so the summary starts at 1
        // follow.
        ServerTestSupport.reply(1023, d -> d.followUser(idol));
        App.getInstance().saveAuthorWithCredentials(fan, null, null);
        ServerTestSupport.reply(1023, d -> d.followUser(me));
        App.getInstance().saveAuthorWithCredentials(me, null, null);
        ServerTestSupport.reply(1034, d -> d.refreshAuthorInfo(App.getInstance()));

        MainActivity host = UserCenterTests.openTab();
        idleUntil(() -> shown(host) instanceof UserCenterFragment);
        TextView follows = (TextView) shown(host).getView().findViewById(R.id.tv_follow);
        assertEquals("关注 1", follows.getText().toString());
        shown(host).getView().findViewById(R.id.tv_fans).performClick();
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The fans of me load asynchronously; the fan's nickname appearing means the list is
        // bound.
        idleUntil(() -> rows(list(fans)).contains(fan.getNick()));
        // The fan's own follows, open meanwhile, list only the user the fan follows.
        FollowsActivity fansIdols = Robolectric.buildActivity(FollowsActivity.class,
                new Intent().putExtra("intent_uid", fan.getUid())).setup().get();
        idleUntil(() -> rows(list(fansIdols)).contains(me.getNick()));
        // Before following back, fan's row shows the add icon. After the click it switches at once
        // to the followed icon, before the server replies.
        ImageView followBack = followIcon(list(fans), fan);
        assertEquals(R.drawable.ic_attention_add, shadowOf(followBack.getDrawable()).getCreatedFromResId());
        followBack.performClick();
        assertEquals(R.drawable.ic_attention_other, shadowOf(followIcon(list(fans), fan).getDrawable()).getCreatedFromResId());
        // The summary count moves from 1 to 2 once the follow reaches the server, matching
        // idolsOnServer.
        idleUntil(() -> "关注 2".equals(follows.getText().toString()));
        assertEquals(2, idolsOnServer());
        // Following back changes only me's follows, so the fan's own follows list still does not
        // show the fan.
        assertFalse(rows(list(fansIdols)).contains(fan.getNick()));

        follows.performClick();
        FollowsActivity idols = Robolectric.buildActivity(FollowsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Both idol and fan must be listed before the idol's icon is tapped.
        idleUntil(() -> rows(list(idols)).contains(idol.getNick()) && rows(list(idols)).contains(fan.getNick()));
        followIcon(list(idols), idol).performClick();
        // In the follows list an unfollow removes the row right away, while the count returns to 1
        // only after the server call.
        assertFalse(rows(list(idols)).contains(idol.getNick()));
        idleUntil(() -> "关注 1".equals(follows.getText().toString()));
        assertEquals(1, idolsOnServer());
    }

    @Test
    public void findPeopleFromTheFollowsScreen() {
        Author other = UserCenterTests.signIn();
        Author me = UserCenterTests.signIn();
        // me signed in last and follows nobody, so this opens an empty follows list whose title
        // bar leads to search.
        FollowsActivity idols = Robolectric.buildActivity(FollowsActivity.class,
                new Intent().putExtra("intent_uid", me.getUid())).setup().get();
        idols.findViewById(R.id.title_bar_right_icon).performClick();
        UserSearchActivity search = Robolectric.buildActivity(UserSearchActivity.class, shadowOf(idols).getNextStartedActivity()).setup().get();
        EditText key = (EditText) search.findViewById(R.id.ed_bbs_search);
        key.setText(other.getNick());
        // The search is triggered through the IME search action, as the keyboard would trigger it.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> rows(list(search)).contains(other.getNick()));
        // Exactly one result row remains once the header and footer counts are taken off the
        // adapter count.
        assertEquals(1, list(search).getAdapter().getCount() - list(search).getHeaderViewsCount() - list(search).getFooterViewsCount());

        // The first data row sits after the header rows, so its adapter position equals the header
        // count.
        int row = list(search).getHeaderViewsCount();
        View view = list(search).getAdapter().getView(row, null, list(search));
        // Search rows hide the follow icon. Tapping the row instead opens the user's detail, with
        // the Author passed as AUTHOR_DATA.
        assertEquals(View.GONE, view.findViewById(R.id.iv_attention_option).getVisibility());
        list(search).performItemClick(view, row, row);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(other.getUid(), ((Author) detail.getSerializableExtra(ConstStrings.AUTHOR_DATA)).getUid());
    }
}
