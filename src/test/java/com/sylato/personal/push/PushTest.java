/*
 * Covers push setup and notification taps. The first test signs in, starts MainActivity and waits
 * until Utils.isPushBound holds and SharedUtil has a token. That token must equal the one stored
 * under "token" in the "xg_push" preferences. The second test feeds custom-content JSON to
 * onNotificationClicked and reads which activity the application starts.
 */
package com.sylato.personal.push;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.signInNewUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.sylato.personal.App;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.bbs.TopicDetailActivity;
import com.sylato.personal.common.ConstStrings;
import com.sylato.personal.main.MainActivity;
import com.sylato.personal.usercenter.MessageActivity;
import com.sylato.personal.utils.SharedUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** S9: push binding when the main screen starts, and a tap on a push notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    @Test
    public void theMainScreenBindsBothPushServices() {
        signInNewUser();
        App app = App.getInstance();
        // A fresh user starts unbound, so the later wait shows the main screen did the binding.
        assertFalse(Utils.isPushBound(app));
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // Baidu answers the bind through the app's receiver; XG hands its token to the home tab,
        // which sends it to the server.
        idleUntil(() -> Utils.isPushBound(app) && SharedUtil.getInstance(app).getXgToken() != null);
        String xgToken = app.getSharedPreferences("xg_push", Context.MODE_PRIVATE).getString("token", null);
        assertEquals(xgToken, SharedUtil.getInstance(app).getXgToken());
        // A refused token would show the server's message.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNotificationTapOpensTheMessagesOrTheTopic() {
        App app = App.getInstance();
        BaiduPushMessageReceiver receiver = new BaiduPushMessageReceiver();
        // The msgType field picks the target: "inbox" opens the messages, and "topic" opens the
        // topic whose id is in the topic field.
        receiver.onNotificationClicked(app, "新消息", "有人回复了你", "{\"msgType\":\"inbox\"}");
        assertEquals(MessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        receiver.onNotificationClicked(app, "热帖", "防晒的正确打开方式", "{\"msgType\":\"topic\",\"topic\":\"6\"}");
        Intent topic = shadowOf(app).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("6", topic.getStringExtra(ConstStrings.BOUND_KEY_TOPIC_ID));
        // The receiver starts activities from the application context, not an activity, so the
        // intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((topic.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Custom content that holds no JSON must start nothing.
        receiver.onNotificationClicked(app, "通知", "没有内容", "");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
