/*
 * Drives the product detail screen against the test server, checking its header, its paged
 * reviews, liking, and writing a review. openDetail builds the screen from the intent a list row
 * sends and waits until the comment list has rows. rowView asks the list's adapter for a view at
 * position + 1, so position 0 is the product header and positions from 1 are reviews, as the
 * assertions below show. The like test keeps a liked-products list open beside the detail to see
 * changes arrive there. The review test hands the write screen's result back to the detail screen
 * itself.
 */
package com.sylato.personal.cosmetics;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.post;
import static com.sylato.personal.ServerTestSupport.pull;
import static com.sylato.personal.ServerTestSupport.rows;
import static com.sylato.personal.ServerTestSupport.pickFromGallery;
import static com.sylato.personal.ServerTestSupport.signInNewUser;
import static com.sylato.personal.ServerTestSupport.text;
import static com.sylato.personal.ServerTestSupport.writePicture;
import static com.sylato.personal.cosmetics.CosmeticsJobsTest.listOf;
import static com.sylato.personal.cosmetics.CosmeticsJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs C6 and C7: a product's detail, liking it, writing a review. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CosmeticDetailJobsTest {

    /**
     * Each test starts from the state this rule sets up; the tests depend on the server already
     * knowing products 201, 202 and 206.
     */
    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /** As a list row sends it. */
    static CosmeticsDetailActivity openDetail(int id) {
        Intent intent = new Intent(App.getInstance(), CosmeticsDetailActivity.class).putExtra(CosmeticsDetailActivity.EXTRA_COSMETICS_ID, id);
        // setup() creates, starts and resumes the screen, but the reviews arrive later, so the
        // caller must not read rows until the wait below is over.
        CosmeticsDetailActivity detail = Robolectric.buildActivity(CosmeticsDetailActivity.class, intent).setup().get();
        idleUntil(() -> rows(list(detail)) > 0);
        return detail;
    }

    static PullToRefreshListView list(CosmeticsDetailActivity detail) {
        return detail.findViewById(R.id.list_comments);
    }

    static View rowView(CosmeticsDetailActivity detail, int position) {
        ListView view = list(detail).getRefreshableView();
        // A null convertView makes the adapter build a fresh view on each call, so a view fetched
        // earlier does not change; the tests fetch the row again after every click.
        return view.getAdapter().getView(position + 1, null, view);
    }

    /** C6: header with score bars and judge shares, the reviews; like and unlike reach the liked list. */
    @Test
    public void detailWithScoreBarsCommentsAndLike() {
        signInNewUser();
        // The liked list is built before the like is clicked, so the checks on it show changes
        // made from the detail screen reaching an already-open list.
        CosmeticsActivity liked = Robolectric.buildActivity(CosmeticsActivity.class,
                new Intent(App.getInstance(), CosmeticsActivity.class).putExtra(CosmeticsActivity.KEY_COSMETIC_IS_LIKE, true)).setup().get();
        PullToRefreshListView likedList = listOf(liked).mListView;

        CosmeticsDetailActivity detail = openDetail(201);
        View header = rowView(detail, 0);
        assertEquals("清颜氨基酸洁面乳", text(header, R.id.tv_item_cosmetic_title));
        assertEquals("参考价：59", text(header, R.id.tv_item_cosmetic_price));
        // The count reflects the product's single existing review.
        assertEquals("1条点评", text(header, R.id.tv_comment_count));
        // One review of three stars, judged "good value".
        assertEquals(100, (int) ReflectionHelpers.getField(header.findViewById(R.id.score_3), "scorePercent"));
        assertEquals(0, (int) ReflectionHelpers.getField(header.findViewById(R.id.score_2), "scorePercent"));
        assertEquals("效果明显0%", text(header, R.id.tv_rate_1));
        assertEquals("性价比高100%", text(header, R.id.tv_rate_2));
        // Two rows: the header plus that single review.
        assertEquals(2, rows(list(detail)));
        assertEquals("洗得干净，但略干。", text(rowView(detail, 1), R.id.tv_content));
        assertEquals("一般", text(rowView(detail, 1), R.id.tv_rating));

        header.findViewById(R.id.btn_like).performClick();
        // Waits on a freshly built header, because the header fetched before the click is a
        // separate view that does not update.
        idleUntil(() -> rowView(detail, 0).findViewById(R.id.btn_like).isSelected());
        assertEquals(1, rows(likedList));
        // The only liked product is 201, the one opened above.
        assertEquals(201, row(likedList, 0).getId());
        rowView(detail, 0).findViewById(R.id.btn_like).performClick();
        idleUntil(() -> !rowView(detail, 0).findViewById(R.id.btn_like).isSelected());
        // Unliking removes the row again, leaving the liked list empty.
        assertEquals(0, rows(likedList));
    }

    /** C6: eleven reviews come ten at a time; pulling from the end brings the eleventh. */
    @Test
    public void reviewsComeAPageAtATime() {
        for (int i = 0; i < 11; i++) {
            // Each review comes from a new user signed in through the login call, so the eleven
            // reviews have eleven different authors.
            String uid = post("user/oauth_login", "usid", "reviewer" + i, "type", "qq").getAsJsonObject("data").get("uid").getAsString();
            post("cosmetic/comment", "uid", uid, "id", "202", "score", "4", "content", "点评" + i);
        }
        CosmeticsDetailActivity detail = openDetail(202);
        // Eleven rows are the header plus the first page of ten reviews.
        assertEquals(11, rows(list(detail)));
        pull(list(detail), true);
        // Twelve rows are the header plus all eleven reviews, so the second page held one review.
        idleUntil(() -> rows(list(detail)) == 12);
        // Once the last page has arrived, the list offers only pulling from the start.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list(detail).getMode());
    }

    /** C7: a review without stars, label or text is refused; with all of them and a picture it is posted. */
    @Test
    public void writeAReview() {
        signInNewUser();
        CosmeticsDetailActivity detail = openDetail(206);
        // Strips every non-digit from the count label, so "1条点评" gives 1; product 206 may already
        // have reviews, so the test compares against this starting value.
        int posts = Integer.parseInt(text(rowView(detail, 0), R.id.tv_comment_count).replaceAll("\\D", ""));
        rowView(detail, 0).findViewById(R.id.btn_write_comment).performClick();
        // The detail screen starts the writer for a result; its intent is replayed into a new
        // activity, since Robolectric does not launch it.
        ShadowActivity.IntentForResult writing = shadowOf(detail).getNextStartedActivityForResult();
        CosmeticsWriteCommentActivity write = Robolectric.buildActivity(CosmeticsWriteCommentActivity.class, writing.intent).setup().get();
        View publish = write.findViewById(R.id.title_bar_right_text);
        // Each publish attempt stops at the first missing part, in the order stars, then label,
        // then text, and shows one toast for it.
        publish.performClick();
        assertEquals("请先给产品打星", ShadowToast.getTextOfLatestToast());
        write.mRatingBar.setRating(4);
        publish.performClick();
        assertEquals("请选择一个评价标签", ShadowToast.getTextOfLatestToast());
        write.findViewById(R.id.tv_rate_2).performClick();
        publish.performClick();
        assertEquals("请输入点评内容", ShadowToast.getTextOfLatestToast());
        write.mEditText.setText("夜里用很舒服");
        write.findViewById(R.id.vi_insert_picture).performClick();
        // Picks an 80 by 60 picture; the image view becoming visible shows the pick was accepted.
        pickFromGallery(write, writePicture("review.jpg", 80, 60));
        assertEquals(View.VISIBLE, write.mImageView.getVisibility());
        publish.performClick();
        // The screen finishes only after the post is accepted.
        idleUntil(write::isFinishing);
        assertEquals("点评发布成功", ShadowToast.getTextOfLatestToast());

        // The result is delivered by hand with RESULT_OK, which makes the detail screen reload its
        // header and reviews.
        shadowOf(detail).receiveResult(writing.intent, Activity.RESULT_OK, null);
        idleUntil(() -> text(rowView(detail, 0), R.id.tv_comment_count).equals((posts + 1) + "条点评"));
        // The new review comes first, directly under the header.
        View mine = rowView(detail, 1);
        assertEquals("夜里用很舒服", text(mine, R.id.tv_content));
        assertEquals("推荐", text(mine, R.id.tv_rating));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_image).getVisibility());
        // Only the label is compared, because the percentage depends on any reviews product 206
        // already had.
        assertTrue(text(rowView(detail, 0), R.id.tv_rate_2).startsWith("性价比高"));
    }
}
