/*
 * Takes a picture through the camera path of the cosmetic review screen and checks the size the
 * server finally stores. A fake media provider stands in for the platform's scanner: it records
 * the file path the camera should write to and returns a media URI for the camera intent. The test
 * writes a landscape JPEG tagged as rotated into that file and returns the camera result. It then
 * submits the review and reads the stored image's size from its URL. The provider's static field
 * links the provider call to the test.
 */
package com.sylato.personal.common;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.post;
import static com.sylato.personal.ServerTestSupport.signInNewUser;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.cosmetics.CosmeticsWriteCommentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * S8: a picture taken with the camera through PictureGetter, then compressed by ImageCompress
 * before it is sent (here with a cosmetic review, which bounds pictures to 800 x 800).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraPictureTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /**
     * The device's media provider as far as the camera intent needs it: for an app targeting API
     * 22 the platform has it scan the output file and hands the camera the media entry instead.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * This is written by call() when the camera intent is prepared and read by the test
         * afterwards, so it holds the output file path only after the picture option has been
         * chosen.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // arg is the path of the file to scan; the returned EXTRA_STREAM URI is what the
            // camera intent then carries as its output.
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aCameraPhotoIsTurnedUprightAndShrunkBeforeItIsSent() throws IOException {
        // The provider has to be registered under the media authority before the screen starts,
        // because the camera intent asks it for the output entry.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        String uid = signInNewUser();
        Intent writing = new Intent(App.getInstance(), CosmeticsWriteCommentActivity.class).putExtra("BUNDLE_KEY_COSMETICS_ID", 205);
        CosmeticsWriteCommentActivity write = Robolectric.buildActivity(CosmeticsWriteCommentActivity.class, writing).setup().get();
        write.findViewById(R.id.vi_insert_picture).performClick();
        // Item 0 of the picture dialog is the camera; the started activity is checked to be an
        // image capture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(write).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // The camera stores a landscape frame taken with the phone upright in the scanned file.
        assertEquals("content://media/external/images/media/1", camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());
        File photo = new File(MediaScanner.scanned);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The frame is 1600 x 1200, and the EXIF tag added below marks it as rotated by 90
            // degrees, which makes it 1200 x 1600 once upright.
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The result is delivered only after the file and its EXIF tag are written, since the
        // screen reads the picture as soon as the result arrives.
        shadowOf(write).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, write.findViewById(R.id.iv_image).getVisibility());

        ((RatingBar) write.findViewById(R.id.rating_bar_item_cosmetic)).setRating(4);
        write.findViewById(R.id.tv_rate_1).performClick();
        ((TextView) write.findViewById(R.id.ed_content)).setText("保湿效果不错");
        write.findViewById(R.id.title_bar_right_text).performClick();
        idleUntil(write::isFinishing);

        JsonObject review = null;
        // This walks the cosmetic's comments and keeps the one written by this new user. If
        // several match, the last one wins.
        for (JsonElement comment : post("cosmetic/detail", "id", "205", "uid", uid).getAsJsonObject("comments").getAsJsonArray("comments")) {
            if (uid.equals(comment.getAsJsonObject().getAsJsonObject("author").get("uid").getAsString())) {
                review = comment.getAsJsonObject();
            }
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the bounds are decoded, so the size is read without loading the pixels.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = new URL(review.get("img").getAsString()).openStream()) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // The upright 1200 x 1600 picture is scaled by 800 / 1600 = 0.5 to fit 800 x 800, which
        // gives 600 x 800. A picture that was not turned upright would come out 800 x 600.
        assertEquals(600, bounds.outWidth);
        assertEquals(800, bounds.outHeight);
    }
}
