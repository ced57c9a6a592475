/*
 * Signs in a fresh user, opens MainActivity and waits until App's int setting turns positive,
 * which is how the home reply reports an available card. The title-bar text then leads to
 * CardavailableActivity. Its form must refuse a bad phone number, accept a right one, and finish
 * with a toast naming the entered address.
 */
package com.sylato.personal.main;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.signInNewUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** H2: a signed-in user claims a skin-test card from the home tab's title bar. */
@RunWith(RobolectricTestRunner.class)
public class TestCardTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    @Test
    public void aWrongPhoneNumberIsRefusedAndARightOneClaimsTheCard() {
        signInNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(App.getInstance(), MainActivity.class)).setup().get();
        // The home reply says a card is available.
        idleUntil(() -> App.getInstance().getIntSetting() > 0);
        TextView claim = (TextView) main.findViewById(R.id.title_bar_right_text);
        assertEquals("领测肤卡", claim.getText().toString());
        assertTrue(claim.isShown());
        claim.performClick();
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(CardavailableActivity.class.getName(), form.getComponent().getClassName());

        CardavailableActivity card = Robolectric.buildActivity(CardavailableActivity.class, form).setup().get();
        assertTrue(((TextView) card.findViewById(R.id.card_remind)).getText().toString().contains("每个账号30天内"));
        ((TextView) card.findViewById(R.id.card_user_name)).setText("林小雅");
        ((TextView) card.findViewById(R.id.card_phone_number)).setText("12345678901");
        ((TextView) card.findViewById(R.id.card_address)).setText("上海市徐汇区漕溪北路1号");
        // 12345678901 has eleven digits yet is refused while 13800138000 passes, so the check
        // looks at more than length.
        card.findViewById(R.id.btn_get_card).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Two seconds of looper time pass, so a delayed finish would have shown before the form is
        // asserted open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(card.isFinishing());

        ((TextView) card.findViewById(R.id.card_phone_number)).setText("13800138000");
        card.findViewById(R.id.btn_get_card).performClick();
        // The valid submit needs the server's reply, so the test waits for the finish instead of
        // asserting straight away.
        idleUntil(card::isFinishing);
        assertEquals("申请成功，测肤卡将寄到上海市徐汇区漕溪北路1号", ShadowToast.getTextOfLatestToast());
    }
}
