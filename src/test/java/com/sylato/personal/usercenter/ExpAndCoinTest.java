/*
 * Tests the user center's experience and coin screens against the test server, plus
 * ShowCoinAdapter on its own. The task list and the records list are read as flattened row text
 * through UserCenterTests.rows. Replies registered with ServerTestSupport.reply are set up before
 * a screen or a pull refresh asks for data, so the following fetch sees their effect. The adapter
 * test builds records in memory to pin down how runs of equal days become groups with a sum.
 */
package com.sylato.personal.usercenter;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.text;
import static com.sylato.personal.usercenter.UserCenterTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.http.api.Coin;
import com.sylato.personal.usercenter.exp.CoinRulesActivity;
import com.sylato.personal.usercenter.exp.GetExpActivity;
import com.sylato.personal.usercenter.exp.ShowCoinActivity;
import com.sylato.personal.usercenter.exp.ShowCoinAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** U11: exp tasks, coin and exp records, and how the records are grouped. */
@RunWith(RobolectricTestRunner.class)
public class ExpAndCoinTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /** What the records list shows: a group row "time tag", its children "reason num" and the sum rows. */
    private static String records(ShowCoinActivity screen) {
        // The pull-to-refresh wrapper holds the real ExpandableListView that rows reads.
        ExpandableListView list = ((PullToRefreshExpandableListView) screen.findViewById(R.id.elv_coin)).getRefreshableView();
        return rows(list);
    }

    @Test
    public void expTasksShowWhatTodayHasEarned() {
        UserCenterTests.signIn();
        GetExpActivity tasks = Robolectric.buildActivity(GetExpActivity.class,
                UserCenterTests.openFromSummary(R.id.tv_get_exp)).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) tasks.findViewById(R.id.lv_task);
        // A freshly signed-in user sees the daily sign-in task as unclaimed.
        idleUntil(() -> rows(list.getRefreshableView()).contains("每日签到 +5 未领取"));

        // The reply registered for 1062 with getUserSign is set up before the pull, so the
        // refreshed list shows sign-in as claimed, while the topic task stays unclaimed.
        ServerTestSupport.reply(1062, d -> d.getUserSign());
        ServerTestSupport.pull(list, false);
        idleUntil(() -> rows(list.getRefreshableView()).contains("每日签到 +5 已领取"));
        assertTrue(rows(list.getRefreshableView()).contains("发表话题 +10 未领取"));
    }

    @Test
    public void recordsOfExpAndCoinAreSummedAndRulesOpen() {
        UserCenterTests.signIn();
        // Both replies are registered before the screen is built, so its first load already
        // includes their records.
        ServerTestSupport.reply(1062, d -> d.getUserSign());
        ServerTestSupport.reply(1060, d -> d.getUserSignInfo());
        ShowCoinActivity screen = Robolectric.buildActivity(ShowCoinActivity.class,
                UserCenterTests.openFromSummary(R.id.tv_show_coin)).setup().get();
        // The screen opens on experience records; the test waits until the share record has
        // loaded.
        idleUntil(() -> records(screen).contains("分享 +3"));
        String exp = records(screen);
        assertTrue(exp, exp.contains("经验值"));
        // The sign-in row's +5 is followed by the day's sum of 8.
        assertTrue(exp, exp.contains("每日签到 +5 8"));

        // Switching to coins replaces the list: sign-in is worth +1 here, and sharing does not
        // appear.
        screen.findViewById(R.id.layout_coin).performClick();
        idleUntil(() -> records(screen).contains("宝石"));
        assertTrue(records(screen).contains("每日签到 +1 1"));
        assertFalse(records(screen).contains("分享"));

        screen.findViewById(R.id.tv_show_rules).performClick();
        assertEquals(CoinRulesActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Each reason is "r" followed by the amount, so every row can be told apart by its number.
     */
    private static Coin coin(String time, String num) {
        Coin coin = new Coin();
        coin.setTime(time);
        coin.setNum(num);
        coin.setReason("r" + num);
        return coin;
    }

    @Test
    public void recordsAreGroupedByRunsOfEqualDaysWithTheSumUnderTheLast() {
        List<Coin> coins = new ArrayList<Coin>();
        // The first two records share a day, the third has another day, and the fourth returns to
        // the first day.
        coins.add(coin("2024-05-02", "3"));
        coins.add(coin("2024-05-02", "5"));
        coins.add(coin("2024-05-01", "2"));
        coins.add(coin("2024-05-02", "1"));
        ShowCoinAdapter adapter = new ShowCoinAdapter(RuntimeEnvironment.getApplication(), coins, ShowCoinAdapter.TYPE_COIN);
        // Grouping follows runs of equal consecutive days, not distinct days, so the four records
        // make three groups, and only the first holds two children.
        assertEquals(3, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));

        ExpandableListView parent = new ExpandableListView(RuntimeEnvironment.getApplication());
        // The isLastChild flag decides whether a child shows the sum row: only the last child in a
        // group does.
        View first = adapter.getChildView(0, 0, false, null, parent);
        View last = adapter.getChildView(0, 1, true, null, parent);
        assertEquals(View.GONE, first.findViewById(R.id.layout_sum).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.layout_sum).getVisibility());
        // The sum is 3 + 5 = 8, and each amount is shown with a plus sign.
        assertEquals("8", text(last, R.id.tv_sum));
        assertEquals("+5", text(last, R.id.tv_num));
        // Group 1 is the second run, and its tag comes from the TYPE_COIN type.
        assertEquals("2024-05-01", text(adapter.getGroupView(1, true, null, parent), R.id.tv_time));
        assertEquals("宝石", text(adapter.getGroupView(1, true, null, parent), R.id.tv_tag));

        // An empty record list still gives one group.
        assertEquals(1, new ShowCoinAdapter(RuntimeEnvironment.getApplication(), new ArrayList<Coin>(), ShowCoinAdapter.TYPE_EXP).getGroupCount());
    }
}
