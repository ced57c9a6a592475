/*
 * Checks the entries on the user center's more screen against the test server: two static pages, a
 * link screen, the update check, a recommended app download, and feedback. open taps a row and
 * returns the intent it started. The test then builds that intent into the next screen with
 * Robolectric. Feedback is refused on the screen when empty. When it is only spaces, the server's
 * refusal is shown and the screen stays open. When it has text, the screen finishes.
 */
package com.sylato.personal.usercenter;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.home.ChristmasActivity;
import com.sylato.personal.usercenter.more.AboutActivity;
import com.sylato.personal.usercenter.more.DisclaimerActivity;
import com.sylato.personal.usercenter.more.FeedBackActivity;
import com.sylato.personal.usercenter.more.UserMoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** U12: the more screen: disclaimer, about, feedback, follow Weibo, update check, recommended app. */
@RunWith(RobolectricTestRunner.class)
public class UserMoreTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /** Taps the row and gives the screen it starts. */
    private static Intent open(Activity screen, int row) {
        screen.findViewById(row).performClick();
        // This takes the intent that the tap just started, so each row must be tapped right before
        // its intent is read.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void moreScreenEntries() {
        UserCenterTests.signIn();
        // The more screen is opened with the intent the user summary sends from its more icon.
        UserMoreActivity more = Robolectric.buildActivity(UserMoreActivity.class,
                UserCenterTests.openFromSummary(R.id.iv_user_center_more)).setup().get();

        DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, open(more, R.id.tv_disclaimer)).setup().get();
        // A nonzero height shows that the page's detail image was loaded and laid out.
        assertTrue(disclaimer.findViewById(R.id.iv_detail).getHeight() > 0);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, open(more, R.id.tv_about_sylato)).setup().get();
        assertTrue(about.findViewById(R.id.iv_detail).getHeight() > 0);
        assertEquals("版本1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        Intent weibo = open(more, R.id.tv_follow_weibo);
        // The follow row opens ChristmasActivity and passes the page in title and url extras.
        assertEquals(ChristmasActivity.class.getName(), weibo.getComponent().getClassName());
        assertEquals("关注官方微博", weibo.getStringExtra("title"));
        assertTrue(weibo.getStringExtra("url").startsWith("http://weibo.cn/"));

        more.findViewById(R.id.tv_check_new_version).performClick();
        // The check is answered by the server, so the test waits for its toast instead of reading
        // it at once.
        idleUntil(() -> "您使用的是最新的版本".equals(ShadowToast.getTextOfLatestToast()));

        RecommendAppActivity recommend = Robolectric.buildActivity(RecommendAppActivity.class,
                open(more, R.id.tv_recommend_app)).setup().get();
        // The download button hands the link to any viewer with ACTION_VIEW.
        Intent download = open(recommend, R.id.iv_download);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Only the host is compared, so the rest of the link may change.
        assertEquals("m.lefeng.com", download.getData().getHost());
    }

    @Test
    public void feedbackIsSentOnlyWithContent() {
        UserCenterTests.signIn();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class,
                open(Robolectric.buildActivity(UserMoreActivity.class).setup().get(), R.id.tv_feed_back)).setup().get();
        feedback.findViewById(R.id.title_bar_right_icon).performClick();
        // Empty text is caught on the screen itself: the field shows an error, and the screen
        // stays open.
        assertEquals("请输入内容", ((EditText) feedback.findViewById(R.id.ed_feed_back)).getError().toString());
        assertFalse(feedback.isFinishing());

        // Blank text is sent, and the server's refusal is shown with the screen still open.
        ((EditText) feedback.findViewById(R.id.ed_feed_back)).setText("   ");
        feedback.findViewById(R.id.title_bar_right_icon).performClick();
        // The server's message is shown as a toast, and the screen stays open.
        idleUntil(() -> "参数content不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.ed_feed_back)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.title_bar_right_icon).performClick();
        // The screen finishes only after the server accepts the feedback.
        idleUntil(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }
}
