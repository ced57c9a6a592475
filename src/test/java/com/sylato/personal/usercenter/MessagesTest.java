/*
 * Tests the messages screen, its unread counts and private chat against the test server.
 * signInWithNews builds two accounts and, by switching App's author back and forth, gives me three
 * unread items from writer: a comment on my topic, a follow and a chat letter. The fields writer,
 * me and topicId keep these for the test. MessageActivity holds notices on pager tab 0 and
 * conversations on tab 1. Tapping a row opens its topic or chat and marks it read, which the tests
 * check both on App's author and on the server through totalOnServer.
 */
package com.sylato.personal.usercenter;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.usercenter.UserCenterTests.rows;
import static com.sylato.personal.usercenter.UserCenterTests.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.bbs.TopicDetailActivity;
import com.sylato.personal.common.ConstStrings;
import com.sylato.personal.http.CreateTopicV2Result;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.UserDataResult;
import com.sylato.personal.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** U8: messages (notices and conversations) with their unread counts, and a private chat. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /**
     * Set by signInWithNews, which each test calls first.
     */
    private Author writer;
    private Author me;
    private String topicId;

    /** me has a comment on a topic of mine, a follow and a letter, all from writer, all unread. */
    private void signInWithNews() {
        writer = UserCenterTests.signIn();
        me = UserCenterTests.signIn();
        // me is current here, since it signed in last, so the topic belongs to me.
        topicId = ((CreateTopicV2Result) ServerTestSupport.reply(1031,
                d -> d.createTopic("我的提问", "", "", "内容", null, null, null, null))).getTopic().getId();
        // Switches to writer for the three actions that create news for me.
        App.getInstance().saveAuthorWithCredentials(writer, null, null);
        ServerTestSupport.reply(1023, d -> d.followUser(me));
        ServerTestSupport.reply(1030, d -> d.replyTopic(topicId, null, "好问题", null, null));
        ServerTestSupport.reply(1039, d -> d.sendChatMessage(me.getUid(), "在吗"));
        // Switches back to me; refreshing the author info loads the message total that the
        // assertion checks.
        App.getInstance().saveAuthorWithCredentials(me, null, null);
        ServerTestSupport.reply(1034, d -> d.refreshAuthorInfo(App.getInstance()));
        assertEquals(3, App.getInstance().getAuthor().getMessageTotal());
    }

    /**
     * Selecting the tab first makes the pager create its fragment. The fragment is then found by
     * the tag a FragmentPagerAdapter gives it, built from android:switcher, the pager id and the
     * position.
     */
    private static ListView page(MessageActivity messages, int tab) {
        ((ViewPager) messages.findViewById(R.id.pager)).setCurrentItem(tab);
        Fragment page = messages.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
        return ((PullToRefreshListView) page.getView().findViewById(R.id.list_user)).getRefreshableView();
    }

    /** Taps the list's row that shows the text and gives it as the adapter binds it now. */
    private static View tap(ListView list, String text) {
        // The i-th line of rows is taken as the text of adapter position i, so the lines must
        // match positions one to one.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (rows(list).split("\n")[i].contains(text)) {
                list.performItemClick(row, i, i);
                // The row is rebuilt after the click, so the caller sees the state the click left,
                // such as a hidden unread mark.
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError(text + " not listed");
    }

    /** Whether the list's row that shows the text holds the view with this id (the side it is drawn on). */
    private static boolean side(ListView list, String text, int contentId) {
        // Uses the same line-to-position matching as tap; the first row containing the text is the
        // one checked.
        String[] lines = rows(list).split("\n");
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].contains(text)) {
                // Each side of a chat row has its own content view, so the presence of the id
                // tells left from right.
                return list.getAdapter().getView(i, null, list).findViewById(contentId) != null;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    private static int totalOnServer() {
        // Asks the server for the user data and returns its message total, so counts can be
        // checked apart from the local author.
        return ((Author) ((UserDataResult) ServerTestSupport.reply(1063, d -> d.refreshUserData())).getData()).getMessageTotal();
    }

    @Test
    public void noticeOpensItsTopicAndConversationOpensTheChat() {
        signInWithNews();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                UserCenterTests.openFromSummary(R.id.tv_message)).setup().get();

        ListView notices = page(messages, 0);
        idleUntil(() -> rows(notices).contains("评论了你的话题：好问题"));
        // Tapping the comment notice hides its unread mark and opens the topic by its id.
        View row = tap(notices, "评论了你的话题：好问题");
        assertEquals(View.GONE, row.findViewById(R.id.tv_unread).getVisibility());
        Intent topic = shadowOf(messages).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(topicId, topic.getStringExtra(ConstStrings.BOUND_KEY_TOPIC_ID));

        ListView conversations = page(messages, 1);
        idleUntil(() -> rows(conversations).contains(writer.getNick()));
        assertTrue(rows(conversations).contains("在吗"));
        // The conversation row with writer's nick opens ChatActivity addressed to writer.
        tap(conversations, writer.getNick());
        Intent chat = shadowOf(messages).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(writer.getUid(), chat.getStringExtra("toUid"));
        // both were marked read on the server, the follow notice is still unread
        idleUntil(() -> totalOnServer() == 1);
    }

    @Test
    public void readingLowersTheCountOncePerUnreadNotice() {
        signInWithNews();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity host = controller.get();
        // Opens the user center tab of a fresh MainActivity, so the summary shows the total of 3.
        host.findViewById(R.id.tv_tab_usercenter).performClick();
        idleUntil(() -> shown(host) instanceof UserCenterFragment);
        TextView count = (TextView) shown(host).getView().findViewById(R.id.tv_message);
        assertEquals("× 3", count.getText().toString());
        // Drains the started intents, so the click below yields the intent for the messages
        // screen.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // a new account's profile editor
        }
        count.performClick();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The host is paused and stopped, as it would be behind the messages screen.
        controller.pause().stop();

        ListView notices = page(messages, 0);
        idleUntil(() -> rows(notices).contains("关注了你"));
        // Tapping the same unread comment notice twice lowers the count only once.
        tap(notices, "评论了你的话题");
        tap(notices, "评论了你的话题");
        // The two topic intents from those taps are taken off the queue, so the next check sees
        // only what the follow tap started.
        shadowOf(messages).getNextStartedActivity();
        shadowOf(messages).getNextStartedActivity();
        // a notice without a topic is only marked read
        tap(notices, "关注了你");
        assertNull(shadowOf(messages).getNextStartedActivity());
        // Three minus the comment and the follow leaves 1, the still unread letter, on the local
        // author.
        assertEquals(1, App.getInstance().getAuthor().getMessageTotal());
    }

    @Test
    public void privateChatShowsTheHistoryAndSendsWhatIsTyped() {
        signInWithNews();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("toUid", writer.getUid())).setup().get();
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.list_chat)).getRefreshableView();
        idleUntil(() -> rows(list).contains("在吗"));

        ((EditText) chat.findViewById(R.id.ed_content)).setText("我在");
        // The sent message shows in the list at once, and the input is emptied.
        chat.findViewById(R.id.btn_send).performClick();
        assertTrue(rows(list).contains("我在"));
        // the other person's message on the left, the user's own on the right
        assertTrue(side(list, "在吗", R.id.tv_chat_left_content));
        assertTrue(side(list, "我在", R.id.tv_chat_right_content));
        assertEquals("", ((EditText) chat.findViewById(R.id.ed_content)).getText().toString());

        // Switching to writer and opening the chat to me shows "我在", so the message reached the
        // server and not just the local list.
        App.getInstance().saveAuthorWithCredentials(writer, null, null);
        ChatActivity other = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("toUid", me.getUid())).setup().get();
        ListView otherList = ((PullToRefreshListView) other.findViewById(R.id.list_chat)).getRefreshableView();
        idleUntil(() -> rows(otherList).contains("我在"));
    }
}
