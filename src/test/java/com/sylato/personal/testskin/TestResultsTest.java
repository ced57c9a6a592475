/*
 * Tests the result screens that the capture step feeds. A helper picks a part on the skin-test tab
 * and answers the capture intent it started with a TestResultBean whose pictures are written on
 * the spot, so no camera is involved. One test opens the result list and the detail pager and
 * checks each page's score, advice and rank from the server. Another saves from the detail, goes
 * through the prize dialog's phone check and returns to the tab. The third gives the confirm
 * screen a blank picture and retakes it.
 */
package com.sylato.personal.testskin;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.post;
import static com.sylato.personal.ServerTestSupport.signInNewUser;
import static com.sylato.personal.ServerTestSupport.title;
import static com.sylato.personal.ServerTestSupport.writePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.main.MainActivity;
import com.sylato.personal.testskin.capture.CaptureActivity;
import com.sylato.personal.usercenter.MessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * T3 (a photo without skin), T4 and T5: results the capture handed to the skin-test tab, viewed in
 * the result list and the result detail, and saved.
 */
@RunWith(RobolectricTestRunner.class)
public class TestResultsTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /**
     * Every test starts from this tab, because the part list and the result button live on it.
     */
    private static MainActivity skinTestTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(App.getInstance(), MainActivity.class)).setup().get();
        main.findViewById(R.id.tv_tab_testskin).performClick();
        return main;
    }

    /** Picks the part at this row and lets the capture hand back a result with these scores. */
    private static void test(MainActivity main, int row, float... scores) {
        ((ListView) main.findViewById(R.id.list_part)).performItemClick(null, row, row);
        // The part comes from the capture intent the row click started, so the result carries the
        // app's own name for that row, not one the test chooses.
        Intent capture = shadowOf(main).getNextStartedActivity();
        TestResultBean result = new TestResultBean(capture.getStringExtra(CaptureActivity.EXTRA_PART));
        // The row number is put in each file name, so two results in one test do not overwrite
        // each other's pictures.
        result.setFilePath(writePicture("take" + row + ".jpg", 40, 40).getPath());
        result.setNote(writePicture("before" + row + ".jpg", 40, 40).getPath());
        // Five processed pictures, one for each of the five scores the tests pass.
        String[] processed = new String[5];
        for (int i = 0; i < 5; i++) {
            processed[i] = writePicture("processed" + row + i + ".jpg", 40, 40).getPath();
        }
        result.setTags(processed);
        result.setScores(scores);
        // Delivers RESULT_OK with the bean, as a finished capture would, so the tab records the
        // result as tested and picked.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.EXTRA_TEST_RESULT, result));
    }

    /** The rank line of a result page. */
    private static String rank(ListView page) {
        // The first row after the headers is the score row; passing a null convertView makes the
        // adapter build a fresh view.
        View score = page.getAdapter().getView(page.getHeaderViewsCount(), null, page);
        return ((TextView) score.findViewById(R.id.tv_rank)).getText().toString();
    }

    @Test
    public void theResultListOpensTheDetailWithItsTabsAdviceAndTopics() {
        MainActivity main = skinTestTab();
        test(main, 0, 6f, 7f, 8f, 5f, 9f);
        test(main, 1, 4f, 8f, 8f, 7f, 6f);
        // With two picked results the button opens the result list; in the save test, one result
        // opens the detail directly.
        main.findViewById(R.id.btn_result).performClick();
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        TestResultListActivity list = Robolectric.buildActivity(TestResultListActivity.class, listIntent).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.list);
        // list_part row 1 is the forehead, so the list's row 1 shows that result.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("额头", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_title)).getText().toString());

        // Row 1's result begins with a score of 4, which the first detail page shows below.
        rows.performItemClick(null, 1, 1);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        TestResultDetailActivity detail = Robolectric.buildActivity(TestResultDetailActivity.class, detailIntent).setup().get();
        assertEquals("美白详情", title(detail));
        ViewPager pages = (ViewPager) detail.findViewById(R.id.pager);
        ListView page = ((PullToRefreshListView) pages.getChildAt(0).findViewById(R.id.list)).getRefreshableView();
        // The server's rank and the related topics come after the score and the advice.
        idleUntil(() -> page.getAdapter().getCount() > 3 + page.getHeaderViewsCount() + page.getFooterViewsCount());
        ListAdapter rowsOfPage = page.getAdapter();
        int first = page.getHeaderViewsCount();
        View score = rowsOfPage.getView(first, null, page);
        assertEquals("4分", ((TextView) score.findViewById(R.id.tv_score)).getText().toString());
        assertTrue(((TextView) score.findViewById(R.id.tv_rank)).getText().toString().contains("%"));
        View advice = rowsOfPage.getView(first + 1, null, page);
        assertEquals("美白建议", ((TextView) advice.findViewById(R.id.tv_title)).getText().toString());
        // Advice index 0 belongs to the first page and uses its score of 4.
        assertEquals(TestSkinDoc.createSuggestItem(0, 4f).advice, ((TextView) advice.findViewById(R.id.tv_content)).getText().toString());
        // The next page's rank (its score is 8) does not take the place of this page's.
        ListView next = ((PullToRefreshListView) pages.getChildAt(1).findViewById(R.id.list)).getRefreshableView();
        idleUntil(() -> next.getAdapter().getCount() > 3 + next.getHeaderViewsCount() + next.getFooterViewsCount());
        // Different ranks show that each page's reply ended up on its own page and not on the page
        // that loaded last.
        assertNotEquals(rank(next), rank(page));

        // The tab moves the pager to page 1 and moves the selection from tab 1 to tab 2.
        detail.findViewById(R.id.tv_tab_2).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertEquals("水润详情", title(detail));
        assertTrue(detail.findViewById(R.id.tv_tab_2).isSelected());
        assertFalse(detail.findViewById(R.id.tv_tab_1).isSelected());
    }

    @Test
    public void savingOffersThePrizeWhoseClaimLeadsToTheMessages() {
        String uid = signInNewUser();
        MainActivity main = skinTestTab();
        // Row 2 is the cheek; a single picked result makes the button open the detail directly.
        test(main, 2, 6f, 7f, 8f, 5f, 9f);
        main.findViewById(R.id.btn_result).performClick();
        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        TestResultDetailActivity detail = Robolectric.buildActivity(TestResultDetailActivity.class, detailIntent).setup().get();
        TextView save = (TextView) detail.findViewById(R.id.title_bar_right_text);
        assertEquals("保存", save.getText().toString());
        save.performClick();
        // The dialog that appears after the save is the prize claim.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Once saved, the save button is hidden.
        assertFalse(save.isShown());
        JsonObject saved = post("skin/history", "uid", uid).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("脸颊", saved.get("part").getAsString());

        // The first save brings a prize, claimed with a phone number.
        AlertDialog claim = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(claim).getView()).setText("1380013");
        // A seven-digit number fails the phone format check: a toast appears and the dialog stays
        // open.
        claim.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the toast be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(claim.isShowing());
        ((EditText) shadowOf(claim).getView()).setText("13800138000");
        claim.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A valid number brings up a new success dialog, which replaces the claim dialog as the
        // latest one.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != claim);
        AlertDialog claimed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("领取成功，详情请查看消息", shadowOf(claimed).getMessage().toString());
        claimed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MessageActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Back on the tab, the saved result is no longer picked.
        detail.finish();
        // Hands the detail's result code back to the tab under the intent that started it, the way
        // a finished detail would.
        shadowOf(main).receiveResult(detailIntent, shadowOf(detail).getResultCode(), null);
        main.findViewById(R.id.btn_result).performClick();
        // The saved part is no longer picked, so the button finds nothing to show and asks for a
        // test first.
        assertEquals("请先测试并勾选部位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoWithoutSkinIsRefusedAndCanBeRetaken() {
        // The confirm screen is started directly with a plain 180x400 picture and a part name,
        // without going through the tab.
        Intent confirmIntent = new Intent(App.getInstance(), TestResultConfirmActivity.class)
                .putExtra(TestResultConfirmActivity.KEY_TAKE_FILE, writePicture("blank.jpg", 180, 400).getPath())
                .putExtra(CaptureActivity.EXTRA_PART, "下巴");
        TestResultConfirmActivity confirm = Robolectric.buildActivity(TestResultConfirmActivity.class, confirmIntent).setup().get();
        confirm.findViewById(R.id.btn_ok).performClick();
        // Processing refuses the picture: the failure toast appears, the progress dialog is
        // closed, and the screen stays open so the user can retake.
        idleUntil(() -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(confirm.isFinishing());

        // Retaking closes the screen with RESULT_CANCELED, so the caller gets no result.
        confirm.findViewById(R.id.btn_retake).performClick();
        assertTrue(confirm.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(confirm).getResultCode());
    }
}
