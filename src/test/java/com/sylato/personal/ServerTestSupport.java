/*
 * Collects helpers for Robolectric tests that talk to an HTTP server whose base URL is the
 * hosts.api system property. Replies to the app's own requests arrive on the paused main looper,
 * so idleUntil advances the looper until a condition holds, and the other waits here are built on
 * it. cleanSlate resets static state between tests. post and signIn reach the server directly for
 * fixtures, while reply and signInNewUser go through the app's DataAdapter. The remaining methods
 * act as a user would: they answer pickers, pull lists, swipe and read what a screen shows.
 */
package com.sylato.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.GsonRequest;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.imagechooser.ImageChooser;
import com.sylato.personal.utils.SharedUtil;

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
import java.util.function.Consumer;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shared by the job tests: a clean slate for each test, waits for replies of the stand-in server
 * (delivered on the paused main looper), a fresh user signed in through the app's own third-party
 * login request, and what a user does on a screen.
 */
public final class ServerTestSupport {
    private ServerTestSupport() {
    }

    /** Idles the main looper 20 ms at a time, moving the clock, until done holds (30 s at most). */
    public static void idleUntil(BooleanSupplier done) {
        // The deadline is wall time, not the fake clock: each round moves the looper 20 ms and
        // sleeps at least 5 ms, so 30 s of waiting moves the looper clock by at most 120 s.
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the main looper");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // The sleep gives background threads, such as Volley's network threads, real time
                // to post their replies.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Forgets, before and after each test, what the app keeps in static state across tests: the
     * Volley queue (a reply an earlier test left undelivered on the main looper never finishes its
     * request, and Volley holds back every later request to the same URL behind it), EventBus's
     * default bus (earlier tests' screens are never destroyed and would still get this test's
     * events) and SharedUtil's instance (made from an earlier test's application). Use it as
     * {@code @Rule public final TestRule cleanSlate = ServerTestSupport.cleanSlate();}
     */
    public static TestRule cleanSlate() {
        return new ExternalResource() {
            @Override
            protected void before() {
                forget();
            }

            @Override
            protected void after() {
                forget();
            }
        };
    }

    private static void forget() {
        // These fields are read and written by name through reflection, so renaming any of them in
        // the app breaks this reset at run time.
        RequestQueue old = ReflectionHelpers.getStaticField(DataAdapter.class, "requestQueue");
        if (old != null) {
            // stop ends the old queue's dispatcher threads before the field is cleared.
            old.stop();
            ReflectionHelpers.setStaticField(DataAdapter.class, "requestQueue", null);
        }
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(SharedUtil.class, "instance", null);
    }

    /** The reply with this code to a request made by the given call. */
    public static Object reply(int what, Consumer<DataAdapter> call) {
        final Message[] reply = new Message[1];
        // The delivered Message is copied with Message.obtain, so its what and obj stay readable
        // after the looper is done with it.
        call.accept(new DataAdapter(new Object(), App.getInstance(), msg -> reply[0] = Message.obtain(msg)));
        idleUntil(() -> reply[0] != null);
        // A reply with another code fails the test, showing the expected and actual codes.
        assertEquals(what, reply[0].what);
        return reply[0].obj;
    }

    /** Signs in a new account (user/oauth_login makes one per unknown id); returns its uid. */
    public static String signInNewUser() {
        App app = App.getInstance();
        // The first eight characters of a UUID string are hex digits, such as 3f2a9c01, which
        // gives the nickname u3f2a9c01.
        String id = UUID.randomUUID().toString().substring(0, 8);
        Author before = app.getAuthor();
        // No reply callback is given; completion is observed through App's state instead.
        new DataAdapter(app, app, null).updateUserData(id, "u" + id, null, "qq", null);
        // Comparing the author by reference keeps an already signed-in user from ending the wait
        // early.
        idleUntil(() -> app.isLoggedIn() && app.getAuthor() != before);
        return app.getAuthor().getUid();
    }

