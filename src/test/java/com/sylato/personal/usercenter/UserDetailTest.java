/*
 * Views one account's page as another account. The first fresh account makes a topic, a comment
 * and a like, then a second signIn makes a new account the viewer. The test checks the header,
 * toggles follow twice with each state confirmed both on screen and on the server, checks that the
 * message and fans entries carry the viewed uid, and waits for each of the three tabs to show that
 * account's content.
 */
package com.sylato.personal.usercenter;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.usercenter.UserCenterTests.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.common.ConstStrings;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.UserHomeResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** U9: another user's page: follow and unfollow, a message, fans and follows, and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /**
     * Identifies the follow icon by the drawable resource it was created from.
     */
    private static int followIcon(ImageView follow) {
        return shadowOf(follow.getDrawable()).getCreatedFromResId();
    }

    private static boolean followedOnServer(Author other) {
        // Reads the attention flag of the first entry of the viewed user's home as the server now
        // reports it, apart from what the screen shows.
        return ((UserHomeResult) ServerTestSupport.reply(1020, d -> d.loadUserHome(other.getUid()))).getData().get(0).isAttention();
    }

    @Test
    public void followMessageAndTheTabsOfAnotherUser() {
        Author other = UserCenterTests.signIn();
        String title = "他的话题" + System.nanoTime();
        ServerTestSupport.reply(1031, d -> d.publishTopic(title, "", "", "内容", null, null));
        ServerTestSupport.reply(1009, d -> d.postCosmeticComment(203, 5, null, "淡斑有效", null));
        ServerTestSupport.reply(1008, d -> d.likeCosmetic(204));
        // The second account becomes the one App holds, so the page below is viewed by someone
        // other than its owner.
        UserCenterTests.signIn();

        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra(ConstStrings.AUTHOR_DATA, other)).setup().get();
        assertEquals(other.getNick(), ((TextView) detail.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("发消息", ((TextView) detail.findViewById(R.id.tv_message)).getText().toString());
        ImageView follow = (ImageView) detail.findViewById(R.id.iv_user_follow);
        // Waits until the follow icon has a drawable, since reading the resource of a null
        // drawable would fail.
        idleUntil(() -> follow.getDrawable() != null);
        assertEquals(R.drawable.add_follow, followIcon(follow));

        follow.performClick();
        // Each tap must flip both the icon and the server's flag: add_follow means not followed,
        // remove_follow means followed.
        idleUntil(() -> followIcon(follow) == R.drawable.remove_follow);
        assertEquals(true, followedOnServer(other));
        follow.performClick();
        idleUntil(() -> followIcon(follow) == R.drawable.add_follow);
        assertEquals(false, followedOnServer(other));

        detail.findViewById(R.id.tv_message).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other.getUid(), chat.getStringExtra("toUid"));
        detail.findViewById(R.id.tv_fans).performClick();
        Intent fans = shadowOf(detail).getNextStartedActivity();
        assertEquals(FansActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(other.getUid(), fans.getStringExtra("intent_uid"));

        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        // Tab 0 holds the topics list and tabs 1 and 2 cosmetics lists, one checked by other's
        // comment text, the other by a cosmetic name.
        int[] lists = {R.id.list_bbs, R.id.list_cosmetics, R.id.list_cosmetics};
        String[] shown = {title, "我的点评：淡斑有效", "雪肌焕白精华"};
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            Fragment page = detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
            ListView list = ((PullToRefreshListView) page.getView().findViewById(lists[tab])).getRefreshableView();
            // Copied to a local so the lambda captures an effectively final value.
            String text = shown[tab];
            idleUntil(() -> rows(list).contains(text));
        }
    }
}
