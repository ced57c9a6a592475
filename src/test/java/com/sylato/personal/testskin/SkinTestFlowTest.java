/*
 * Runs the skin test end to end with native graphics, so real bitmaps are decoded and compressed.
 * startCapture builds CaptureActivity, calls surfaceCreated by hand so the camera opens, and reads
 * the opened Camera back through reflection. Frames are then pushed in through the shadow camera's
 * preview callback. Decoding runs on another thread, so waits poll the main looper with real
 * sleeps under a 60 s limit. Results travel back by hand with receiveResult, from the confirm
 * screen to the capture and from the capture to the tab.
 */
package com.sylato.personal.testskin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;

import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.core.ImageAnalysisTest;
import com.sylato.personal.main.MainActivity;
import com.sylato.personal.testskin.capture.CaptureActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The skin test from MainActivity's tab: a part is picked, the capture gets frames from the shadow camera,
 * TestResultConfirmActivity analyses the frame and uploads it to the stand-in server
 * (node stubs/server/server.js; hosts.api points at it), and the result comes back to the tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinTestFlowTest {
    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /**
     * Kept so tearDown can pause the capture. It stays null when a test never started one.
     */
    private ActivityController<CaptureActivity> capture;

    @Before
    public void setUp() {
        // Camera and phone-state permissions are granted up front, so the activities' permission
        // checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        // Pausing quits the decode thread and closes the camera.
        if (capture != null) {
            capture.pause();
        }
    }

    /**
     * The frame of ImageAnalysisTest (a skin disc in a dark ring, coloured wedges around) turned
     * a quarter left, as the camera delivers it: DecodeHandler turns it back.
     */
    private static byte[] skinFrame() {
        // A rotation of -90 turns the image a quarter to the left. The 180 x 400 region taken from
        // the top left therefore comes out 400 x 180, the same size as the grey frame below. The
        // filter flag smooths the rotated pixels.
        Matrix left = new Matrix();
        left.setRotate(-90);
        return jpeg(Bitmap.createBitmap(ImageAnalysisTest.skinFrame(), 0, 0, 180, 400, left, true));
    }

    private static byte[] jpeg(Bitmap frame) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps JPEG loss as small as the encoder allows, so the analysis sees colours
        // close to the source.
        frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /** Starts the capture, lets its surface appear and gives the camera it opened. */
    private Camera startCapture(Intent intent) {
        capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        SurfaceView preview = (SurfaceView) capture.get().findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The callback list is copied before the loop, so a callback that changes the holder's
        // callbacks while running cannot disturb the iteration.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // Runs the first frame request that CaptureActivityHandler posts.
        shadowOf(Looper.getMainLooper()).idle();
        // cameraManager and camera are read by field name, so renaming either field breaks this
        // helper.
        Object cameraManager = ReflectionHelpers.getField(capture.get(), "cameraManager");
        return ReflectionHelpers.getField(cameraManager, "camera");
    }

    /** Idles the main looper until the activity has started another one (60 s at most). */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        // A wall-clock deadline is used because decoding finishes on background threads, which
        // idling the looper does not advance.
        long deadline = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            // The short sleep gives those threads time to work between idles.
            Thread.sleep(10);
        }
        throw new AssertionError("nothing started");
    }

    @Test
    public void skinTestFromTheTabToASavedResult() throws InterruptedException {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.tv_tab_testskin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's fragments carry tags of the form android:switcher:<pager id>:<position>, so
        // position 2 is the skin test tab.
        TestSkinFragment tab = (TestSkinFragment) host.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":2");
        ListView parts = (ListView) tab.getView().findViewById(R.id.list_part);
        // Row 2 must map to the part name asserted on the capture intent.
        parts.performItemClick(null, 2, 2);
        Intent captureIntent = shadowOf(host).getNextStartedActivity();
        assertEquals("脸颊", captureIntent.getStringExtra("intent_part"));

        // A single frame is pushed in. awaitStarted then waits for decoding to succeed and for the
        // confirm screen to start with the saved photo's path.
        shadowOf(startCapture(captureIntent)).invokePreviewCallback(skinFrame());
        Intent confirmIntent = awaitStarted(capture.get());
        assertEquals(TestResultConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());
        assertTrue(new File(confirmIntent.getStringExtra("take_file")).exists());

        TestResultConfirmActivity confirm = Robolectric.buildActivity(TestResultConfirmActivity.class, confirmIntent).setup().get();
        confirm.findViewById(R.id.btn_ok).performClick();
        long deadline = System.currentTimeMillis() + 60000;
        // The upload needs the server's reply, so the loop ends when the confirm screen finishes
        // or after 60 s.
        while (!confirm.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        // The confirm result goes to the capture, which must finish. The capture's own result code
        // and intent then go on to the tab.
        shadowOf(capture.get()).receiveResult(confirmIntent, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
        assertTrue(capture.get().isFinishing());
        shadowOf(host).receiveResult(captureIntent, shadowOf(capture.get()).getResultCode(), shadowOf(capture.get()).getResultIntent());

        // The tab keeps the result, checked, and shows it in the detail screen.
        tab.getView().findViewById(R.id.btn_result).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(TestResultDetailActivity.class.getName(), detail.getComponent().getClassName());
        TestResultBean result = detail.getParcelableExtra("intent_test_result_detail");
        assertEquals("脸颊", result.getId());
        assertTrue(result.isValid());
        assertEquals(5, result.getScores().length);
        // Both the note and the first tag of the returned result hold file paths that must exist
        // on disk.
        assertTrue(new File(result.getNote()).exists());
        assertTrue(new File(result.getTags()[0]).exists());

        // Leaving the tab clears the checks, so there is nothing left to show.
        host.findViewById(R.id.tv_tab_home).performClick();
        tab.getView().findViewById(R.id.btn_result).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void greyFrameIsRetried() throws InterruptedException {
        Camera camera = startCapture(new Intent().putExtra("intent_part", "额头"));
        // A flat grey 400 x 180 frame, the same size as skinFrame's output, holds nothing to
        // analyse, so decoding must fail.
        Bitmap grey = Bitmap.createBitmap(400, 180, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(128, 128, 128));
        shadowOf(camera).invokePreviewCallback(jpeg(grey));
        long deadline = System.currentTimeMillis() + 60000;
        // This loop only checks for the decode_failed message on the activity's handler and does
        // not idle, so the message is still queued when found. The idle after it runs the retry.
        while (!capture.get().getHandler().hasMessages(R.id.decode_failed) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // The failure asks for the next frame; nothing is shown for confirmation.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(capture.get()).peekNextStartedActivity());

        // The retry has asked the camera for another frame, so a good frame now reaches the
        // confirm screen.
        shadowOf(camera).invokePreviewCallback(skinFrame());
        assertNotNull(awaitStarted(capture.get()).getStringExtra("take_file"));
    }
}
