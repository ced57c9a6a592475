/*
 * Opens the web page, image viewer and help video screens through Router from a bare activity and
 * checks how each one behaves. The open helper runs a Router call, checks which screen it started
 * and builds that screen from the same intent, so each test uses the intent Router produced. The
 * web test checks the title, the loaded URL, link handling and reload. The viewer test checks
 * paging, saving and closing. The video test checks playback, the controls tied to the top bar and
 * closing.
 */
package com.sylato.personal.common;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sylato.personal.R;
import com.sylato.personal.bbs.TopicDetailActivity;
import com.sylato.personal.home.ChristmasActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import uk.co.senab.photoview.PhotoView;

/** S4 (and H7), S5, S6: the web page, the image viewer and the help video, opened through Router. */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    /** The screen a Router call opens from another screen. */
    private static <T extends Activity> T open(Class<T> type, RouterCall call) {
        // A plain activity is enough as the caller, because only the intent it starts is used.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        call.open(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The target class is asserted before the screen is built, so a wrong route fails here
        // instead of in a cast later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Lets the tests pass a Router method as a lambda or method reference with the caller as its
     * only argument.
     */
    private interface RouterCall {
        void open(Activity from);
    }

    @Test
    public void theWebPageShowsItsTitleAndUrlAndOpensTopicLinks() {
        // The page address comes from the "hosts.api" system property, which the test run must
        // provide.
        String url = System.getProperty("hosts.api") + "share/";
        ChristmasActivity page = open(ChristmasActivity.class, from -> Router.openWebView(from, "圣诞活动", url));
        assertEquals("圣诞活动", ((TextView) page.findViewById(R.id.title_bar_title)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());

        // A "topic:" link is taken over: it returns true and starts the topic screen with the text
        // after the colon, here "3".
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "topic:3"));
        Intent topic = shadowOf(page).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("3", topic.getStringExtra(ConstStrings.BOUND_KEY_TOPIC_ID));
        // Other links stay in the page.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, url + "2"));
        assertEquals(url + "2", shadow.getLastLoadedUrl());

        page.findViewById(R.id.title_bar_right_text).performClick();
        // The right title text reloads the page, which is counted once.
        assertEquals(1, shadow.getReloadInvocations());
    }

    @Test
    public void theImageViewerPagesSavesAndClosesOnATap() {
        String images = System.getProperty("hosts.images");
        // Two image URLs give two pager pages; both come from the "hosts.images" property.
        ArrayList<String> urls = new ArrayList<String>(Arrays.asList(images + "banner.png", images + "seed-topic.png"));
        ImageViewerActivity viewer = open(ImageViewerActivity.class, from -> Router.openImageViewer(from, urls));
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        PhotoView photo = (PhotoView) pager.getChildAt(0).findViewById(R.id.iv_photoview);
        // The image loads asynchronously, and the loading spinner is expected gone once a drawable
        // is set.
        idleUntil(() -> photo.getDrawable() != null);
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.pb_loading).getVisibility());

        viewer.findViewById(R.id.tv_save_image).performClick();
        String hint = ShadowToast.getTextOfLatestToast();
        assertTrue(hint, hint.startsWith("图片已经保存到 "));
        // The toast ends with the saved file's path, which is cut off after the prefix and must
        // exist on disk.
        assertTrue(new File(hint.substring("图片已经保存到 ".length())).exists());

        // A tap anywhere on the photo, here its center, closes the viewer.
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void theHelpVideoPlaysItsControlsFollowTheTopBarAndItClosesAtTheEnd() {
        VideoHelperActivity video = open(VideoHelperActivity.class, Router::openVideoHelper);
        VideoView player = (VideoView) video.findViewById(R.id.video_view);
        // The video comes from the app's raw resource, addressed by package name and resource id.
        assertEquals("android.resource://" + video.getPackageName() + "/" + R.raw.video_helper,
                shadowOf(player).getVideoURIString());
        assertTrue(player.isPlaying());
        View topBar = video.findViewById(R.id.layout_top_bar);
        // The controller is read from the private field "mediaController", since the screen does
        // not expose it.
        HackMediaController controls = ReflectionHelpers.getField(video, "mediaController");
        // Hiding the controls also hides the top bar, and showing them brings it back, so both
        // stay in step.
        controls.hide();
        assertEquals(View.GONE, topBar.getVisibility());
        controls.show(3000);
        assertEquals(View.VISIBLE, topBar.getVisibility());

        // The end of playback finishes the screen; a second instance is opened to check that the
        // back icon also closes it.
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        assertTrue(video.isFinishing());
        VideoHelperActivity again = open(VideoHelperActivity.class, Router::openVideoHelper);
        again.findViewById(R.id.iv_back).performClick();
        assertTrue(again.isFinishing());
    }
}
