/*
 * Plays both prize games against the server as freshly signed-in users, then fills the prize form
 * that both games share. The slot test keeps spinning until a draw reads the win text. It creates
 * a new user and activity every third draw, checks the win dialog and a refused extra draw, and
 * follows the dialog's positive button into the form. The red package test opens topic "9", which
 * starts the game by itself, catches thirty bags and claims the prize through the address dialog.
 * Every test runs under the cleanSlate rule from ServerTestSupport.
 */
package com.sylato.personal.home;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.signInNewUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.bbs.TopicDetailActivity;
import com.sylato.personal.common.Router;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * H4, H5 and H6: the slot machine (started by its manifest entry) until a win, and the red package
 * game of the "chunjie" topic, both ending in the prize form.
 */
@RunWith(RobolectricTestRunner.class)
public class PrizeGamesTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /**
     * Sets name, phone and address on SlotCompleteActivity, then presses its submit button.
     * Callers assert on the toast or the finishing that the click causes.
     */
    private static void type(SlotCompleteActivity form, String name, String phone, String address) {
        ((TextView) form.findViewById(R.id.card_user_name)).setText(name);
        ((TextView) form.findViewById(R.id.card_phone_number)).setText(phone);
        ((TextView) form.findViewById(R.id.card_address)).setText(address);
        form.findViewById(R.id.btn_get_card).performClick();
    }

    @Test
    public void theSlotMachineSpinsUntilAWinAndThePrizeFormTakesTheAddress() {
        SlotMachineActivity slot = null;
        TextView result = null;
        // Each new user has three draws a day; six in ten draws win.
        for (int draw = 0; draw < 30 && (result == null || !"成功!".equals(result.getText().toString())); draw++) {
            // Draws 0, 3, 6 and so on sign in a new user and build a new activity. slot and result
            // are rebound there, so the loop condition always reads the newest view.
            if (draw % 3 == 0) {
                signInNewUser();
                slot = Robolectric.buildActivity(SlotMachineActivity.class, new Intent(App.getInstance(), SlotMachineActivity.class)).setup().get();
                result = (TextView) slot.findViewById(R.id.tv_result);
            }
            slot.findViewById(R.id.iv_start).performClick();
            // The lambdas need an effectively final copy, because the loop reassigns result.
            TextView shown = result;
            // Waiting for the in-progress text first keeps the previous draw's text, which also
            // ends in "!", from being taken as this draw's outcome.
            idleUntil(() -> shown.getText().toString().equals("正在开奖..."));
            idleUntil(() -> shown.getText().toString().endsWith("!"));
        }
        assertEquals("成功!", result.getText().toString());
        assertEquals(View.GONE, slot.findViewById(R.id.btn_success).getVisibility());
        AlertDialog won = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(won).getMessage().toString().startsWith("恭喜你抽中"));
        // Another draw is refused (the prize waits to be claimed, or the day's draws are used up).
        slot.findViewById(R.id.iv_start).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String refusal = ShadowToast.getTextOfLatestToast();
        // Both refusal texts are accepted because the winning draw may have been the user's third
        // of the day.
        assertTrue(refusal, refusal.equals("请先领取或放弃上次抽中的奖品") || refusal.equals("今天的抽奖次数已经用完了"));
        won.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog button's handler run and start the form before the intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent formIntent = shadowOf(slot).getNextStartedActivity();
        assertEquals(SlotCompleteActivity.class.getName(), formIntent.getComponent().getClassName());

        SlotCompleteActivity form = Robolectric.buildActivity(SlotCompleteActivity.class, formIntent).setup().get();
        // A malformed phone number must produce the format toast and leave the form open.
        type(form, "林小雅", "2380013800", "上海市徐汇区漕溪北路1号");
        assertEquals("手机号格式有误", ShadowToast.getTextOfLatestToast());
        // Two seconds of looper time pass, so a delayed finish would already have happened before
        // the form is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(form.isFinishing());
        type(form, "林小雅", "13800138000", "上海市徐汇区漕溪北路1号");
        idleUntil(form::isFinishing);
        assertEquals("完善资料成功", ShadowToast.getTextOfLatestToast());

        // 活动详情 opens the lottery's detail topic.
        slot.findViewById(R.id.iv_detail).performClick();
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, shadowOf(slot).getNextStartedActivity()).setup().get();
        // The toast count is taken before loading, so a failed load that shows a toast also ends
        // the wait instead of running to the helper's limit. The next assert tells the two
        // outcomes apart.
        int toasts = ShadowToast.shownToastCount();
        View list = topic.findViewById(R.id.list_topic_detail);
        idleUntil(() -> ServerTestSupport.hasRows(list) || ShadowToast.shownToastCount() > toasts);
        assertTrue(ServerTestSupport.hasRows(list));
    }

    @Test
    public void bagsCaughtInTheRedPackageGameAddUpToAPrize() {
        signInNewUser();
        // The topic is opened as a new task from the application context, so its intent is read
        // from the application's shadow, not an activity's.
        Router.openTopicDetailNewTask(App.getInstance(), "9");
        Intent topic = shadowOf(App.getInstance()).getNextStartedActivity();
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, topic).setup().get();
        // The detail screen starts the game by itself once the topic loads. Peeking leaves the
        // intent queued for the next line to take.
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent gameIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(RedPackageActivity.class.getName(), gameIntent.getComponent().getClassName());

        RedPackageActivity game = Robolectric.buildActivity(RedPackageActivity.class, gameIntent).setup().get();
        game.findViewById(R.id.iv_game_start).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.layout_decription).getVisibility());
        View bag = game.findViewById(R.id.imageview1);
        // Thirty direct clicks on a single bag raise the counter to thirty without waiting on the
        // game's movement.
        for (int i = 0; i < 30; i++) {
            bag.performClick();
        }
        assertEquals("数量：30", ((TextView) game.findViewById(R.id.tv_count)).getText().toString());
        game.findViewById(R.id.btn_stop).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        // Thirty bags need an address: that dialog lies over the replay question.
        List<AlertDialog> shown = new ArrayList<AlertDialog>();
        for (Dialog dialog : ShadowAlertDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                shown.add((AlertDialog) dialog);
            }
        }
        assertEquals(2, shown.size());
        AlertDialog replay = shown.get(0);
        assertEquals("您已经累计获得30个福袋，是否再来一局？", shadowOf(replay).getMessage().toString());
        AlertDialog address = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您已经累计获得30个福袋，请填写收货地址领取奖品。", shadowOf(address).getMessage().toString());
        address.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent formIntent = shadowOf(game).getNextStartedActivity();
        assertEquals(SlotCompleteActivity.class.getName(), formIntent.getComponent().getClassName());
        SlotCompleteActivity form = Robolectric.buildActivity(SlotCompleteActivity.class, formIntent).setup().get();
        // The count is taken before submitting, so the wait ends on the toast this submit
        // produces.
        int toasts = ShadowToast.shownToastCount();
        type(form, "林小雅", "13800138000", "上海市徐汇区漕溪北路1号");
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("完善资料成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }
}
