/*
 * Checks ChatV2Adapter on its own: which view type each message gets, what the rows show and which
 * screen a tap starts. setUp makes uid 42 the app's current author, builds a bare activity as host
 * and gives the adapter the shared messages list. Tests fill that list through add before asking
 * for rows. No server or socket is used.
 */
package com.sylato.personal.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.bbs.TopicDetailActivity;
import com.sylato.personal.common.ImageViewerActivity;
import com.sylato.personal.cosmetics.CosmeticsDetailActivity;
import com.sylato.personal.http.ServerHosts;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.ChatBean;
import com.sylato.personal.usercenter.UserDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rows of the group chat: one layout per message type, sent or received, and what a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class ChatRowsTest {
    private final List<ChatBean> messages = new ArrayList<>();
    private Activity host;
    private ChatV2Adapter adapter;

    @Before
    public void setUp() {
        Author me = new Author();
        me.setUid("42");
        // Rows whose user id is 42 come out as sent, as the view types below show.
        App.getInstance().updateAuthor(me);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new ChatV2Adapter(host, messages);
    }

    /** A message as the socket delivers it (the screen parses it with Gson). */
    private void add(String type, String from, String content, long time) {
        // The JSON is built by concatenation with single quotes, so content must not contain a
        // quote. Every message gets the same extra with id 7, so topic and cosmetic rows have a
        // title, summary and image.
        messages.add(new Gson().fromJson("{type:'" + type + "',content:'" + content + "',time:'" + time + "',user:{id:'" + from
                + "',nick:'n" + from + "',avatar:''},extra:{id:'7',title:'标题',summary:'摘要',image:'" + ServerHosts.imageBaseUrl + "seed-school.png'}}", ChatBean.class));
    }

    private View row(int position) {
        // A fresh view each time, never a recycled one, so each row is inflated from its own
        // layout.
        return adapter.getView(position, null, new FrameLayout(host));
    }

    @Test
    public void eachTypeHasItsRowOnTheSendersSide() {
        add("text", "42", "[ee_2]好", 1000);
        add("text", "9", "你好", 1000);
        add("image", "9", ServerHosts.imageBaseUrl + "a.jpg", 1000);
        add("topic", "42", "7", 1000);
        add("cosmetic", "9", "7", 1000);
        add("message", "42", "lily加入了群聊", 1000);
        add("voice", "9", "", 1000);
        int[] types = new int[messages.size()];
        // For example, text from 42 is 0 + 6 = 6, topic from 42 is 4 + 6 = 10, cosmetic from 9 is
        // 5, voice from 9 is 2, and the notice from 42 is still 12.
        for (int i = 0; i < types.length; i++) types[i] = adapter.getItemViewType(i);
        // receive 0..5 (text, image, voice, video, topic, cosmetic), send = receive + 6, notice 12
        assertEquals(Arrays.toString(new int[]{6, 0, 1, 10, 5, 12, 2}), Arrays.toString(types));

        Spanned text = (Spanned) ((TextView) row(0).findViewById(R.id.tv_content)).getText();
        assertEquals("[ee_2]好", text.toString());
        // [ee_2] stays in the text and is drawn as one ImageSpan.
        assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
        assertEquals("摘要", ((TextView) row(3).findViewById(R.id.tv_summary)).getText().toString());
        assertEquals("标题", ((TextView) row(4).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("lily加入了群聊", ((TextView) row(5).findViewById(R.id.tv_notification)).getText().toString());
        // a voice message has no row of its own: the received-text row, with nothing in it
        assertEquals("", ((TextView) row(6).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void theTimeShowsAfterMoreThanFiveMinutesOfSilence() {
        // Times are in seconds. b comes 300 seconds after a, exactly five minutes, so its time is
        // hidden; c comes 301 seconds after b, so its time is shown.
        add("text", "9", "a", 1000);
        add("text", "9", "b", 1300);
        add("text", "9", "c", 1601);
        // The first row shows its time.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tv_time).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.tv_time).getVisibility());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.tv_time).getVisibility());
    }

    @Test
    public void aTapOpensWhatTheMessagePointsAt() {
        add("image", "9", ServerHosts.imageBaseUrl + "a.jpg", 1000);
        add("topic", "9", "7", 1000);
        add("cosmetic", "9", "7", 1000);
        row(0).findViewById(R.id.layout_image).performClick();
        Intent image = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), image.getComponent().getClassName());
        // The viewer gets a one-item list of the image url with -origin appended.
        assertEquals(Arrays.asList(ServerHosts.imageBaseUrl + "a.jpg-origin"), image.getStringArrayListExtra(ImageViewerActivity.EXTRA_IMAGE_LIST));
        row(1).findViewById(R.id.layout_topic).performClick();
        assertEquals(TopicDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        row(2).findViewById(R.id.layout_cosmetic).performClick();
        Intent cosmetic = shadowOf(host).getNextStartedActivity();
        assertEquals(CosmeticsDetailActivity.class.getName(), cosmetic.getComponent().getClassName());
        // The extra's id 7 is passed to the cosmetic detail screen as an int.
        assertEquals(7, cosmetic.getIntExtra("BUNDLE_KEY_COSMETICS_ID", 0));
        // A tap on the avatar opens the sender's profile.
        row(0).findViewById(R.id.iv_avatar).performClick();
        Intent user = shadowOf(host).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
    }
}