    /** Signs in a seeded account (e.g. "lily", "lily123") as the login screen would leave it. */
    public static Author signIn(String username, String password) {
        // The login bypasses the app's network layer: the reply's data object is parsed with the
        // app's own Gson and handed to App.updateAuthor.
        Author author = GsonRequest.createGson().fromJson(post("user/login", "username", username, "password", password).get("data"), Author.class);
        App.getInstance().updateAuthor(author);
        return author;
    }

    /** Posts a form straight to the stand-in server (a test's own fixtures); returns the reply. */
    public static JsonObject post(String path, String... keysAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            // Arguments are key and value pairs, and only the values are URL-encoded, so (uid, 7,
            // type, 1) becomes uid=7&type=1. An odd count throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            // The path is appended to hosts.api as given, and setDoOutput makes HttpURLConnection
            // send a POST.
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("hosts.api") + path).openConnection();
            connection.setDoOutput(true);
            // Not kept alive: the app's own requests (Volley) share the JDK's connection pool.
            connection.setRequestProperty("Connection", "close");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // An HTTP error status makes getInputStream throw IOException, which surfaces as an
            // AssertionError; a reply that is not a JSON object fails in getAsJsonObject.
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
            // The pixels are left as createBitmap made them, and an existing file with this name
            // is overwritten.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** Answers PictureGetter's dialog with "gallery" and the gallery with the given files. */
    public static void pickFromGallery(Activity activity, File... pictures) {
        // Item 1 of the latest alert dialog is taken to be the gallery entry, so this depends on
        // the dialog's item order.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        answerGallery(activity, pictures);
    }

    /** Answers the gallery the activity opened (imagechooser.ImageChooser, for a result) with the given files. */
    public static void answerGallery(Activity activity, File... pictures) {
        // Takes the next start-for-result from the activity and fails unless it targets
        // ImageChooser.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageChooser.class.getName(), chooser.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<String>();
        for (File picture : pictures) {
            paths.add(picture.getPath());
        }
        // receiveResult hands the paths, as the selected_files string list, to the activity's
        // onActivityResult with the request code the activity used.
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
        // Setting the mode and then calling the private setState with REFRESHING repeats what the
        // library does on release; both are reached by field and method names.
        ReflectionHelpers.setField(view, "mCurrentMode", up ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.PULL_FROM_START);
        ReflectionHelpers.callInstanceMethod(view, "setState",
                ReflectionHelpers.ClassParameter.from(PullToRefreshBase.State.class, PullToRefreshBase.State.REFRESHING),
                ReflectionHelpers.ClassParameter.from(boolean[].class, new boolean[] {true}));
        // A two-way listener gets the callback for the pull's direction; otherwise the single
        // OnRefreshListener is called for either direction, so one of the two must be set.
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
        // The cast holds only while the ListView's adapter is wrapped in a HeaderViewListAdapter,
        // which is the case when the list has header or footer views.
        return ((HeaderViewListAdapter) view.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
    }

    /** Whether the list (a pull-to-refresh one or a plain one; null while not there) shows rows besides its headers and footers. */
    public static boolean hasRows(View view) {
        ListView list = view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
        // With one header and one footer, a count of 2 means no rows and 3 means one row; a
        // missing view or a missing adapter gives false.
        return list != null && list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
    }

    /** The text of the TextView with this id below root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The title bar's title. */
    public static String title(Activity activity) {
        return text(activity.getWindow().getDecorView(), R.id.title_bar_title);
    }

    /** The class name of the next screen the activity started, or null. */
    public static String started(Activity activity) {
        // The intent is consumed, so a second call returns the screen started after it, or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A right-to-left swipe across the middle of the screen, 60 ms long; then a second of the clock. */
    public static void swipeLeft(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // On a screen 720 px wide the finger moves from 648 to 72 px in five steps of 115.2 px,
        // which is 576 px in 60 ms.
        float y = decor.getHeight() / 2f, from = decor.getWidth() * 0.9f, to = decor.getWidth() * 0.1f;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
        // The second on the clock lets whatever the swipe started settle before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
