/*
 * Checks the home tab for a user with two saved skin tests. saveTest posts one test straight to
 * the server; the main screen then shows the latest scores against the earlier ones. The test
 * pages the topic list to its end and clicks every topic: the XiaoP assistant's topic opens XiaoP
 * with the current scores, any other opens its detail. It ends with the banner link and the
 * start-test button.
 */
package com.sylato.personal.home;

import static com.sylato.personal.ServerTestSupport.hasRows;
import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.post;
import static com.sylato.personal.ServerTestSupport.pull;
import static com.sylato.personal.ServerTestSupport.signInNewUser;
import static com.sylato.personal.ServerTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.bbs.TopicDetailActivity;
import com.sylato.personal.common.ConstStrings;
import com.sylato.personal.http.api.Topic;
import com.sylato.personal.main.MainActivity;
import com.sylato.personal.usercenter.expert.XiaoPActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** H1: the home tab of a user with two saved tests. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /**
     * Each save holds one region with five scores. The pause gives the second save a later server
     * time, so it counts as the current test.
     */
    private static void saveTest(String uid, String scores) throws InterruptedException {
        post("skin/save", "uid", uid, "results", "[{\"id\":\"脸颊\",\"name\":\"脸颊\",\"scores\":" + scores + "}]");
        Thread.sleep(20);
    }

    @Test
    public void homeShowsScoresTrendTopicsAndMorePages() throws InterruptedException {
        String uid = signInNewUser();
        // Whitening goes from 6 to 7.5 and spots from 6 to 5.9. The hint reports a clear whitening
        // gain and a slight drop in spots.
        saveTest(uid, "[6,7,5,8,6]");
        saveTest(uid, "[7.5,7,5,8,5.9]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(App.getInstance(), MainActivity.class)).setup().get();
        PullToRefreshListView topicList = (PullToRefreshListView) main.findViewById(R.id.list_bbs);
        ListView list = topicList.getRefreshableView();
        idleUntil(() -> hasRows(topicList));

        assertEquals("您的美白改善较大,色斑稍有下降。", text(main.getWindow().getDecorView(), R.id.tv_result_hint));
        int percent = Integer.parseInt(text(main.getWindow().getDecorView(), R.id.tv_percent));
        assertTrue(percent >= 0 && percent <= 100);
        View whitening = main.findViewById(R.id.score_meibai);
        assertEquals("6", text(whitening, R.id.tv_score_before));
        assertEquals("7.5", text(whitening, R.id.tv_score_current));
        assertEquals("5.9", text(main.findViewById(R.id.score_seban), R.id.tv_score_current));

        // Ten topics a page; pulling up at the end appends the next page, until the last one.
        int headers = list.getHeaderViewsCount();
        // Header and footer views are subtracted so only topic rows are counted.
        assertEquals(10, list.getAdapter().getCount() - headers - list.getFooterViewsCount());
        pull(topicList, true);
        idleUntil(() -> list.getAdapter().getCount() - headers - list.getFooterViewsCount() > 10);
        // The loop pulls until the mode stops showing the end loader, which is how the last page
        // shows itself.
        while (topicList.getMode().showFooterLoadingLayout()) {
            pull(topicList, true);
            idleUntil(() -> !topicList.isRefreshing());
        }

        // The XiaoP assistant's topic opens XiaoP with the current scores, others their detail.
        boolean xiaoP = false;
        for (int i = headers; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Non-topic items in the adapter range are skipped.
            if (item instanceof Topic) {
                list.performItemClick(null, i, i);
                Intent opened = shadowOf(main).getNextStartedActivity();
                if ("jmxiaop".equals(((Topic) item).getExpertIdentity())) {
                    assertEquals(XiaoPActivity.class.getName(), opened.getComponent().getClassName());
                    // The whitening extra is 7.5, the current test's first score, not the earlier
                    // 6.
                    assertEquals(7.5f, (Float) opened.getSerializableExtra("meibai"), 0f);
                    assertTrue(opened.getBooleanExtra("have_result", false));
                    xiaoP = true;
                } else {
                    assertEquals(TopicDetailActivity.class.getName(), opened.getComponent().getClassName());
                    assertEquals(((Topic) item).getId(), opened.getStringExtra(ConstStrings.BOUND_KEY_TOPIC_ID));
                }
            }
        }
        // At least one assistant topic must appear across all pages.
        assertTrue(xiaoP);

        // The one banner image of the online parameters opens its link.
        main.findViewById(R.id.iv_topicvp).performClick();
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals(ChristmasActivity.class.getName(), banner.getComponent().getClassName());
        // The link passed on is the online parameter's value, whatever it is at run time.
        assertEquals(MobclickAgent.getConfigParams(main, "home_banner_loop_url"), banner.getStringExtra("url"));

        // The start-test button goes to the skin-test tab.
        main.findViewById(R.id.iv_start_test).performClick();
        // The skin-test tab is pager page 2.
        assertEquals(2, main.mPager.getCurrentItem());
    }
}
