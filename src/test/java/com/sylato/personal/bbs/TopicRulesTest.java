/*
 * Pins down rules the forum screens share, each against fresh server data. The browsing history
 * gets eleven viewed topics and must page ten then one, ending in PULL_FROM_START. A comment's
 * all-replies screen gets eleven replies and must page ten then one, pulling only from the end and
 * then DISABLED. For praise, a subscriber counts TopicPraiseEvents while DataAdapter praises twice
 * and cancels once. Only the two answers the server accepts announce an event; the refused repeat
 * does not.
 */
package com.sylato.personal.bbs;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.post;
import static com.sylato.personal.ServerTestSupport.pull;
import static com.sylato.personal.ServerTestSupport.rows;
import static com.sylato.personal.ServerTestSupport.signInNewUser;
import static com.sylato.personal.bbs.TopicDetailJobsTest.newTopic;
import static com.sylato.personal.bbs.TopicDetailJobsTest.reply;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Message;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.common.Router;
import com.sylato.personal.event.TopicPraiseEvent;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.DataCallback;
import com.sylato.personal.http.api.BaseResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules the forum jobs rest on: paging of the history and all-replies lists, the praise event. */
@RunWith(RobolectricTestRunner.class)
public class TopicRulesTest {

    /**
     * Each test signs in its own new user and creates its own topics through ServerTestSupport.
     */
    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /** The browsing history (from the schools tab) pages like the other topic lists. */
    @Test
    public void historyPagesUntilTheLastPage() {
        String uid = signInNewUser();
        for (int i = 0; i < 11; i++) {
            // Posting topic/detail with the uid views each new topic as that user. That gives
            // eleven history entries: a full page of ten and one more.
            post("topic/detail", "uid", uid, "topic_id", newTopic(uid));
        }
        Activity host = Robolectric.buildActivity(Activity.class).get();
        // Router builds the history intent on a bare host, as in TopicDetailJobsTest.openTopic,
        // with an empty second argument.
        Router.openBbsHistory(host, "");
        BBSHistory history = Robolectric.buildActivity(BBSHistory.class, shadowOf(host).getNextStartedActivity()).setup().get();
        idleUntil(() -> rows(history.listView) == 10);
        assertEquals(PullToRefreshBase.Mode.BOTH, history.listView.getMode());
        pull(history.listView, true);
        idleUntil(() -> rows(history.listView) == 11);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, history.listView.getMode());
    }

    /** All replies of a comment: pulling up adds the next page until none is left. */
    @Test
    public void allRepliesPageUntilTheLastPage() {
        String uid = signInNewUser();
        String topicId = newTopic(uid);
        // One top-level comment is the parent; its id is read back from topic/replies because the
        // reply call returns nothing.
        reply(uid, topicId, null, "评论");
        String comment = post("topic/replies", "topic_id", topicId).getAsJsonObject("data").getAsJsonArray("comments")
                .get(0).getAsJsonObject().get("id").getAsString();
        for (int i = 0; i < 11; i++) {
            reply(uid, topicId, comment, "回复" + i);
        }
        TopicDetailActivity detail = TopicDetailJobsTest.openLoaded(topicId, null, null, null);
        // Eleven replies are more than a comment row shows, so child 3 is the entry to all
        // replies.
        TopicDetailJobsTest.replyLines(detail).getChildAt(3).performClick();
        AllReplyActivity replies = Robolectric.buildActivity(AllReplyActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        LinearLayout all = replies.findViewById(R.id.layout_comments);
        idleUntil(() -> all.getChildCount() == 10);
        // The all-replies screen pulls only from the end, to load more. Once the eleventh reply
        // arrives there is no page left and pulls are turned off.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, replies.mScrollView.getMode());
        pull(replies.mScrollView, true);
        idleUntil(() -> all.getChildCount() == 11);
        assertEquals(PullToRefreshBase.Mode.DISABLED, replies.mScrollView.getMode());
    }

    /**
     * greenrobot EventBus 2 finds handlers by the public onEvent method name and parameter type,
     * so this method must keep that name and signature to receive TopicPraiseEvent.
     */
    public static class PraiseEvents {
        /**
         * Events are added in posting order; the list is read only after unregistering, so nothing
         * changes it during the asserts.
         */
        final List<TopicPraiseEvent> events = new ArrayList<TopicPraiseEvent>();

        public void onEvent(TopicPraiseEvent event) {
            events.add(event);
        }
    }

    /** A praise or its cancelling is announced only when the server took it. */
    @Test
    public void praiseEventOnlyWhenTheServerAgrees() {
        String topicId = newTopic(signInNewUser());
        PraiseEvents praise = new PraiseEvents();
        EventBus.getDefault().register(praise);
        List<BaseResult> replies = new ArrayList<BaseResult>();
        // Each server answer reaches onMessage with its BaseResult in msg.obj. Counting answers
        // lets the test wait for each call to finish before making the next one, which keeps their
        // server order fixed.
        DataAdapter adapter = new DataAdapter(this, App.getInstance(), new DataCallback() {
            @Override
            public void onMessage(Message msg) {
                replies.add((BaseResult) msg.obj);
            }
        });
        adapter.praiseTopic(topicId, "topic");
        idleUntil(() -> replies.size() == 1);
        // The second praise of the same topic is refused with the already-praised message. It must
        // post no event, so the two events expected are the first praise and the cancel.
        adapter.praiseTopic(topicId, "topic");
        idleUntil(() -> replies.size() == 2);
        assertEquals("已经赞过了", replies.get(1).getMsg());
        adapter.cancelPraiseTopic(topicId, "topic");
        idleUntil(() -> replies.size() == 3);
        EventBus.getDefault().unregister(praise);
        assertEquals(2, praise.events.size());
        assertEquals(topicId, praise.events.get(0).getId());
        assertEquals(true, praise.events.get(0).isPraise());
        assertEquals(false, praise.events.get(1).isPraise());
    }
}
