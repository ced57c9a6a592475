/*
 * Opens MainActivity directly while signed out and walks its tabs by clicks and a swipe. Each step
 * checks the pager position, the title from ServerTestSupport.title and what the right icon
 * starts; a null from started means nothing was started. The other tests set the installed version
 * code to drive the update check, press the user tab's icon without a session to reach the login
 * prompt, and feed a capture result into the skin test tab before pressing back.
 */
package com.sylato.personal.main;

import static com.sylato.personal.ServerTestSupport.started;
import static com.sylato.personal.ServerTestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.common.VideoHelperActivity;
import com.sylato.personal.cosmetics.CosmeticsSearchIndexActivity;
import com.sylato.personal.testskin.TestResultBean;
import com.sylato.personal.testskin.TestResultDetailActivity;
import com.sylato.personal.testskin.capture.CaptureActivity;
import com.sylato.personal.usercenter.UserLoginActivity;
import com.sylato.personal.usercenter.more.UserMoreActivity;
import com.sylato.personal.utils.SharedUtil;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * S3 and S7: the main screen as the splash opens it, signed out: its five tabs, the title bar of
 * each, the update check, the back key, and the login prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    private static MainActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // setup runs the whole create-start-resume sequence, so the tabs and title bar are built
        // before any click.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void tabsShowTheirPagesTitlesAndIcons() {
        MainActivity main = open();
        View rightIcon = main.findViewById(R.id.title_bar_right_icon);
        // The home tab shows no right icon. It appears on the topic tab and is hidden again on the
        // return home.
        assertEquals(View.GONE, rightIcon.getVisibility());

        main.findViewById(R.id.tv_tab_bbs).performClick();
        // Pager indexes follow the tab order: the topic tab is page 1, and the user centre,
        // reached later by the swipe, is page 4.
        assertEquals(1, main.mPager.getCurrentItem());
        assertEquals("话题", title(main));
        assertTrue(main.findViewById(R.id.tv_tab_bbs).isSelected());
        assertFalse(main.findViewById(R.id.tv_tab_home).isSelected());
        assertEquals(View.VISIBLE, rightIcon.getVisibility());

        main.findViewById(R.id.tv_tab_testskin).performClick();
        assertEquals("测肤", title(main));
        // What the right icon starts depends on the current tab: video help on the skin test tab,
        // cosmetic search on the cosmetic tab.
        rightIcon.performClick();
        assertEquals(VideoHelperActivity.class.getName(), started(main));

        main.findViewById(R.id.tv_tab_cosmetic).performClick();
        assertEquals("化妆品", title(main));
        rightIcon.performClick();
        assertEquals(CosmeticsSearchIndexActivity.class.getName(), started(main));

        // A swipe to the left brings the user centre.
        ServerTestSupport.swipeLeft(main);
        assertEquals(4, main.mPager.getCurrentItem());
        assertEquals("我的", title(main));
        assertTrue(main.findViewById(R.id.tv_tab_usercenter).isSelected());

        main.findViewById(R.id.tv_tab_home).performClick();
        assertEquals("首页", title(main));
        assertEquals(View.GONE, rightIcon.getVisibility());

        // The update check finds no new version: the user tab keeps its icon without the red dot.
        TextView userTab = (TextView) main.findViewById(R.id.tv_tab_usercenter);
        // Index 1 of getCompoundDrawables is the top drawable. Its resource id tells the plain
        // icon from the red-dot variant.
        assertEquals(R.drawable.selector_tab_usercenter, shadowOf(userTab.getCompoundDrawables()[1]).getCreatedFromResId());
        // The stored new-version flag is compared as the string "false", not as a boolean.
        assertEquals("false", SharedUtil.getInstance(main).getNewVersion());
    }

    @Test
    public void anOlderInstalledVersionGetsTheRedDotAndTheUpdateDialog() {
        Context app = RuntimeEnvironment.getApplication();
        // A versionCode of 0 makes the server's version newer than the installed one. The check
        // must then mark the tab and offer the update.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        MainActivity main = open();
        // Idling runs the check's posted work before the tab drawable is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView userTab = (TextView) main.findViewById(R.id.tv_tab_usercenter);
        assertEquals(R.drawable.selector_tab_usercenter_red, shadowOf(userTab.getCompoundDrawables()[1]).getCreatedFromResId());

        UserMoreActivity more = Robolectric.buildActivity(UserMoreActivity.class).setup().get();
        // The more screen runs its own check. Its dialog title must name the server's version.
        more.findViewById(R.id.tv_check_new_version).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发现新版本 1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void signedOutUsersAreAskedToLogIn() {
        MainActivity main = open();
        main.findViewById(R.id.tv_tab_usercenter).performClick();
        // With the user tab current, the right icon needs a session. Signed out, it starts nothing
        // and shows the prompt instead.
        main.findViewById(R.id.title_bar_right_icon).performClick();
        assertNull(started(main));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先登录", shadowOf(prompt).getMessage().toString());
        // On this prompt the negative button is the one that leads to the login screen.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserLoginActivity.class.getName(), started(main));
    }

    @Test
    public void backClearsTheSkinTestChecksAndKeepsTheScreen() throws IOException {
        MainActivity main = open();
        main.findViewById(R.id.tv_tab_testskin).performClick();
        ListView parts = (ListView) main.findViewById(R.id.list_part);
        // Tapping the first part row starts the capture. Its intent carries the part under
        // CaptureActivity.EXTRA_PART, which is reused to build the returned result.
        parts.performItemClick(null, 0, 0);
        Intent capture = shadowOf(main).getNextStartedActivity();
        // The capture hands a result back.
        File photo = File.createTempFile("take", ".jpg");
        TestResultBean result = new TestResultBean(capture.getStringExtra(CaptureActivity.EXTRA_PART));
        result.setFilePath(photo.getPath());
        result.setScores(new float[] {6f, 7f, 8f, 5f, 9f});
        // A result with a real file path and five scores comes back with RESULT_OK, which gives
        // the tab a checked entry for the result button to open.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.EXTRA_TEST_RESULT, result));
        main.findViewById(R.id.btn_result).performClick();
        assertEquals(TestResultDetailActivity.class.getName(), started(main));

        // Back does not finish the main screen here; afterwards the result button finds no checked
        // entry and only shows a toast.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.findViewById(R.id.btn_result).performClick();
        assertNull(started(main));
        assertEquals("请先测试并勾选部位", ShadowToast.getTextOfLatestToast());
    }
}
