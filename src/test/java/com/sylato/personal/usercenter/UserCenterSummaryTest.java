/*
 * Builds a known state from two fresh accounts, one following the other, then opens the
 * user-centre tab as the followed account. It checks every count on the summary, then the daily
 * sign-in by its toast, the exp and coin it adds and the icon it swaps, and last three entries
 * that start other screens.
 */
package com.sylato.personal.usercenter;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.text;
import static com.sylato.personal.usercenter.UserCenterTests.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.common.VideoHelperActivity;
import com.sylato.personal.cosmetics.CosmeticsActivity;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.main.MainActivity;
import com.sylato.personal.testskin.TestHistoryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** U4: the signed-in summary: counts, exp, coin, level and the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterSummaryTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    @Test
    public void summaryShowsTheCountsAndSigningInAddsExpAndCoin() {
        Author idol = UserCenterTests.signIn();
        // fan is signed in last, so it is the account App holds when the follow request below is
        // sent.
        Author fan = UserCenterTests.signIn();
        ServerTestSupport.reply(1023, d -> d.followUser(idol));
        // Switches App to idol with no stored name or password, then refreshes its info so the
        // summary reflects the follow just made.
        App.getInstance().saveAuthorWithCredentials(idol, null, null);
        ServerTestSupport.reply(1034, d -> d.refreshAuthorInfo(App.getInstance()));

        MainActivity host = UserCenterTests.openTab();
        idleUntil(() -> shown(host) instanceof UserCenterFragment);
        View summary = shown(host).getView();
        // the follow notice is an unread message
        assertEquals("粉丝 1", text(summary, R.id.tv_fans));
        // idol follows nobody, so its follow count stays 0 while its fan count is 1.
        assertEquals("关注 0", text(summary, R.id.tv_follow));
        assertEquals("× 1", text(summary, R.id.tv_message));
        // A fresh account starts at 0 exp and 0 coin with the lowest level label, the baseline the
        // sign-in below adds to.
        assertEquals("经验值：0", text(summary, R.id.tv_exp));
        assertEquals("0", text(summary, R.id.tv_coin));
        assertEquals("护肤新手", text(summary, R.id.tv_level));
        ImageView sign = (ImageView) summary.findViewById(R.id.iv_sign);
        assertEquals(R.drawable.ic_user_sign, shadowOf(sign.getDrawable()).getCreatedFromResId());

        sign.performClick();
        // Signing in answers asynchronously: the toast comes first, then exp moves from 0 to 5,
        // and by then coin has moved from 0 to 1.
        idleUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> "经验值：5".equals(text(summary, R.id.tv_exp)));
        assertEquals("1", text(summary, R.id.tv_coin));
        assertEquals(R.drawable.ic_user_sign_yet, shadowOf(sign.getDrawable()).getCreatedFromResId());

        // the entries whose screens belong to other areas
        while (shadowOf(host).getNextStartedActivity() != null) {
            // a new account's profile editor
        }
        // The loop above empties every start queued so far, so each getNextStartedActivity below
        // returns the screen its own tap began.
        summary.findViewById(R.id.iv_user_center_like).performClick();
        Intent liked = shadowOf(host).getNextStartedActivity();
        assertEquals(CosmeticsActivity.class.getName(), liked.getComponent().getClassName());
        // The liked entry opens the cosmetics list with the is-like extra set to true.
        assertTrue(liked.getBooleanExtra("bundle_key_cosmetic_key_is_like", false));
        summary.findViewById(R.id.iv_user_center_test).performClick();
        assertEquals(TestHistoryActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        summary.findViewById(R.id.iv_user_center_help).performClick();
        assertEquals(VideoHelperActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
