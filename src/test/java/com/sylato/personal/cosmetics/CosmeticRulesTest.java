/*
 * Checks which judge label the review form sends when several are left selected. A label is
 * toggled on and off among others, the review is posted, and the detail header's per-label
 * percentages are read back after reload. It reuses the detail helpers from CosmeticDetailJobsTest
 * and a clean server per test.
 */
package com.sylato.personal.cosmetics;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.rows;
import static com.sylato.personal.ServerTestSupport.signInNewUser;
import static com.sylato.personal.ServerTestSupport.text;
import static com.sylato.personal.cosmetics.CosmeticDetailJobsTest.list;
import static com.sylato.personal.cosmetics.CosmeticDetailJobsTest.openDetail;
import static com.sylato.personal.cosmetics.CosmeticDetailJobsTest.rowView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Rules the cosmetic jobs rest on: the judge label sent. */
@RunWith(RobolectricTestRunner.class)
public class CosmeticRulesTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /** Of the judge labels left selected, the first in order is sent. */
    @Test
    public void firstSelectedLabelIsSent() {
        // Signed in as a fresh user, so the review posted is this user's only one on the product.
        signInNewUser();
        CosmeticsDetailActivity detail = openDetail(208);
        rowView(detail, 0).findViewById(R.id.btn_write_comment).performClick();
        ShadowActivity.IntentForResult writing = shadowOf(detail).getNextStartedActivityForResult();
        CosmeticsWriteCommentActivity write = Robolectric.buildActivity(CosmeticsWriteCommentActivity.class, writing.intent).setup().get();
        // Stars are set without touching the label checks' order of validation.
        write.mRatingBar.setRating(3);
        // Clicks go 5, 2, 4, 2: label 2 is switched on and off again, leaving 5 and 4 selected in
        // that order of clicking.
        write.findViewById(R.id.tv_rate_5).performClick();
        write.findViewById(R.id.tv_rate_2).performClick();
        write.findViewById(R.id.tv_rate_4).performClick();
        write.findViewById(R.id.tv_rate_2).performClick();
        write.mEditText.setText("还行");
        // Every field is filled, so the publish click goes through validation straight to the
        // server.
        write.findViewById(R.id.title_bar_right_text).performClick();
        idleUntil(write::isFinishing);
        shadowOf(detail).receiveResult(writing.intent, Activity.RESULT_OK, null);
        // The wait also requires the new text in the first review row. Otherwise the header could
        // be read from the list as it was before the reload.
        idleUntil(() -> rows(list(detail)) > 1 && "还行".equals(text(rowView(detail, 1), R.id.tv_content)));
        // Labels 5 and 4 stayed selected (2 was toggled off): label 4 went to the server.
        assertEquals("包装好看0%", text(rowView(detail, 0), R.id.tv_rate_5));
        // Only a change from zero is checked, not an exact share. Product 208 may carry other
        // reviews that set the denominator.
        assertEquals(false, text(rowView(detail, 0), R.id.tv_rate_4).equals("味道好闻0%"));
    }
}
