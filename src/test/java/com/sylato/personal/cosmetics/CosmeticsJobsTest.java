/*
 * Exercises the cosmetics list, search and like screens against the test server. row and listOf
 * read the product list inside a CosmeticsActivity. The choose helpers replay the whole
 * pick-a-product flow: caller to search index, index to product list, then results handed back up
 * the chain by hand, as Robolectric records launches without running them. The filter helper
 * applies one filter and waits for the refreshed list. The tests share a clean-slate rule, and
 * some sign in a fresh user first.
 */
package com.sylato.personal.cosmetics;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.post;
import static com.sylato.personal.ServerTestSupport.pull;
import static com.sylato.personal.ServerTestSupport.rows;
import static com.sylato.personal.ServerTestSupport.signInNewUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.bbs.TopicDetailActivity;
import com.sylato.personal.bbs.TopicDetailJobsTest;
import com.sylato.personal.common.Router;
import com.sylato.personal.http.GsonRequest;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.Cosmetic;
import com.sylato.personal.main.MainActivity;
import com.sylato.personal.usercenter.UserDetailActivity;

import java.util.function.Consumer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Jobs C1-C5 (C6 and C7 in CosmeticDetailJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class CosmeticsJobsTest {

    /**
     * A fresh server state per test keeps row counts such as 10, 12, 3 and 4 fixed.
     */
    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    static Cosmetic row(PullToRefreshListView view, int index) {
        // The first adapter position is skipped, so index 0 is the first product. The cast assumes
        // every item in range is a Cosmetic.
        return (Cosmetic) view.getRefreshableView().getAdapter().getItem(index + 1);
    }

    static CosmeticListFragment listOf(CosmeticsActivity activity) {
        // The list fragment is looked up by the tag CosmeticsActivity registers it under, and is
        // null if that tag is absent.
        return (CosmeticListFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_cosmetics_activity_fragment");
    }

    /**
     * The caller has just opened the search index in choose mode: picks a type row, taps the first
     * product found and hands the result back.
     */
    public static void choose(Activity caller, int typeRow) {
        // The type row's position is passed as both position and id, as a real row click would
        // give them.
        choose(caller, index -> index.mListView.performItemClick(null, typeRow, typeRow));
    }

    /** The same with a keyword search in place of the type row. */
    public static void choose(Activity caller, String keyWord) {
        choose(caller, index -> {
            index.mEdBbsSearch.setText(keyWord);
            index.findViewById(R.id.btn_search).performClick();
        });
    }

    /**
     * The caller must already have started the index for a result; otherwise the first lookup
     * finds no recorded intent.
     */
    private static void choose(Activity caller, Consumer<CosmeticsSearchIndexActivity> search) {
        ShadowActivity.IntentForResult toIndex = shadowOf(caller).getNextStartedActivityForResult();
        // Fails early if the index was opened without choose mode, where a product click would
        // open detail instead of returning.
        assertTrue(toIndex.intent.getBooleanExtra(CosmeticsSearchIndexActivity.EXTRA_CHOOSE_MODE, false));
        CosmeticsSearchIndexActivity index = Robolectric.buildActivity(CosmeticsSearchIndexActivity.class, toIndex.intent).setup().get();
        search.accept(index);
        ShadowActivity.IntentForResult toList = shadowOf(index).getNextStartedActivityForResult();
        CosmeticsActivity list = Robolectric.buildActivity(CosmeticsActivity.class, toList.intent).setup().get();
        PullToRefreshListView products = listOf(list).mListView;
        idleUntil(() -> rows(products) > 0);
        // Position 1 is the first product after the list's leading entry.
        products.getRefreshableView().performItemClick(null, 1, 0);
        // In choose mode the list finishes right on the click, having set its result intent.
        assertTrue(list.isFinishing());
        // Results travel upward in order. The index must first receive the list's result to set
        // its own, which is then passed to the caller; swapping the two lines would hand the
        // caller an empty result.
        shadowOf(index).receiveResult(toList.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        shadowOf(caller).receiveResult(toIndex.intent, Activity.RESULT_OK, shadowOf(index).getResultIntent());
    }

    /** C1: the cosmetics tab of the main screen pages through all products. */
    @Test
    public void cosmeticsTabPages() {
        // The controller is kept so the main screen can be torn down at the end.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.findViewById(R.id.tv_tab_cosmetic).performClick();
        // This tag is the one FragmentPagerAdapter gives the fragment at page 3 of this pager.
        CosmeticListFragment tab = (CosmeticListFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":3");
        // The first page holds 10 products.
        idleUntil(() -> rows(tab.mListView) == 10);
        // Pulling from the end loads the next page: 10 + 2 = 12 rows. The mode then drops the end
        // pull, as there is nothing left.
        pull(tab.mListView, true);
        idleUntil(() -> rows(tab.mListView) == 12);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, tab.mListView.getMode());
        // Pulling from the start reloads page one, replacing the 12 rows with 10.
        pull(tab.mListView, false);
        idleUntil(() -> rows(tab.mListView) == 10);
        tab.mListView.getRefreshableView().performItemClick(null, 1, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The opened detail must carry the id of the clicked row.
        assertEquals(row(tab.mListView, 0).getId(), detail.getIntExtra(CosmeticsDetailActivity.EXTRA_COSMETICS_ID, 0));
        screen.pause().stop().destroy();
    }

    /** C2: the search index lists the types; a type row and a keyword open their lists. */
    @Test
    public void searchIndexOpensTypeAndKeywordLists() {
        // as the main screen's search icon sends it
        CosmeticsSearchIndexActivity index = Robolectric.buildActivity(CosmeticsSearchIndexActivity.class,
                new Intent(App.getInstance(), CosmeticsSearchIndexActivity.class)).setup().get();
        // Ten type rows in the index.
        assertEquals(10, index.mListView.getCount());
        // Row 3 opens the list for that type, passed as a string extra.
        index.mListView.performItemClick(null, 3, 3);
        assertEquals("面霜", shadowOf(index).getNextStartedActivity().getStringExtra(CosmeticsActivity.KEY_COSMETIC_TYPE));

        index.mEdBbsSearch.setText("水润坊");
        index.findViewById(R.id.btn_search).performClick();
        CosmeticsActivity found = Robolectric.buildActivity(CosmeticsActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        assertEquals("搜索结果", found.getTitle().toString());
        PullToRefreshListView list = listOf(found).mListView;
        // Four products match the keyword, each name starting with it.
        idleUntil(() -> rows(list) == 4);
        for (int i = 0; i < 4; i++) {
            assertTrue(row(list, i).getName().startsWith("水润坊"));
        }
    }

    /**
     * The filter's class list opens on the button and closes on a row pick. The wait needs both
     * the expected count and an idle list, so a stale count seen mid-refresh does not pass.
     */
    private static void filter(CosmeticsActivity activity, int button, int row, int expectedRows) {
        PullToRefreshListView list = listOf(activity).mListView;
        activity.findViewById(button).performClick();
        assertEquals(View.VISIBLE, activity.mClassListView.getVisibility());
        activity.mClassListView.performItemClick(null, row, row);
        assertEquals(View.GONE, activity.mClassListView.getVisibility());
        // Filters add to the fragment's request parameters rather than replacing earlier ones.
        idleUntil(() -> rows(list) == expectedRows && !list.isRefreshing());
    }

    /** C3: the type list with its filter bar: catalog, effect, brand and price in turn. */
    @Test
    public void typeListWithEachFilter() {
        Intent intent = new Intent(App.getInstance(), CosmeticsActivity.class).putExtra(CosmeticsActivity.KEY_COSMETIC_TYPE, "精华");
        CosmeticsActivity activity = Robolectric.buildActivity(CosmeticsActivity.class, intent).setup().get();
        assertEquals("精华", activity.getTitle().toString());
        PullToRefreshListView list = listOf(activity).mListView;
        // Three products of this type before any filter.
        idleUntil(() -> rows(list) == 3);
        assertEquals("水润坊毛孔紧致精华", row(list, 0).getName());

        // The filters narrow step by step: 3 rows, then 2 (catalog), 1 (effect), 1 (brand), 0
        // (price).
        filter(activity, R.id.btn_catalogs, 0, 2);
        assertEquals("31", listOf(activity).mParams.get("cid"));
        filter(activity, R.id.btn_effect, 1, 1);
        assertEquals("美白", listOf(activity).mParams.get("effect"));
        assertEquals("雪肌焕白精华", row(list, 0).getName());
        filter(activity, R.id.btn_brand, 1, 1);
        assertEquals("b3", listOf(activity).mParams.get("brand_id"));
        filter(activity, R.id.btn_price, 1, 0);
        assertEquals("100", listOf(activity).mParams.get("price_min"));
        assertEquals("300", listOf(activity).mParams.get("price_max"));
        // With zero rows the empty-state view is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    /** C4: the user's own liked products (from the user centre) and another user's (their page). */
    @Test
    public void likedLists() throws InterruptedException {
        String uid = signInNewUser();
        // Likes are posted straight to the server so the list has data before it opens.
        post("cosmetic/like", "uid", uid, "id", "207");
        Thread.sleep(20); // the later like is newer by the server's clock
        post("cosmetic/like", "uid", uid, "id", "202");
        // as the user centre's like entry sends it
        Intent mine = new Intent(App.getInstance(), CosmeticsActivity.class).putExtra(CosmeticsActivity.KEY_COSMETIC_IS_LIKE, true);
        CosmeticsActivity own = Robolectric.buildActivity(CosmeticsActivity.class, mine).setup().get();
        assertEquals("我喜欢的", own.getTitle().toString());
        PullToRefreshListView list = listOf(own).mListView;
        idleUntil(() -> rows(list) == 2);
        // Newest like first: 202 was liked after 207.
        assertEquals(202, row(list, 0).getId());

        Author lily = GsonRequest.createGson().fromJson(post("user/info", "uid", "1001").get("data"), Author.class);
        // A bare, un-setup Activity is enough as a host to record the intent Router starts.
        Activity host = Robolectric.buildActivity(Activity.class).get();
        Router.openUserDetail(host, lily);
        UserDetailActivity page = Robolectric.buildActivity(UserDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((ViewPager) page.findViewById(R.id.pager)).setCurrentItem(2);
        CosmeticListFragment likes = (CosmeticListFragment) page.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":2");
        // The fragment's list exists only once its view is created, so the null check comes before
        // counting rows.
        idleUntil(() -> likes.mListView != null && rows(likes.mListView) >= 2);
        // The empty text is already set for another user's list even while it has rows.
        assertEquals("亲，他尚未有喜欢的产品", ((TextView) likes.getView().findViewById(R.id.tv_empty)).getText().toString());
    }

    /** C5: choose mode for a reply: a type row's first product goes into the reply. */
    @Test
    public void chooseACosmeticForAReply() {
        String uid = signInNewUser();
        // A new topic by this user gives a reply thread with no earlier replies.
        String topic = TopicDetailJobsTest.newTopic(uid);
        TopicDetailActivity detail = TopicDetailJobsTest.openLoaded(topic, null, null, null);
        // The attach panel must open before its cosmetic button can be clicked.
        detail.findViewById(R.id.iv_add_pic_or_cosmetic).performClick();
        detail.findViewById(R.id.iv_add_cosmetic).performClick();
        // Type row 0's first product becomes the attached cosmetic.
        choose(detail, 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_include_cosmetic).getVisibility());
        assertEquals("水润坊泡沫洁面", ((TextView) detail.findViewById(R.id.layout_include_cosmetic)
                .findViewById(R.id.tv_item_cosmetic_title)).getText().toString());
        ((TextView) detail.findViewById(R.id.ed_content)).setText("推荐这款");
        detail.findViewById(R.id.btn_submmit).performClick();
        PullToRefreshListView rows = detail.findViewById(R.id.list_topic_detail);
        // Two rows means the topic plus the new reply.
        idleUntil(() -> rows(rows) == 2);
        // The wrapped adapter excludes the list's header views, so position 1 is the reply just
        // posted.
        View comment = ((HeaderViewListAdapter) rows.getRefreshableView().getAdapter()).getWrappedAdapter()
                .getView(1, null, rows.getRefreshableView());
        assertEquals(View.VISIBLE, comment.findViewById(R.id.layout_cosmetic).getVisibility());
        assertEquals("水润坊泡沫洁面", ((TextView) comment.findViewById(R.id.tv_item_cosmetic_title)).getText().toString());
    }
}
