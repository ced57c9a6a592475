/*
 * Puts a chat screen into the background and checks that a room message from another member raises
 * a notification whose tap reopens that room. A new user is signed in and made a member of a new
 * room. The chat screen is opened and the test waits for its first row, then stops the screen. The
 * app process is then reported as cached to the shadow ActivityManager, and lily speaks over her
 * own socket. The test reads the one posted notification's ticker text and its saved tap intent.
 * Teardown disconnects lily and destroys the screen, each only if the test got that far.
 */
package com.sylato.personal.chat;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.github.nkzawa.socketio.client.Socket;
import com.sylato.personal.ServerTestSupport;

import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** S10: a room message from someone else while the app is in the background posts a notification. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatNotificationTest {
    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();
    private Socket lily;
    private ActivityController<ChatV2Activity> screen;

    @After
    public void tearDown() {
        if (lily != null) lily.disconnect();
        if (screen != null) screen.destroy();
    }

    @Test
    public void aMessageInTheBackgroundIsNotifiedAndOpensTheRoom() throws Exception {
        String me = ServerTestSupport.signInNewUser();
        String room = ChatTests.newRoom("通知群" + System.nanoTime());
        ChatTests.addMember(room, me);
        Context app = RuntimeEnvironment.getApplication();
        // as Router.openChatRoom sends it
        screen = Robolectric.buildActivity(ChatV2Activity.class,
                new Intent(app, ChatV2Activity.class).putExtra("room_id", room).putExtra("room_name", "通知群")).setup();
        // The screen must have loaded the room and shown its one row before it is stopped, so
        // later rows cannot be mistaken for the initial load.
        idleUntil(() -> screen.get().messages.size() == 1);
        // the user leaves the app: the chat screen stops and the process drops to the background
        screen.pause().stop();
        // The process list is replaced by one entry for this package marked IMPORTANCE_CACHED, so
        // any ActivityManager check of the app's state sees it as not in the foreground.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        lily = ChatTests.lilyJoins(room);
        ChatTests.lilySays(lily, room, "在吗");

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The wait ends only when exactly one notification is posted.
        idleUntil(() -> shadowOf(notifications).size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The ticker joins the sender's nick and the text with a colon: nick lily and text 在吗 give
        // lily:在吗.
        assertEquals("lily:在吗", notification.tickerText.toString());
        // The saved intent must target ChatV2Activity and carry the same room_id, so a tap lands
        // back in this room.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatV2Activity.class.getName(), tap.getComponent().getClassName());
        assertEquals(room, tap.getStringExtra("room_id"));
    }
}
