/*
 * Drives the schools tab inside MainActivity against the test server, after making sure there are
 * more schools than fit on one page of ten. The test waits for the first page, then pulls up until
 * the list stops offering more pages, and checks the footer and header layout of the final list.
 * It also checks where each row, icon and banner page leads.
 */
package com.sylato.personal.chat;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.reply;
import static com.sylato.personal.chat.ChatTests.LILY;
import static com.sylato.personal.chat.ChatTests.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.bbs.BBSHistory;
import com.sylato.personal.bbs.TopicDetailActivity;
import com.sylato.personal.http.ServerHosts;
import com.sylato.personal.http.api.MainIndexResult;
import com.sylato.personal.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** G1: the schools tab of MainActivity (page 1). */
@RunWith(RobolectricTestRunner.class)
public class SchoolsTabTest {
    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    @Test
    public void tabShowsBannerAndSchoolsPagesToTheEndAndOpensASchool() {
        // more than one page of schools (10 a page)
        MainIndexResult index = (MainIndexResult) reply(1072, d -> d.loadMainIndex());
        // No schools are added when the server already reports a next page. Otherwise the loop
        // starts at the current count and creates schools up to an eleventh: with 7 schools, i
        // runs 7 to 10 and adds 4, for 11 in all.
        for (int i = index.getData().getNext() ? 11 : index.getData().getSchools().size(); i <= 10; i++) {
            String title = "帮" + System.nanoTime();
            ok(reply(1073, d -> d.createSchool(LILY, title, ServerHosts.imageBaseUrl + "seed-school.png", "描述")));
        }

        ServerTestSupport.signInNewUser();
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.tv_tab_bbs).performClick();
        // FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id and
        // position, so this finds the fragment on page 1 that the bbs tab shows.
        SchoolFragment tab = (SchoolFragment) host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
        // Exactly ten rows are expected because more than one page exists, so the first load is a
        // full page.
        idleUntil(() -> tab.schools.size() == 10);
        assertEquals("幸运抽奖", tab.bannerTitle.getText().toString());
        assertEquals(2, tab.bannerPager.getAdapter().getCount());
        assertEquals(PullToRefreshBase.Mode.BOTH, tab.mListView.getMode());

        // Each pass pulls up once and waits for new rows. The loop stops when the list no longer
        // allows both pulls, which marks the last page.
        do { // up to the last page
            int shown = tab.schools.size();
            ServerTestSupport.pull(tab.mListView, true);
            idleUntil(() -> tab.schools.size() > shown);
        } while (tab.mListView.getMode() == PullToRefreshBase.Mode.BOTH);
        ListView list = tab.mListView.getRefreshableView();
        assertEquals(2, list.getFooterViewsCount()); // the list's own loading frame, then the "all schools" footer

        // Positions 0 and 1 are header rows, so position 2 is the first school; the started intent
        // must carry that school's id.
        list.performItemClick(null, 2, 0);
        Intent school = shadowOf(host).getNextStartedActivity();
        assertEquals(SchoolDetailActivity.class.getName(), school.getComponent().getClassName());
        assertEquals(tab.schools.get(0).getId(), school.getStringExtra("school_id"));
        // The last position is the "all schools" footer, which opens the school search like the
        // search icon does.
        list.performItemClick(null, list.getCount() - 1, 0);
        assertEquals(SchoolSearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        tab.mIvSearch.performClick();
        assertEquals(SchoolSearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        tab.mIvStep.performClick();
        assertEquals(BBSHistory.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Moving to the second banner page changes the title, and clicking that page's view opens
        // its topic.
        tab.bannerPager.setCurrentItem(1);
        ((android.view.View) tab.bannerPager.getChildAt(1)).performClick();
        Intent topic = shadowOf(host).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("新春抢福袋", tab.bannerTitle.getText().toString());
        // The topic id is only checked as text within the extras, because the key it is stored
        // under is not fixed here.
        assertTrue(topic.getExtras().toString().contains("9"));
    }
}
