/*
 * Starts the app from its launcher intent, which must resolve to ADActivity, and follows the
 * splash on to the intro or the main screen. One test shadows MobclickAgent so every online
 * parameter comes back empty and no ad is shown. Another waits for the ad image, then checks the
 * three-second timer, the tap path and the skip path. The last test pages through the intro and
 * checks that a later launch goes straight to the main screen. Time moves through the main
 * looper's idleFor, so the timers fire without real waiting.
 */
package com.sylato.personal.main;

import static com.sylato.personal.ServerTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.home.ChristmasActivity;
import com.umeng.analytics.MobclickAgent;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * S1 and S2: the splash from the launcher, with and without an ad image, and the intro on the
 * first launch only.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /** Online parameters with no splash ad. */
    @Implements(MobclickAgent.class)
    public static class ShadowNoAd {
        /**
         * The test's instrumentedPackages setting lets Robolectric shadow this class, which lies
         * outside the Android framework.
         */
        @Implementation
        protected static String getConfigParams(Context context, String key) {
            return "";
        }
    }

    private static ADActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ADActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(ADActivity.class, launcher).setup().get();
    }

    /**
     * Moves the main looper clock forward by the given milliseconds and runs everything that falls
     * due in that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    @Config(shadows = ShadowNoAd.class, instrumentedPackages = "com.umeng.analytics")
    public void withoutAnAdImageTheSplashGoesStraightOn() {
        ADActivity splash = launch();
        assertTrue(splash.isFinishing());
        assertEquals(IntroActivity.class.getName(), started(splash));
    }

    @Test
    public void theAdShowsThreeSecondsAndATapOpensItsPage() throws InterruptedException {
        ADActivity splash = launch();
        ImageView ad = (ImageView) splash.findViewById(R.id.iv_ad);
        // The image comes from the stand-in server; the clock stays short of the 3 s timer.
        for (int i = 0; i < 100 && ad.getDrawable() == null; i++) {
            idle(20);
            Thread.sleep(20);
        }
        assertNotNull(ad.getDrawable());
        assertFalse(splash.isFinishing());
        // Another 3000 ms passes the timer, which finishes the splash and starts the intro.
        idle(3000);
        assertTrue(splash.isFinishing());
        assertEquals(IntroActivity.class.getName(), started(splash));

        ADActivity tapped = launch();
        ad = (ImageView) tapped.findViewById(R.id.iv_ad);
        ad.performClick();
        // The app goes on and the ad's page opens on top.
        Intent page = shadowOf(tapped).getNextStartedActivity();
        assertEquals(ChristmasActivity.class.getName(), page.getComponent().getClassName());
        // The page's url extra must equal the ad_url online parameter as read back through
        // MobclickAgent.
        assertEquals(MobclickAgent.getConfigParams(tapped, "ad_url"), page.getStringExtra("url"));
        assertEquals("详情", page.getStringExtra("title"));
        assertEquals(IntroActivity.class.getName(), started(tapped));
        // The timer was stopped: nothing more starts.
        idle(4000);
        assertNull(started(tapped));

        ADActivity skipped = launch();
        skipped.findViewById(R.id.iv_skip).performClick();
        assertTrue(skipped.isFinishing());
        assertEquals(IntroActivity.class.getName(), started(skipped));
    }

    @Test
    public void theIntroShowsOnTheFirstLaunchOnly() {
        ADActivity splash = launch();
        splash.findViewById(R.id.iv_skip).performClick();
        Intent introIntent = shadowOf(splash).getNextStartedActivity();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, introIntent).setup().get();
        ViewPager pages = (ViewPager) intro.findViewById(R.id.pager);
        // The intro has four pages: three swipes reach the last one, and a fourth swipe on it
        // finishes the intro and starts the main screen.
        assertEquals(4, pages.getAdapter().getCount());
        for (int page = 1; page <= 3; page++) {
            ServerTestSupport.swipeLeft(intro);
            assertEquals(page, pages.getCurrentItem());
        }
        assertNull(started(intro));
        ServerTestSupport.swipeLeft(intro);
        assertTrue(intro.isFinishing());
        Intent mainIntent = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        // The main screen sets its tabs up a second later.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // mPager is still null right after setup. One second of looper time creates it with five
        // pages.
        assertNull(main.mPager);
        idle(1000);
        assertEquals(5, main.mPager.getAdapter().getCount());

        // A later launch in the same test skips straight to the main screen, because the intro was
        // already seen.
        ADActivity again = launch();
        again.findViewById(R.id.iv_skip).performClick();
        assertEquals(MainActivity.class.getName(), started(again));
    }
}
