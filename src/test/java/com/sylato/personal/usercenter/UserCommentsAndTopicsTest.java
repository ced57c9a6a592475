/*
 * Signs in a fresh account, makes its content on the server first, then opens each user-centre
 * list from the summary and waits for that data to appear. One test checks my comments and that
 * tapping one opens that cosmetic's detail; the other checks that each of the three topic tabs
 * shows only its own topic.
 */
package com.sylato.personal.usercenter;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.usercenter.UserCenterTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.cosmetics.CosmeticsDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** U6: my comments and my topics (started, collected, replied). */
@RunWith(RobolectricTestRunner.class)
public class UserCommentsAndTopicsTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    @Test
    public void myCommentsListTheCosmeticsIReviewed() {
        UserCenterTests.signIn();
        // Comments on cosmetic 202, the id the detail screen is later expected to receive.
        ServerTestSupport.reply(1009, d -> d.postCosmeticComment(202, 4, null, "泡沫很细", null));
        Intent intent = UserCenterTests.openFromSummary(R.id.iv_user_center_comment);
        UserCommentActivity comments = Robolectric.buildActivity(UserCommentActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) comments.findViewById(R.id.list_cosmetics)).getRefreshableView();
        // The list fills asynchronously, so the test waits for the cosmetic's name before checking
        // the comment text.
        idleUntil(() -> rows(list).contains("水润坊泡沫洁面"));
        assertTrue(rows(list).contains("我的点评：泡沫很细"));

        // Header views come first in the adapter, so the first comment row sits at the header
        // count, e.g. 1 with a single header.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent detail = shadowOf(comments).getNextStartedActivity();
        assertEquals(CosmeticsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(202, detail.getIntExtra("BUNDLE_KEY_COSMETICS_ID", 0));
    }

    @Test
    public void myTopicsTabsShowStartedCollectedAndRepliedTopics() {
        UserCenterTests.signIn();
        String title = "我的话题" + System.nanoTime();
        ServerTestSupport.reply(1031, d -> d.publishTopic(title, "", "", "内容", null, null));
        ServerTestSupport.reply(1029, d -> d.collectTopic("2"));
        ServerTestSupport.reply(1030, d -> d.replyTopic("4", null, "同感", null, null));
        Intent intent = UserCenterTests.openFromSummary(R.id.iv_user_center_topic);
        UserTopicsActivity topics = Robolectric.buildActivity(UserTopicsActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) topics.findViewById(R.id.pager);

        String[] expected = {title, "夏季控油小技巧", "淡斑精华使用心得"};
        for (int tab = 0; tab < 3; tab++) {
            // Selecting the tab first makes the pager create its page, which the tag lookup then
            // finds by position.
            pager.setCurrentItem(tab);
            Fragment page = topics.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
            ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.list_bbs)).getRefreshableView();
            // Copied into a local because the lambda below may only capture effectively final
            // values, and tab changes.
            String shown = expected[tab];
            idleUntil(() -> rows(list).contains(shown));
            for (String other : expected) {
                // Each page must hold its own title and neither of the others, e.g. tab 1 shows
                // the second title but neither this test's topic nor the replied one.
                assertEquals(other.equals(shown), rows(list).contains(other));
            }
        }
    }
}
