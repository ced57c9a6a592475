/*
 * Drives the expert profile screen and the XiaoP skin-test screens under Robolectric against the
 * test server, with cleanSlate resetting state before each test. The expert test opens
 * ExpertActivity on an Author fetched through home, walks its intro popup and the two list popups
 * that share one fragment container, then follows the expert and checks the intents for messaging
 * and for the follows list. The XiaoP test fakes the capture result to unlock the result button,
 * builds the suggestion screen from the intent that button starts, and finishes with a share.
 * Asynchronous work is waited on with idleUntil rather than asserted at once.
 */
package com.sylato.personal.usercenter;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.usercenter.UserCenterTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.common.ConstStrings;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.UserHomeResult;
import com.sylato.personal.testskin.TestResultBean;
import com.sylato.personal.testskin.TestResultDetailActivity;
import com.sylato.personal.testskin.capture.CaptureActivity;
import com.sylato.personal.usercenter.expert.ExpertActivity;
import com.sylato.personal.usercenter.expert.XiaoPActivity;
import com.sylato.personal.usercenter.expert.XiaoPSuggestActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** U10: the expert page; XiaoP with its test and its suggestions. */
@RunWith(RobolectricTestRunner.class)
public class ExpertAndXiaoPTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /**
     * Fetches the user's home data through ServerTestSupport.reply and takes its first Author. It
     * is called again after following, so isAttention reflects the server's state and not the
     * screen's.
     */
    private static Author home(String uid) {
        return ((UserHomeResult) ServerTestSupport.reply(1020, d -> d.loadUserHome(uid))).getData().get(0);
    }

    /** What the list of the fragment in the popup shows (nothing while the fragment is not there). */
    private static String popupRows(ExpertActivity expert, int listId) {
        // The topic and recommendation popups both put their fragment into layout_container, so
        // the current fragment is looked up on each call and its list is found by the id the
        // caller expects.
        Fragment page = expert.getSupportFragmentManager().findFragmentById(R.id.layout_container);
        View list = page == null || page.getView() == null ? null : page.getView().findViewById(listId);
        // An empty string while the fragment or its view is missing lets idleUntil keep polling
        // instead of failing on a null.
        return list == null ? "" : rows(((PullToRefreshListView) list).getRefreshableView());
    }

    @Test
    public void expertPageShowsItsPopupsAndFollows() {
        UserCenterTests.signIn();
        Author teacher = home("1003");
        ExpertActivity expert = Robolectric.buildActivity(ExpertActivity.class,
                new Intent().putExtra(ConstStrings.AUTHOR_DATA, teacher)).setup().get();
        // The clicks below assume the page layout is showing, and polling for it keeps them from
        // racing the page's setup.
        idleUntil(() -> expert.findViewById(R.id.layout_main).getVisibility() == View.VISIBLE);

        expert.findViewById(R.id.expert_intro).performClick();
        assertEquals("老师介绍", ((TextView) expert.findViewById(R.id.tv_popup_title)).getText().toString());
        assertEquals(teacher.getSummary(), ((TextView) expert.findViewById(R.id.tv_intro)).getText().toString());
        // Back closes the open popup first: the popup hides and the activity keeps running.
        expert.onBackPressed();
        assertEquals(View.GONE, expert.findViewById(R.id.layout_popup).getVisibility());
        assertFalse(expert.isFinishing());

        expert.findViewById(R.id.expert_topic).performClick();
        assertEquals("热门话题", ((TextView) expert.findViewById(R.id.tv_fragment_popup_title)).getText().toString());
        // The rows arrive asynchronously, so the test polls for an expected title instead of
        // asserting once.
        idleUntil(() -> popupRows(expert, R.id.list_bbs).contains("夏季控油小技巧"));
        // The recommendation popup replaces the topic fragment in the same container, so popupRows
        // is now asked for list_cosmetics.
        expert.findViewById(R.id.expert_recommend).performClick();
        idleUntil(() -> popupRows(expert, R.id.list_cosmetics).contains("植萃修护晚霜"));

        expert.findViewById(R.id.expert_fans).performClick();
        // The fans button turning disabled is taken as the sign that the follow request finished,
        // and the server is then asked directly.
        idleUntil(() -> !expert.findViewById(R.id.expert_fans).isEnabled());
        assertTrue(home("1003").isAttention());
        expert.findViewById(R.id.expert_message).performClick();
        // getNextStartedActivity pops started intents in order, so each click's intent is checked
        // right after that click.
        assertEquals("1003", shadowOf(expert).getNextStartedActivity().getStringExtra("toUid"));
        expert.findViewById(R.id.expert_follow).performClick();
        Intent follows = shadowOf(expert).getNextStartedActivity();
        assertEquals(FollowsActivity.class.getName(), follows.getComponent().getClassName());
        assertEquals("1003", follows.getStringExtra("intent_uid"));
    }

    @Test
    public void xiaoPTestLeadsToSuggestionsAndShares() {
        UserCenterTests.signIn();
        XiaoPActivity xiaoP = Robolectric.buildActivity(XiaoPActivity.class).setup().get();
        // The result button stays disabled until a test result exists.
        assertFalse(xiaoP.findViewById(R.id.iv_xiao_p_result).isEnabled());

        xiaoP.findViewById(R.id.iv_xiao_p_test).performClick();
        // The test button starts capture for a result, and the intent is kept so the fake result
        // can be delivered against it.
        ShadowActivity.IntentForResult capture = shadowOf(xiaoP).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        assertEquals("量肤", capture.intent.getStringExtra("intent_part"));
        TestResultBean result = new TestResultBean("量肤");
        // Five scores for the fake result. The fifth, 5, is also the smallest, and it is the one
        // the suggestion text later names as 色斑得分5.
        result.setScores(new float[] {8f, 6f, 7f, 9f, 5f});
        // Delivering RESULT_OK with the result opens the detail screen and enables the result
        // button; both are checked next.
        shadowOf(xiaoP).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.EXTRA_TEST_RESULT, result));
        assertEquals(TestResultDetailActivity.class.getName(), shadowOf(xiaoP).getNextStartedActivity().getComponent().getClassName());
        assertTrue(xiaoP.findViewById(R.id.iv_xiao_p_result).isEnabled());

        xiaoP.findViewById(R.id.iv_xiao_p_result).performClick();
        // The suggestion screen is built from the intent the result button started, so it receives
        // whatever that click put into it.
        XiaoPSuggestActivity suggest = Robolectric.buildActivity(XiaoPSuggestActivity.class,
                shadowOf(xiaoP).getNextStartedActivity()).setup().get();
        TextView title = (TextView) suggest.findViewById(R.id.tv_xiao_p_msg);
        idleUntil(() -> "你的色斑需要加强".equals(title.getText().toString()));
        assertTrue(((TextView) suggest.findViewById(R.id.tv_xiao_p_suggest)).getText().toString().contains("色斑得分5"));
        assertTrue(rows((ListView) suggest.findViewById(R.id.list_cosmetics)).contains("雪肌淡斑精华"));

        // Sharing from the title bar opens a chooser dialog. Item 0 is picked, and the success
        // toast is awaited.
        xiaoP.findViewById(R.id.title_bar_right_icon).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
