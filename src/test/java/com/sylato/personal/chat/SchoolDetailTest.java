/*
 * Opens one school's detail page for a freshly signed-in user and checks joining, leaving, the
 * member list and the school's topic search. The open helper launches the page the way the schools
 * tab does, waits until the server reports the user as joined, and then refreshes until the join
 * label agrees. The tests then drive the page's buttons and follow each started intent into the
 * next screen. The server's detail reply is the check for membership, not just the label.
 */
package com.sylato.personal.chat;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.reply;
import static com.sylato.personal.chat.ChatTests.SCHOOL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.bbs.PublicTopicV2Activity;
import com.sylato.personal.http.api.SchoolDetailResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** G3: a school's detail with its topics, joining and leaving, its members, its topic search. */
@RunWith(RobolectricTestRunner.class)
public class SchoolDetailTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /** Opens the school's page, which joins the user; a pull down then shows it joined. */
    private static ActivityController<SchoolDetailActivity> open(String uid) {
        // as SchoolFragment's row sends it (Router.openSchoolDetail)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolDetailActivity.class)
                .putExtra("user_id", uid).putExtra("school_id", SCHOOL);
        // Building with setup() runs the page through its visible lifecycle. The join request it
        // sends is confirmed through the server below, not through the UI.
        ActivityController<SchoolDetailActivity> screen = Robolectric.buildActivity(SchoolDetailActivity.class, intent).setup();
        idleUntil(() -> "true".equals(joined(uid)));
        // The label only updates after a refresh, so it is pulled down once the server has already
        // recorded the join.
        ServerTestSupport.pull(screen.get().mListView, false);
        idleUntil(() -> "已加入".equals(screen.get().mTvSchoolJoin.getText().toString()));
        return screen;
    }

    /**
     * Reads the joined flag from the school's detail reply as the plain string the server sends,
     * so callers compare against "true" and "false".
     */
    private static String joined(String uid) {
        return ((SchoolDetailResult) reply(1075, d -> d.loadSchoolDetail(uid, SCHOOL))).getData().getDetail().getJoined();
    }

    @Test
    public void openingJoinsAndTheLabelLeaves() {
        String uid = ServerTestSupport.signInNewUser();
        SchoolDetailActivity detail = open(uid).get();
        // The shared SCHOOL is seeded with this title and with topics, so an empty topic list
        // means the page failed to load.
        assertEquals("复旦护肤帮", detail.mTvTitle.getText().toString());
        assertFalse(detail.topics.isEmpty());

        // Clicking the label after joining leaves the school; the toast is awaited because the
        // request is asynchronous.
        detail.mTvSchoolJoin.performClick();
        idleUntil(() -> "已离开帮派".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("false", joined(uid));
    }

    @Test
    public void membersListTheNewMemberAndTopicSearchFindsBySchoolAndKey() {
        String uid = ServerTestSupport.signInNewUser();
        ActivityController<SchoolDetailActivity> screen = open(uid);
        SchoolDetailActivity detail = screen.get();

        // The right title icon starts the post-topic screen scoped to this school through
        // "school_id".
        detail.findViewById(R.id.title_bar_right_icon).performClick();
        Intent post = shadowOf(detail).getNextStartedActivity();
        assertEquals(PublicTopicV2Activity.class.getName(), post.getComponent().getClassName());
        assertEquals(SCHOOL, post.getStringExtra("school_id"));

        detail.mTvUserList.performClick();
        SchoolUserActivity members = Robolectric.buildActivity(SchoolUserActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        idleUntil(() -> !members.users.isEmpty());
        // Each pass asserts that the list still allows pulling up, then pulls once and waits for
        // more rows. If the last page is reached without the user, the mode changes and the
        // assertion fails instead of looping forever.
        while (members.users.stream().noneMatch(a -> a.getUid().equals(uid))) { // newest members come last
            int shown = members.users.size();
            assertEquals(PullToRefreshBase.Mode.BOTH, members.mListView.getMode());
            ServerTestSupport.pull(members.mListView, true);
            idleUntil(() -> members.users.size() > shown);
        }

        detail.mIvSearch.performClick();
        TopicSearchActivity search = Robolectric.buildActivity(TopicSearchActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The unfiltered topics must arrive first, so that the keyword search below replaces a
        // loaded list.
        idleUntil(() -> search.topics.size() > 0);
        EditText key = (EditText) search.findViewById(R.id.ed_bbs_search);
        key.setText("控油");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait only ends when every topic contains the key in its title, content, tags or
        // effect. The earlier unfiltered list cannot satisfy it.
        idleUntil(() -> search.topics.stream().allMatch(t -> (t.getTitle() + t.getContent() + t.getTags() + t.getEffect()).contains("控油")));
        assertTrue(search.topics.stream().anyMatch(t -> t.getTitle().equals("毛孔粗大怎么破")));
        // 夏季控油小技巧 has the key too, but belongs to no school
        assertFalse(search.topics.stream().anyMatch(t -> t.getTitle().equals("夏季控油小技巧")));
        // The detail page is driven through to destroy at the end, so its teardown also runs
        // against the server.
        screen.pause().stop().destroy();
    }
}
