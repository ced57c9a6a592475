/*
 * Checks the daily sign-in dialog reached from the user-centre tab. shownSignUpDialog finds the
 * dialog among those Robolectric has seen shown. The single test waits for the sign-in to be
 * saved, then checks the grid's width, the order and signed state of its 31 day cells, which end
 * days are enabled, and the experience message. Each run signs in a fresh user on a clean server,
 * so only today can be signed.
 */
package com.sylato.personal.home;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.signInNewUser;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.http.api.SignedHistory;
import com.sylato.personal.main.MainActivity;
import com.sylato.personal.widget.SignUpDialog;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** H3: the daily sign-in calendar, opened from the user centre; opening it signs today. */
@RunWith(RobolectricTestRunner.class)
public class DailySignInTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /**
     * Returns the first SignUpDialog still showing, or null if none is; dialogs that were shown
     * and later closed are skipped.
     */
    private static SignUpDialog shownSignUpDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SignUpDialog && dialog.isShowing()) {
                return (SignUpDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void theCalendarShowsTheMonthAndSignsToday() {
        signInNewUser();
        // Experience is read before the dialog opens so the gain can be measured after signing.
        int expBefore = Integer.parseInt(App.getInstance().getAuthor().getExp());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(App.getInstance(), MainActivity.class)).setup().get();
        main.findViewById(R.id.tv_tab_usercenter).performClick();
        // The sign button exists only once the user-centre page's view is built.
        idleUntil(() -> main.findViewById(R.id.iv_sign) != null);
        main.findViewById(R.id.iv_sign).performClick();
        SignUpDialog dialog = shownSignUpDialog();
        GridView calendar = (GridView) dialog.findViewById(R.id.gv_sign);
        // Day cells hold their day number as a string, so today is compared in the same form.
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Opening the dialog is what signs today; the wait ends once the preference records it.
        idleUntil(() -> App.getInstance().getPreferenceManager().isSignedUpToday());
        // seven days a row across the dialog's 300dp, less its padding
        assertEquals(Math.round(276 * calendar.getResources().getDisplayMetrics().density), calendar.getWidth());

        // Rows of seven run left to right, then right to left (a path through the month).
        String[] days = new String[31];
        for (int i = 0; i < 31; i++) {
            SignedHistory day = (SignedHistory) calendar.getAdapter().getItem(i);
            days[i] = day.getDay();
            // A new user has no earlier sign-ins, so a cell is signed exactly when it is today.
            assertEquals(day.getDay(), day.getDay().equals(today), day.isSigned());
        }
        assertArrayEquals(new String[] {"1", "2", "3", "4", "5", "6", "7", "14", "13", "12", "11", "10", "9", "8",
                "15", "16", "17", "18", "19", "20", "21", "28", "27", "26", "25", "24", "23", "22", "29", "30", "31"}, days);
        int maxDay = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        assertTrue(((SignedHistory) calendar.getAdapter().getItem(28)).isEnable());
        // The cell for day 31 is enabled only in a 31-day month.
        assertEquals(maxDay == 31, ((SignedHistory) calendar.getAdapter().getItem(30)).isEnable());

        TextView gained = (TextView) dialog.findViewById(R.id.tv_add_score);
        // The gain is the difference in the stored author's experience, which the dialog must
        // echo.
        int exp = Integer.parseInt(App.getInstance().getAuthor().getExp()) - expBefore;
        assertTrue(exp > 0);
        assertEquals("获取+" + exp + "经验值", gained.getText().toString());

        // The close icon must dismiss the dialog.
        dialog.findViewById(R.id.iv_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
