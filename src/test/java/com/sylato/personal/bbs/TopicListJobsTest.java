/*
 * Checks the paged topic list on the user's own-topics screen. The test seeds twelve topics for a
 * new user and opens UserTopicsActivity. It takes the first pager page's fragment by the tag
 * FragmentPagerAdapter gives it, then waits for ten rows and pulls for the last two. The mode goes
 * from BOTH, while more pages may follow, to PULL_FROM_START once the last page is in. It then
 * checks the back-to-top button and that tapping a row starts the detail screen with the topic's
 * id and effect.
 */
package com.sylato.personal.bbs;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.post;
import static com.sylato.personal.ServerTestSupport.pull;
import static com.sylato.personal.ServerTestSupport.rows;
import static com.sylato.personal.ServerTestSupport.signInNewUser;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.http.api.Topic;
import com.sylato.personal.usercenter.UserTopicsActivity;

import java.time.Duration;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job B1: a paged topic list (the user's own topics), back to top, opening a topic. */
@RunWith(RobolectricTestRunner.class)
public class TopicListJobsTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    @Test
    public void myTopicsPageBackToTopAndOpen() throws InterruptedException {
        String uid = signInNewUser();
        // Twelve topics make a full first page of ten and a second page of two.
        for (int i = 1; i <= 12; i++) {
            post("topic/create", "uid", uid, "title", "话题" + i, "content", "内容", "type", "分享", "effect", "保湿");
            Thread.sleep(20); // each topic newer than the last by the server's clock
        }
        // A finger on the screen: the list is in touch mode, where its header row can be selected.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // as the user centre's topics entry sends it
        UserTopicsActivity screen = Robolectric.buildActivity(UserTopicsActivity.class,
                new Intent(App.getInstance(), UserTopicsActivity.class)).setup().get();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
        // position 0 is the first tab's fragment.
        BBSBaseListFragment started = (BBSBaseListFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        PullToRefreshListView list = started.listView;
        idleUntil(() -> rows(list) == 10);
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
        pull(list, true);
        idleUntil(() -> rows(list) == 12);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());

        ListView rows = list.getRefreshableView();
        // Moving to row 10 leaves the top of the list, which shows topView. idleFor lets 100 ms of
        // posted main-thread work, such as layout and scroll callbacks, run before the check.
        rows.setSelection(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, started.topView.getVisibility());
        // The button scrolls back to position 0, and being at the top hides it again.
        started.topView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, rows.getFirstVisiblePosition());
        assertEquals(View.GONE, started.topView.getVisibility());

        // Position 1 is the first topic after the header row. The newest comes first, which the
        // per-topic sleep makes certain, so it is topic 12.
        rows.performItemClick(null, 1, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        Topic newest = (Topic) rows.getAdapter().getItem(1);
        assertEquals("话题12", newest.getTitle());
        assertEquals(newest.getId(), detail.getStringExtra(TopicDetailActivity.EXTRA_TOPIC_ID));
        // Besides the id, the intent carries the topic's effect tag taken from the list item.
        assertEquals("保湿", detail.getStringExtra(TopicDetailActivity.EXTRA_TAG_EFFECT));
    }
}
