/*
 * Drives the page through Robolectric with a full setup. The help icon must start
 * VideoHelperActivity, the bottom start button must sit at its scaled position on the long
 * picture, and tapping that button must finish the page with RESULT_OK.
 */
package com.sylato.personal.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.common.VideoHelperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** H8: the JingJia campaign page, started by its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class JingJiaPageTest {

    @Test
    public void helpShowsTheVideoAndStartingTheTestReturnsOk() {
        JingJiaActivity page = Robolectric.buildActivity(JingJiaActivity.class, new Intent(App.getInstance(), JingJiaActivity.class)).setup().get();
        page.findViewById(R.id.iv_help).performClick();
        assertEquals(VideoHelperActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The buttons sit on the long picture where its design (640 wide) puts them.
        int width = page.getResources().getDisplayMetrics().widthPixels;
        // The design places the button 3168 px down a 640 px wide picture. On a display 480 px
        // wide the expected margin is 3168 * 480 / 640 = 2376. The delta of 1 absorbs integer
        // rounding in the layout code.
        assertEquals(3168 * width / 640, ((ViewGroup.MarginLayoutParams) page.findViewById(R.id.iv_start_bottom).getLayoutParams()).topMargin, 1);

        page.findViewById(R.id.iv_start_bottom).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
