/*
 * Publishes topics through the app's own screens and checks the results on the server. Each test
 * signs a user in and opens the publish screen the way its caller does. It fills in the title and
 * content, taps a type icon and an effect icon, adds pictures or a cosmetic, and publishes with
 * publish. The stored topic is then read back with direct posts and its fields compared. The
 * second test also returns the publish result to the chat screen and waits for the topic to show
 * up in the room's history.
 */
package com.sylato.personal.bbs;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.pickFromGallery;
import static com.sylato.personal.ServerTestSupport.post;
import static com.sylato.personal.ServerTestSupport.signIn;
import static com.sylato.personal.ServerTestSupport.signInNewUser;
import static com.sylato.personal.ServerTestSupport.writePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.chat.ChatV2Activity;
import com.sylato.personal.common.Router;
import com.sylato.personal.cosmetics.CosmeticsJobsTest;
import com.sylato.personal.http.api.Author;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Job B7: publishing a topic (v1, and v2 in a school or a chat room). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTopicJobsTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /** The user's own topics as the server lists them, newest first. */
    static JsonArray myTopics(String uid) {
        // Reads data.topics from the reply, so index 0 is the topic just published.
        return post("topic/userCenter", "uid", uid, "type", "1").getAsJsonObject("data").getAsJsonArray("topics");
    }

    static void publish(Activity activity) {
        activity.findViewById(R.id.title_bar_right_text).performClick();
        // Waits for this toast text and for the screen to finish; both must hold, so a different
        // toast or a screen left open times the wait out after 30 s.
        idleUntil(() -> "发布话题成功".equals(ShadowToast.getTextOfLatestToast()) && activity.isFinishing());
    }

    /** v1 with two pictures, and v2 in a school with one, as the school screen opens it. */
    @Test
    public void publishWithPicturesAndInASchool() {
        String uid = signInNewUser();
        // A plain Activity serves only as the caller for Router, and the intent Router starts is
        // then taken from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).get();
        Router.openPublicTopics(host);
        PublicTopicActivity v1 = Robolectric.buildActivity(PublicTopicActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        v1.mEdTitle.setText("两张图");
        v1.mEdContent.setText("看图");
        v1.findViewById(R.id.iv_type_2).performClick();
        v1.findViewById(R.id.iv_effect_3).performClick();
        v1.mIvAddPic.performClick();
        pickFromGallery(v1, writePicture("a.jpg", 40, 30), writePicture("b.jpg", 30, 40));
        // Two pictures give a grid count of 3, one more than the number of pictures picked.
        assertEquals(3, v1.mImageGridView.getAdapter().getCount());
        publish(v1);
        JsonObject topic = myTopics(uid).get(0).getAsJsonObject();
        assertEquals("两张图", topic.get("title").getAsString());
        // The stored labels are the ones for type icon 2 and effect icon 3, tapped above.
        assertEquals("分享", topic.get("type").getAsString());
        assertEquals("美白", topic.get("effect").getAsString());
        assertEquals(2, topic.getAsJsonArray("imgs").size());

        // Joins school 501 directly on the server before the school's publish screen opens.
        post("school/join", "uid", uid, "school_id", "501");
        Router.openPublicTopicsV2(host, "501", "");
        PublicTopicV2Activity v2 = Robolectric.buildActivity(PublicTopicV2Activity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        v2.mEdTitle.setText("帮派话题");
        v2.mEdContent.setText("大家好");
        v2.findViewById(R.id.iv_type_2).performClick();
        v2.findViewById(R.id.iv_effect_3).performClick();
        v2.mTvPhoto.performClick();
        pickFromGallery(v2, writePicture("c.jpg", 40, 30));
        publish(v2);
        // The school's topic list is read directly, and its first entry is expected to be this
        // topic.
        JsonArray school = post("school/topics", "uid", uid, "school_id", "501").getAsJsonObject("data").getAsJsonArray("topics");
        JsonObject schoolTopic = school.get(0).getAsJsonObject();
        assertEquals("帮派话题", schoolTopic.get("title").getAsString());
        assertEquals("分享", schoolTopic.get("type").getAsString());
        assertEquals("美白", schoolTopic.get("effect").getAsString());
    }

    /** v2 from a chat room with a cosmetic picked by keyword; the topic goes back into the chat. */
    @Test
    public void publishInAChatRoomGoesBackToTheChat() {
        Author lily = signIn("lily", "lily123");
        Intent room = new Intent(App.getInstance(), ChatV2Activity.class).putExtra("room_id", "601").putExtra("room_name", "群");
        ActivityController<ChatV2Activity> screen = Robolectric.buildActivity(ChatV2Activity.class, room).setup();
        ChatV2Activity chat = screen.get();
        chat.findViewById(R.id.tv_topic_new).performClick();
        // The chat starts the publish screen for a result, and the intent is kept so the result
        // can be delivered back.
        ShadowActivity.IntentForResult publishing = shadowOf(chat).getNextStartedActivityForResult();
        PublicTopicV2Activity v2 = Robolectric.buildActivity(PublicTopicV2Activity.class, publishing.intent).setup().get();
        // nanoTime makes the title unique, so this run's topic can be told apart from any other
        // topic lily owns.
        String title = "群话题" + System.nanoTime();
        v2.mEdTitle.setText(title);
        v2.mEdContent.setText("推荐一款");
        v2.findViewById(R.id.iv_type_1).performClick();
        v2.findViewById(R.id.iv_effect_1).performClick();
        v2.mTvCosmetic.performClick();
        CosmeticsJobsTest.choose(v2, "清颜清爽");
        assertEquals("清颜清爽防晒乳", v2.mTitleTextView.getText().toString());
        publish(v2);
        // No picture was chosen, so the result's image extra is empty.
        assertEquals("", shadowOf(v2).getResultIntent().getStringExtra("image"));
        // receiveResult calls the chat's onActivityResult with the publish screen's result intent.
        shadowOf(chat).receiveResult(publishing.intent, Activity.RESULT_OK, shadowOf(v2).getResultIntent());
        JsonObject topic = myTopics(lily.getUid()).get(0).getAsJsonObject();
        // Polls the room's history until a message's content equals the new topic's id; each round
        // posts to the server again.
        idleUntil(() -> post("chat/history", "uid", lily.getUid(), "chat_id", "601").getAsJsonObject("data").getAsJsonArray("msgs")
                .toString().contains("\"content\":\"" + topic.get("id").getAsString() + "\""));
        assertEquals(title, topic.get("title").getAsString());
        assertEquals("求助", topic.get("type").getAsString());
        assertEquals("补水", topic.get("effect").getAsString());
        assertTrue(topic.getAsJsonObject("chat").get("id").getAsString().equals("601"));
        screen.pause().stop().destroy();
    }
}
