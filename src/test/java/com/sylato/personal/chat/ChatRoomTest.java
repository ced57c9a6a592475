/*
 * Exercises the group chat screen against the socket server: history paging, text with an emoji, a
 * picture, cosmetic and topic cards, and a muted sender. Each test starts with a new signed-in
 * member of a new room while lily, the owner, listens on her own socket and collects every room
 * message into received. ownerReceives waits on that list for a message of a given type whose user
 * id is the signed-in user. open builds ChatV2Activity with the router's extras and keeps the
 * controller. Teardown can then pause, stop and destroy it after lily disconnects.
 */
package com.sylato.personal.chat;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.reply;
import static com.sylato.personal.chat.ChatTests.LILY;
import static com.sylato.personal.chat.ChatTests.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.style.ImageSpan;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.github.nkzawa.socketio.client.Socket;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.http.ServerHosts;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * G5: the group chat over the stand-in's socket. The signed-in user is a new member of a new room;
 * the room's owner lily is a second member on a plain socket.io client.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatRoomTest {
    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /**
     * Socket callbacks add to this list off the test thread while the test thread reads it, hence
     * the copy-on-write list.
     */
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private Socket owner;
    private ActivityController<ChatV2Activity> screen;
    private String me;
    private String room;

    @Before
    public void setUp() throws Exception {
        me = ServerTestSupport.signInNewUser();
        room = ChatTests.newRoom("聊天群" + System.nanoTime());
        ChatTests.addMember(room, me);
        owner = ChatTests.lilyJoins(room);
        // lily listens on the per-room event name, so received holds only this room's messages.
        owner.on("room:" + room + ":message", args -> received.add((JSONObject) args[0]));
    }

    @After
    public void tearDown() {
        owner.disconnect();
        // screen stays null when a test fails before open, so only a built screen is torn down.
        if (screen != null) screen.pause().stop().destroy();
    }

    private ChatV2Activity open() {
        // as Router.openChatRoom sends it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatV2Activity.class)
                .putExtra("room_id", room).putExtra("room_name", "聊天群");
        screen = Robolectric.buildActivity(ChatV2Activity.class, intent).setup();
        return screen.get();
    }

    /** Waits until lily has received a message of the given type from the signed-in user and gives it. */
    private JSONObject ownerReceives(String type) {
        // The wait guarantees that the findFirst().get() below finds a match and cannot throw.
        idleUntil(() -> received.stream().anyMatch(m -> fromMe(m, type)));
        return received.stream().filter(m -> fromMe(m, type)).findFirst().get();
    }

    private boolean fromMe(JSONObject message, String type) {
        // Matching on both type and sender keeps lily's own messages, which arrive on the same
        // event, from counting.
        return type.equals(message.optString("type")) && me.equals(message.optJSONObject("user").optString("id"));
    }

    private static int rowsOfType(ChatV2Activity chat, String type) {
        return (int) chat.messages.stream().filter(m -> type.equals(m.getType())).count();
    }

    @Test
    public void historyPagesBackAndTextWithEmojiGoesBothWays() throws Exception {
        // Eleven texts are sent before the screen opens, so the first page cannot hold them all.
        for (int i = 1; i <= 11; i++) ChatTests.lilySays(owner, room, "旧消息" + i);
        ChatV2Activity chat = open();
        // The first page is the newest ten, oldest first: index 9 is text 11, so texts 2 to 11 are
        // shown.
        idleUntil(() -> chat.messages.size() == 10);
        assertEquals("旧消息11", chat.messages.get(9).getContent());
        // Pulling the list asks for the earlier page.
        ServerTestSupport.pull(chat.mLvChat, false);
        idleUntil(() -> chat.messages.size() == 12); // "... joined" notice, then 11 texts
        // With the earlier page the list is complete: the join notice of type message comes first.
        // Because nothing older remains, pulling is switched off.
        assertEquals("message", chat.messages.get(0).getType());
        assertEquals("旧消息1", chat.messages.get(1).getContent());
        assertEquals(PullToRefreshBase.Mode.DISABLED, chat.mLvChat.getMode());

        // Opening the emoji panel fills the pager with grids of emoji.
        chat.findViewById(R.id.iv_emoji).performClick();
        idleUntil(() -> chat.mViewPager.getChildCount() > 0);
        ((GridView) chat.mViewPager.getChildAt(0)).performItemClick(null, 2, 0);
        // Clicking position 2 of the first grid inserts the third emoji, which travels as [ee_3].
        chat.mEtContent.append("你好");
        // The range 0 to 7 overlaps the six-character [ee_3] code, which is shown as exactly one
        // ImageSpan.
        assertEquals(1, chat.mEtContent.getText().getSpans(0, 7, ImageSpan.class).length);
        chat.mTvSend.performClick();
        JSONObject text = ownerReceives("text");
        // On the wire the emoji is its code followed by the typed text.
        assertEquals("[ee_3]你好", text.getString("content"));
        assertEquals(me, text.getJSONObject("user").getString("id"));
        // Sending clears the input box.
        assertEquals("", chat.mEtContent.getText().toString());
        // The sent text also becomes the last row of the sender's own list.
        idleUntil(() -> "[ee_3]你好".equals(chat.messages.get(chat.messages.size() - 1).getContent()));

        ChatTests.lilySays(owner, room, "欢迎");
        idleUntil(() -> "欢迎".equals(chat.messages.get(chat.messages.size() - 1).getContent()));
        // A received message keeps lily's uid as its sender.
        assertEquals(LILY, chat.messages.get(chat.messages.size() - 1).getUser().getId());
    }

    @Test
    public void pictureCosmeticAndSchoolTopicReachTheOtherMember() throws Exception {
        ChatV2Activity chat = open();
        // A new room shows one row before anything is sent.
        idleUntil(() -> chat.messages.size() == 1);

        chat.findViewById(R.id.tv_photo).performClick();
        // The photo button opens the gallery, and the test answers it with a 400x300 picture.
        ServerTestSupport.answerGallery(chat, ServerTestSupport.writePicture("picked.jpg", 400, 300));
        JSONObject image = ownerReceives("image");
        // An uploaded image's url is the image host followed by the uploader's uid and a dash.
        assertTrue(image.getString("content").startsWith(ServerHosts.imageBaseUrl + me + "-"));
        idleUntil(() -> rowsOfType(chat, "image") == 1);
        ListView list = chat.mLvChat.getRefreshableView();
        // getView is called directly with the list as parent to reach the last row's image view.
        ImageView shown = (ImageView) chat.chatAdapter.getView(chat.messages.size() - 1, null, list).findViewById(R.id.iv_image);
        // the thumbnail from the image host, cut to 180x180 (the placeholder is 96x96)
        idleUntil(() -> shown.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 180);

        chat.findViewById(R.id.tv_cosmetic).performClick();
        // The cosmetic picker is started for a result, and the test builds it from that same
        // intent.
        ShadowActivity.IntentForResult pickCosmetic = shadowOf(chat).getNextStartedActivityForResult();
        ChatCosmeticActivity cosmetics = Robolectric.buildActivity(ChatCosmeticActivity.class, pickCosmetic.intent).setup().get();
        idleUntil(() -> !cosmetics.cosmetics.isEmpty());
        // Position 1 is the first cosmetic, past the list header; the picker's result intent is
        // then fed back to the chat screen.
        cosmetics.mListView.getRefreshableView().performItemClick(null, 1, 0);
        shadowOf(chat).receiveResult(pickCosmetic.intent, Activity.RESULT_OK, shadowOf(cosmetics).getResultIntent());
        JSONObject cosmetic = ownerReceives("cosmetic");
        // A cosmetic message carries the item's id as content and its name as extra.title.
        assertEquals(cosmetics.cosmetics.get(0).getName(), cosmetic.getJSONObject("extra").getString("title"));
        assertEquals(String.valueOf(cosmetics.cosmetics.get(0).getId()), cosmetic.getString("content"));

        chat.findViewById(R.id.tv_topic).performClick();
        ShadowActivity.IntentForResult pickTopic = shadowOf(chat).getNextStartedActivityForResult();
        // The topic picker is opened for the room's school, 501.
        assertEquals(ChatTests.SCHOOL, pickTopic.intent.getStringExtra("school_Id"));
        ChatTopicActivity topics = Robolectric.buildActivity(ChatTopicActivity.class, pickTopic.intent).setup().get();
        idleUntil(() -> !topics.topics.isEmpty());
        topics.mListView.getRefreshableView().performItemClick(null, 1, 0);
        shadowOf(chat).receiveResult(pickTopic.intent, Activity.RESULT_OK, shadowOf(topics).getResultIntent());
        JSONObject topic = ownerReceives("topic");
        assertEquals(topics.topics.get(0).getTitle(), topic.getJSONObject("extra").getString("title"));
        // Each card also appears exactly once in the sender's own list.
        idleUntil(() -> rowsOfType(chat, "cosmetic") == 1 && rowsOfType(chat, "topic") == 1);
    }

    @Test
    public void aMutedMemberIsRefused() throws Exception {
        // lily mutes the signed-in user for an hour before the screen opens, so the mute is
        // already in place when the room loads.
        ok(reply(1094, d -> d.muteChatMember(room, LILY, me, "hour")));
        ChatV2Activity chat = open();
        // The send is tried only after muteState has reached -2.
        idleUntil(() -> chat.muteState == -2);
        chat.mEtContent.setText("还能说话吗");
        chat.mTvSend.performClick();
        // The refusal is a toast shown at once, with no wait.
        assertEquals("您已经被禁言", ShadowToast.getTextOfLatestToast());
        ChatTests.lilySays(owner, room, "你被禁言了");
        // lily's own message still gets through; because it is the only message received, the
        // muted text never reached the socket.
        idleUntil(() -> received.size() == 1);
        assertEquals("你被禁言了", received.get(0).optString("content"));
        // No text row from the muted user was added locally either.
        assertEquals(0, (int) chat.messages.stream().filter(m -> m.getUser() != null && me.equals(m.getUser().getId()) && "text".equals(m.getType())).count());
    }
}
