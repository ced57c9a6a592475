package com.sylato.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.GsonRequest;
import com.sylato.personal.http.api.Author;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shared by the job tests: waits for replies of the stand-in server (delivered on the paused main
 * looper) and signs in a fresh user through the app's own third-party login request.
 */
public final class ServerTestSupport {
    private ServerTestSupport() {
    }

    /** Idles the main looper 20 ms at a time, moving the clock, until done holds (30 s at most). */
    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the main looper");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Drops the subscribers that earlier tests left on EventBus's default bus (their screens are
     * never destroyed, and the bus outlives each test's App), so that events posted now reach
     * this test's screens only. Call it first in a test (or in @Before).
     */
    public static void freshEventBus() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /**
     * Gives the app a new Volley queue: a reply an earlier test left undelivered on the main looper
     * never finishes its request, and Volley holds back every later request to the same URL behind
     * it (duplicates of a cacheable request wait for the one in flight). Call it in @Before.
     */
    public static void freshRequestQueue() {
        ReflectionHelpers.setStaticField(DataAdapter.class, "requestQueue", null);
    }

    /** Signs in a new account (user/oauth_login makes one per unknown id); returns its uid. */
    public static String signInNewUser() {
        App app = App.getInstance();
        String id = UUID.randomUUID().toString().substring(0, 8);
        Author before = app.getAuthor();
        new DataAdapter(app, app, null).updateUserData(id, "u" + id, null, "qq", null);
        idleUntil(() -> app.isLoggedIn() && app.getAuthor() != before);
        return app.getAuthor().getUid();
    }

    /** Signs in a seeded account (e.g. "lily", "lily123") as the login screen would leave it. */
    public static Author signIn(String username, String password) {
        Author author = GsonRequest.createGson().fromJson(post("user/login", "username", username, "password", password).get("data"), Author.class);
        App.getInstance().updateAuthor(author);
        return author;
    }

    /** Posts a form straight to the stand-in server (a test's own fixtures); returns the reply. */
    public static JsonObject post(String path, String... keysAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("hosts.api") + path).openConnection();
            connection.setDoOutput(true);
            // Not kept alive: the app's own requests (Volley) share the JDK's connection pool.
            connection.setRequestProperty("Connection", "close");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(in).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Writes a small JPEG picture (width x height) into the app's files dir. */
    public static File writePicture(String name, int width, int height) {
        File file = new File(App.getInstance().getFilesDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /**
     * Answers PictureGetter's dialog with "gallery" and the gallery (imagechooser.ImageChooser,
     * started for a result) with the given files.
     */
    public static void pickFromGallery(Activity activity, File... pictures) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<String>();
        for (File picture : pictures) {
            paths.add(picture.getPath());
        }
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("selected_files", paths));
    }

    /**
     * The user pulls the list down, or up at its end, and lets go (what the library does on
     * ACTION_UP); fails when the list's mode offers no pull that way ("has more" is off).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void pull(PullToRefreshBase view, boolean up) {
        if (!(up ? view.getMode().showFooterLoadingLayout() : view.getMode().showHeaderLoadingLayout())) {
            throw new AssertionError("no pull " + (up ? "up" : "down") + " in mode " + view.getMode());
        }
        ReflectionHelpers.setField(view, "mCurrentMode", up ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.PULL_FROM_START);
        ReflectionHelpers.callInstanceMethod(view, "setState",
                ReflectionHelpers.ClassParameter.from(PullToRefreshBase.State.class, PullToRefreshBase.State.REFRESHING),
                ReflectionHelpers.ClassParameter.from(boolean[].class, new boolean[] {true}));
        PullToRefreshBase.OnRefreshListener2 both = ReflectionHelpers.getField(view, "mOnRefreshListener2");
        if (both == null) {
            ((PullToRefreshBase.OnRefreshListener) ReflectionHelpers.getField(view, "mOnRefreshListener")).onRefresh(view);
        } else if (up) {
            both.onPullUpToRefresh(view);
        } else {
            both.onPullDownToRefresh(view);
        }
    }

    /** The rows of a pull-to-refresh list, without its loading header and footer. */
    public static int rows(PullToRefreshListView view) {
        return ((HeaderViewListAdapter) view.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
    }
}
