/*
 * Drives a whole app start under Robolectric: it finds the launcher activity through the package
 * manager, runs it, follows each activity started in turn, then prints the resulting view tree and
 * writes a screenshot. next takes the last screen's started intent and runs its target through
 * setup; dump walks the view tree and prints only the views that are on screen. The system
 * properties launch.later, launch.seconds and launch.screenshot adjust the run.
 */
package com.sylato.personal;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.sylato.personal.main.IntroActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the manifest's MAIN/LAUNCHER activity as a first launch (or a later one with
 * -Dlaunch.later=true), moves the clock past the splash timer, flings through the intro as a user
 * would, waits for the home tab's topics from the stand-in server, then dumps the main screen's
 * view tree and a PNG. Not matched by surefire's default includes (no Test prefix/suffix), so a
 * plain `mvn test` skips it; run it with `./test.sh -Dtest=LaunchApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // resolved from the manifest inside resources.ap_ (Robolectric parses it with PackageParser)
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        String className = launch.getComponent().getClassName();
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> cls = Class.forName(className).asSubclass(Activity.class);

        // Boolean.getBoolean is true only when the system property is set to "true".
        if (Boolean.getBoolean("launch.later")) {
            App.getInstance().getPreferenceManager().logout(); // the first launch is over
        }
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // past the splash's 3 s timer (delayed handlers run as the fake clock moves)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("launch.seconds", 4)));
        activity = next(activity);
        // Any other screen is taken to be the main screen.
        if (activity instanceof IntroActivity) {
            // four pages: three flings to the last one, the fourth leaves for the main screen
            for (int i = 0; i < 4; i++) {
                ServerTestSupport.swipeLeft(activity);
            }
            activity = next(activity);
        }
        Activity main = activity;
        // hasRows returns false while list_bbs is absent, so this also waits for the view to
        // appear; the wait fails after 30 s of wall time.
        ServerTestSupport.idleUntil(() -> ServerTestSupport.hasRows(main.findViewById(R.id.list_bbs)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // images land
        System.out.println("launched " + className + " -> resumed activity " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        dump(decor, "  ");

        File png = new File(System.getProperty("launch.screenshot", "target/launch.png"));
        // createBitmap rejects a zero width or height, so the decor must already be laid out; the
        // configured qualifiers give a 360x640 dp screen at xhdpi.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + png.getAbsolutePath());
    }

    private static Activity next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so each started screen is followed
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println(from.getClass().getSimpleName() + " -> " + cls.getSimpleName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void dump(View v, String indent) {
        String id = v.getId() == View.NO_ID ? "" : " #" + safeName(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Children are visited even when this view is not printed, and each one is tested on its
        // own.
        if (v.getGlobalVisibleRect(new Rect())) { // on screen: not hidden, not on another page
            System.out.println(indent + v.getClass().getSimpleName() + id + text
                    + " [" + v.getWidth() + "x" + v.getHeight() + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View v) {
        try {
            // Ids made at run time have no resource entry, and the lookup then throws, so the hex
            // id is printed instead.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }
}
