/*
 * Robolectric tests that drive TopicDetailActivity and the screens it opens (AllReplyActivity,
 * AllTopicCommentActivity, the image viewer and the red-package screen) against a server reached
 * through ServerTestSupport. Each topic screen is started from the Intent that
 * Router.openTopicDetail produces, captured from a throwaway host activity. Asynchronous replies
 * are awaited with idleUntil on adapter counts, view states or toast text. Some tests create their
 * own user, topic and comments through direct posts; others depend on seeded topic ids 1, 3, 4, 8,
 * 9 and 10.
 */
package com.sylato.personal.bbs;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.pickFromGallery;
import static com.sylato.personal.ServerTestSupport.post;
import static com.sylato.personal.ServerTestSupport.pull;
import static com.sylato.personal.ServerTestSupport.rows;
import static com.sylato.personal.ServerTestSupport.signInNewUser;
import static com.sylato.personal.ServerTestSupport.writePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.common.ImageViewerActivity;
import com.sylato.personal.common.Router;
import com.sylato.personal.home.RedPackageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs B2-B6 on TopicDetailActivity, started with the intent Router builds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicDetailJobsTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    public static TopicDetailActivity openTopic(String id, String title, String effect, String type) {
        // The host is only built, never set up: it serves as the context from which Router starts
        // the intent, and the shadow records that intent for capture.
        Activity host = Robolectric.buildActivity(Activity.class).get();
        Router.openTopicDetail(host, id, title, effect, type);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // setup drives the activity through create, start and resume, which is where it issues its
        // load request.
        return Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
    }

    public static TopicDetailActivity openLoaded(String id, String title, String effect, String type) {
        TopicDetailActivity activity = openTopic(id, title, effect, type);
        // Waiting for at least one row guarantees that row 0, the topic, exists before callers
        // read it.
        idleUntil(() -> activity.listAdapter.getCount() > 0);
        return activity;
    }

    /** A new topic by the signed-in user; returns its id. */
    public static String newTopic(String uid) {
        // Creates the topic straight on the server, bypassing the UI, and reads the id from the
        // reply's topic object.
        return post("topic/create_v2", "uid", uid, "title", "新话题", "content", "内容")
                .getAsJsonObject("topic").get("id").getAsString();
    }

    /** The reply lines under the first comment. */
    static LinearLayout replyLines(TopicDetailActivity activity) {
        // Row 1 is the first comment because row 0 is the topic. getView inflates a fresh view on
        // each call, so callers query again after every update instead of holding an old view.
        return activity.listAdapter.getView(1, null, activity.mListView.getRefreshableView()).findViewById(R.id.layout_comments);
    }

    /** B3: an empty reply is refused; then a reply with a picture, one to it and one to that reply. */
    @Test
    public void replyToTheTopicACommentAndAReply() {
        String uid = signInNewUser();
        TopicDetailActivity activity = openLoaded(newTopic(uid), null, null, null);
        activity.mBtnSubmit.performClick();
        // An empty field is refused locally: the error is set on the field and no comment is
        // added.
        assertEquals("请输入评论内容", activity.mEdContent.getError().toString());

        activity.mIvAdd.performClick();
        activity.mIvAddPic.performClick();
        pickFromGallery(activity, writePicture("reply.jpg", 64, 48));
        assertEquals(View.VISIBLE, activity.mIvAddedImage.getVisibility());
        activity.mEdContent.setText("带图回复");
        activity.mBtnSubmit.performClick();
        // Two rows means the topic plus the new comment.
        idleUntil(() -> activity.listAdapter.getCount() == 2);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        View comment = activity.listAdapter.getView(1, null, activity.mListView.getRefreshableView());
        assertEquals("带图回复", ((TextView) comment.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, comment.findViewById(R.id.iv_image).getVisibility());

        comment.findViewById(R.id.iv_reply).performClick();
        String nick = App.getInstance().getAuthor().getNick();
        // The hint names the comment's author, who here is the signed-in user.
        assertEquals("回复" + nick + ":", activity.mEdContent.getHint().toString());
        // A tap on the field to start typing keeps the comment as the target.
        activity.mEdContent.performClick();
        activity.mEdContent.setText("回复评论");
        activity.mBtnSubmit.performClick();
        // A reply to a comment appears as a reply line inside that comment's row, not as a new
        // list row.
        idleUntil(() -> replyLines(activity).getChildCount() == 1);
        assertEquals(View.VISIBLE, activity.mIvAdd.getVisibility());

        // Tapping a reply line makes that reply the target of the next submission.
        replyLines(activity).getChildAt(0).performClick();
        activity.mEdContent.setText("回复回复");
        activity.mBtnSubmit.performClick();
        idleUntil(() -> replyLines(activity).getChildCount() == 2);
        // The line reads "<author>回复<target>:<text>". Both sides are the same user here, since one
        // account wrote everything.
        assertEquals(nick + "回复" + nick + ":回复回复", ((TextView) replyLines(activity).getChildAt(1)).getText().toString());
    }

    /** B4: like and unlike the topic, collect and uncollect it (icons follow), share it. */
    @Test
    public void likeCollectAndShare() {
        TopicDetailActivity activity = openLoaded(newTopic(signInNewUser()), null, null, null);
        ListView list = activity.mListView.getRefreshableView();
        activity.listAdapter.getView(0, null, list).findViewById(R.id.iv_like).performClick();
        // The view is fetched again on each poll because the selected state comes from the
        // adapter's data and getView builds a new view every time.
        idleUntil(() -> activity.listAdapter.getView(0, null, list).findViewById(R.id.iv_like).isSelected());
        View topic = activity.listAdapter.getView(0, null, list);
        assertEquals(View.VISIBLE, topic.findViewById(R.id.tv_like_count).getVisibility());
        topic.findViewById(R.id.iv_like).performClick();
        idleUntil(() -> !activity.listAdapter.getView(0, null, list).findViewById(R.id.iv_like).isSelected());

        ViewGroup menus = activity.findViewById(R.id.title_bar_right_container);
        // Children 2 and 3 of the title bar's right container are taken to be the collect and
        // share menus, so a change in menu order breaks this test.
        View collect = menus.getChildAt(2);
        collect.performClick();
        idleUntil(collect::isSelected);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        collect.performClick();
        idleUntil(() -> !collect.isSelected());
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());

        menus.getChildAt(3).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Picks the first share target, then waits for the success toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A comment on the topic (pid null) or a reply to a comment, posted straight to the server. */
    public static void reply(String uid, String topicId, String pid, String text) {
        // A null pid is sent as an empty string.
        post("topic/reply", "uid", uid, "topic_id", topicId, "pid", pid == null ? "" : pid, "content", text);
    }


    /** B5: all replies of a comment and all comments of a topic, each with a reply sent there. */
    @Test
    public void allRepliesAndAllComments() {
        String uid = signInNewUser();
        String topicId = newTopic(uid);
        // Eleven comments, one more than the first page of ten, so both a "load all" row and a
        // second page exist.
        for (int i = 0; i < 11; i++) {
            reply(uid, topicId, null, "评论" + i);
        }
        // The comment whose id is read here is the first one in the server's topic/replies
        // listing.
        String first = post("topic/replies", "topic_id", topicId).getAsJsonObject("data").getAsJsonArray("comments")
                .get(0).getAsJsonObject().get("id").getAsString();
        for (int i = 0; i < 4; i++) {
            reply(uid, topicId, first, "回复" + i);
        }
        TopicDetailActivity activity = openLoaded(topicId, null, null, null);
        ListView list = activity.mListView.getRefreshableView();
        // The topic, its first ten comments and the "load all" row.
        assertEquals(12, activity.listAdapter.getCount());
        // With four replies, the comment row shows three reply lines followed by one more child.
        // Index 3 is that extra child, which starts AllReplyActivity.
        replyLines(activity).getChildAt(3).performClick();
        AllReplyActivity replies = Robolectric.buildActivity(AllReplyActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        LinearLayout all = replies.findViewById(R.id.layout_comments);
        idleUntil(() -> all.getChildCount() == 4);
        replies.mEdContent.setText("第五条回复");
        replies.mBtnSubmmit.performClick();
        idleUntil(() -> all.getChildCount() == 5);

        // Row 11 is the last row, the "load all" row, which opens AllTopicCommentActivity.
        activity.listAdapter.getView(11, null, list).findViewById(R.id.tv_all_comment).performClick();
        AllTopicCommentActivity comments = Robolectric.buildActivity(AllTopicCommentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        idleUntil(() -> rows(comments.mListView) == 10);
        pull(comments.mListView, true);
        // The pull loads page 2, which holds the eleventh comment. A page shorter than ten
        // evidently leads the screen to disable further pulls, as the next assertion checks.
        idleUntil(() -> rows(comments.mListView) == 11);
        assertEquals(PullToRefreshBase.Mode.DISABLED, comments.mListView.getMode());
        comments.mIvAdd.performClick();
        comments.mIvAddPic.performClick();
        pickFromGallery(comments, writePicture("comment.jpg", 48, 64));
        comments.mEdContent.setText("带图评论");
        comments.mBtnSubmmit.performClick();
        // Page 1 comes again; the new comment is the twelfth, on page 2.
        idleUntil(() -> rows(comments.mListView) == 10);
        pull(comments.mListView, true);
        idleUntil(() -> rows(comments.mListView) == 12);
        View mine = comments.mListView.getRefreshableView().getAdapter().getView(12, null, comments.mListView.getRefreshableView());
        assertEquals("带图评论", ((TextView) mine.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_image).getVisibility());

        // A reply to that comment, after a tap on the field, stays under it: still twelve comments.
        mine.findViewById(R.id.iv_reply).performClick();
        comments.mEdContent.performClick();
        comments.mEdContent.setText("回复带图评论");
        comments.mBtnSubmmit.performClick();
        idleUntil(() -> rows(comments.mListView) == 10);
        // The server still counts twelve comments, so the reply was stored under the comment
        // rather than as a new comment.
        assertEquals(12, post("topic/replies", "topic_id", topicId).getAsJsonObject("data").get("total").getAsInt());
    }

    /** B6: the web-page topic, the slot-machine draw and the red-package topic. */
    @Test
    public void activityTopics() {
        signInNewUser();
        // Topic 10 is seeded as a web-page activity.
        TopicDetailActivity web = openTopic("10", null, null, null);
        idleUntil(() -> web.mLayoutWebView.getVisibility() == View.VISIBLE);
        assertEquals("活动", web.getTitle().toString());
        assertTrue(shadowOf(web.mWebView).getLastLoadedUrl().endsWith("/images/seed-event.png"));
        // A link of the form "topic:<id>" is intercepted by the WebViewClient and opens that topic
        // instead of loading a page.
        shadowOf(web.mWebView).getWebViewClient().shouldOverrideUrlLoading(web.mWebView, "topic:3");
        assertEquals("3", shadowOf(web).getNextStartedActivity().getStringExtra(TopicDetailActivity.EXTRA_TOPIC_ID));

        TopicDetailActivity draw = openTopic("8", null, null, null);
        idleUntil(() -> draw.mLayoutSlotMachine.getVisibility() == View.VISIBLE);
        draw.findViewById(R.id.iv_start).performClick();
        // Both outcomes are accepted; only a win brings up the prize dialog.
        idleUntil(() -> draw.resultText.getText().toString().matches("成功!|失败!"));
        // A win (ret 402) offers the prize: claim it or give it up.
        if (draw.resultText.getText().toString().equals("成功!")) {
            AlertDialog prize = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("领取奖品", prize.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            // The negative button gives the prize up, which closes the dialog without a claim.
            prize.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        }

        TopicDetailActivity festival = openLoaded("9", null, null, null);
        // Opening topic 9 starts RedPackageActivity directly once the topic has loaded.
        assertEquals(RedPackageActivity.class.getName(), shadowOf(festival).getNextStartedActivity().getComponent().getClassName());
    }

    /** B2: the topic row, its comments with their reply lines, the tags and the image grid. */
    @Test
    public void topicDetailShowsCommentsRepliesImagesAndTags() {
        // The title, effect and type passed in the intent appear as the tag texts checked below.
        TopicDetailActivity activity = openLoaded("3", "求推荐保湿面霜", "保湿", "求助");
        assertEquals("保湿", activity.mTvTagEffect.getText().toString());
        assertEquals("求助", activity.mTvTagType.getText().toString());
        TopicDetailsListAdapter adapter = activity.listAdapter;
        // The topic, then its one comment (101), which carries three of its four replies.
        assertEquals(2, adapter.getCount());
        View comment = adapter.getView(1, null, activity.mListView.getRefreshableView());
        LinearLayout replies = comment.findViewById(R.id.layout_comments);
        assertEquals(4, replies.getChildCount());
        assertEquals("汤姆回复米娅:同推荐", ((TextView) replies.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, comment.findViewById(R.id.layout_cosmetic).getVisibility());

        TopicDetailActivity pictures = openLoaded("4", null, null, null);
        View topic = pictures.listAdapter.getView(0, null, pictures.mListView.getRefreshableView());
        GridView grid = topic.findViewById(R.id.grid_image);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_image).performClick();
        // The viewer receives the whole list of two images, not only the one that was tapped.
        assertEquals(2, shadowOf(pictures).getNextStartedActivity().getStringArrayListExtra(ImageViewerActivity.EXTRA_IMAGE_LIST).size());

        TopicDetailActivity picture = openLoaded("1", null, null, null);
        topic = picture.listAdapter.getView(0, null, picture.mListView.getRefreshableView());
        // A topic with one image shows it in iv_image rather than in the grid.
        assertEquals(View.VISIBLE, topic.findViewById(R.id.iv_image).getVisibility());
    }
}
