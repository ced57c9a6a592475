/*
 * Drives the skin-test history under Robolectric against the test server. It saves three results
 * through DataAdapter: one of the forehead and two of the cheek. It then opens the history from
 * the main activity's skin-test tab and walks through the part tabs, the two-row comparison, the
 * detail screen with its share dialog, and the swipe that deletes a row. Each activity is built
 * from the intent the screen before it started, and later steps rely on the saves, so the steps
 * must run in the order written.
 */
package com.sylato.personal.testskin;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.post;
import static com.sylato.personal.ServerTestSupport.signInNewUser;
import static com.sylato.personal.ServerTestSupport.writePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.DataCallback;
import com.sylato.personal.http.api.SkinHistoryData;
import com.sylato.personal.main.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** T6 and T7: the test history from the skin-test tab, with two tests of the cheek and one of the forehead. */
@RunWith(RobolectricTestRunner.class)
public class TestHistoryTest {

    /**
     * Supplied by ServerTestSupport and applied around each test method.
     */
    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /** Saves one result as the result screen does. */
    private static void save(String part, float... scores) {
        // The part string given here is the one the history tabs group by later.
        TestResultBean result = new TestResultBean(part);
        // Every saved result carries the same name, so the test tells the two cheek results apart
        // only by their scores.
        result.setName("2024-04-01 10:00:00");
        result.setScores(scores);
        result.setTags(new String[0]);
        result.setFilePath(writePicture("take.jpg", 40, 40).getPath());
        ArrayList<TestResultBean> results = new ArrayList<TestResultBean>();
        results.add(result);
        // Counts callback messages; one message is taken as the end of this save.
        AtomicInteger replies = new AtomicInteger();
        new DataAdapter(App.getInstance(), App.getInstance(), new DataCallback() {
            @Override
            public void onMessage(Message msg) {
                replies.incrementAndGet();
            }
        }).saveTestResults(results);
        // Blocks until the callback has fired once, so each result reaches the server before the
        // next save starts.
        idleUntil(() -> replies.get() == 1);
        // Lets the clock move on a few milliseconds, so successive saves do not happen at the same
        // instant.
        SystemClock.sleep(5);
    }

    /**
     * Throws if the id is missing or is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void historyGroupsByPartComparesTwoShowsOneAndDeletesBySwipe() {
        // The returned uid is used at the end to ask the server directly what history remains.
        String uid = signInNewUser();
        save("额头", 5f, 6f, 7f, 8f, 9f);
        save("脸颊", 6f, 7f, 5f, 8f, 6f);
        // The first cheek save starts with 6 and this one with 7.5; these two values identify
        // "before" and "after" in the comparison below.
        save("脸颊", 7.5f, 7f, 5f, 8f, 5.9f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(App.getInstance(), MainActivity.class)).setup().get();
        main.findViewById(R.id.tv_tab_testskin).performClick();
        main.findViewById(R.id.btn_history).performClick();
        // The history button only starts an intent; the history activity is built from that intent
        // by hand.
        Intent historyIntent = shadowOf(main).getNextStartedActivity();
        TestHistoryActivity history = Robolectric.buildActivity(TestHistoryActivity.class, historyIntent).setup().get();
        ListView rows = (ListView) history.findViewById(R.id.listView);
        TextView compare = (TextView) history.findViewById(R.id.title_bar_right_text);
        history.findViewById(R.id.tv_tab_3).performClick();
        // getCount waits for the adapter's data, which arrives asynchronously, while getChildCount
        // below waits for rows that have been laid out, which performItemClick needs.
        idleUntil(() -> rows.getCount() == 2);
        assertTrue(compare.isEnabled());
        // The first part has no tests, so nothing to compare.
        history.findViewById(R.id.tv_tab_1).performClick();
        assertEquals(0, rows.getCount());
        assertTrue(history.findViewById(R.id.tv_empty).isShown());
        assertFalse(compare.isEnabled());
        history.findViewById(R.id.tv_tab_3).performClick();
        // Returning to the cheek tab reloads the rows, so the test waits for both child views
        // again.
        idleUntil(() -> rows.getChildCount() == 2);

        // Compare: pick both, the earlier one is "before".
        assertEquals("比对", compare.getText().toString());
        // Entering compare mode renames the title and the button, and keeps the button disabled
        // until two rows are picked.
        compare.performClick();
        assertEquals("历史比对", text(history, R.id.title_bar_title));
        assertEquals("确认比对", compare.getText().toString());
        assertFalse(compare.isEnabled());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertTrue(compare.isEnabled());
        // The cheek result starting with 6 is passed as "before" and the one starting with 7.5 as
        // "after", although row 0 holds the newer result.
        compare.performClick();
        Intent compared = shadowOf(history).getNextStartedActivity();
        assertEquals(TestHistoryCompareActivity.class.getName(), compared.getComponent().getClassName());
        SkinHistoryData before = (SkinHistoryData) compared.getSerializableExtra("skin_history_previous_data");
        SkinHistoryData after = (SkinHistoryData) compared.getSerializableExtra("skin_history_current_data");
        assertEquals(6.0, before.getScore().get(0), 0.0);
        assertEquals(7.5, after.getScore().get(0), 0.0);
        assertEquals("比对", compare.getText().toString());

        // T7: a row opens its detail, which shares a picture of the screen.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent detailIntent = shadowOf(history).getNextStartedActivity();
        TestHistoryDetailActivity detail = Robolectric.buildActivity(TestHistoryDetailActivity.class, detailIntent).setup().get();
        assertEquals("脸颊", text(detail, R.id.tv_title));
        assertEquals("7.5分", text(detail, R.id.tv_score));
        // Tab 5 shows the fifth score, which is 5.9 for this result.
        detail.findViewById(R.id.tv_tab_5).performClick();
        assertEquals("你的无暇得分", text(detail, R.id.tv_score_title));
        assertEquals("5.9分", text(detail, R.id.tv_score));
        detail.findViewById(R.id.title_bar_right_icon).performClick();
        assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Swiping the forehead's test aside shows the delete button, which removes it.
        history.findViewById(R.id.tv_tab_2).performClick();
        idleUntil(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        // The touch point is the vertical middle of the row, and the swipe runs right to left,
        // from 90% to 10% of the list's width.
        float y = row.getTop() + row.getHeight() / 2f, from = rows.getWidth() * 0.9f, to = rows.getWidth() * 0.1f;
        long t = SystemClock.uptimeMillis();
        // All four events share downTime t, so the list reads them as one gesture: down, two
        // moves, then up 70 ms later.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, to, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, to, y, 0));
        ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
        // The row leaves the list at once; the server deletion below is awaited separately.
        assertEquals(0, rows.getCount());
        // Three saves minus the forehead's leave two records for this uid.
        idleUntil(() -> post("skin/history", "uid", uid).getAsJsonArray("data").size() == 2);
    }
}
