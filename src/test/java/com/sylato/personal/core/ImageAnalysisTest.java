/*
 * Drives ImageAnalysis under Robolectric with native graphics, so pixels drawn on a Canvas are
 * real when the analysis reads them. A synthetic frame is built once per test: coloured wedges
 * fill the whole bitmap, and a dark ring around a skin-toned disc sits at its centre. One test
 * requires that loading and skin detection both succeed. The other runs analyze on a freshly
 * loaded frame and checks that all five scores fall within 0 to 10.
 */
package com.sylato.personal.core;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * ImageAnalysis called as DecodeHandler (loadBitmap, detectSkinRegion) and TestResultConfirmActivity
 * (loadBitmap, analyze, the five score getters) call it, on drawn frames. The frames are tall
 * (180x400, worked at 360x800), so the skin region's center lies below y = 360.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageAnalysisTest {

    /**
     * A skin-coloured disc in a dark ring, with four colours beyond it in 45-degree wedges, each
     * repeated on the opposite side (SkinTestFlowTest's camera delivers it too).
     */
    public static Bitmap skinFrame() {
        // ARGB_8888 gives each pixel full 8-bit channels for the colour checks.
        Bitmap bitmap = Bitmap.createBitmap(180, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int[] wedges = {Color.rgb(220, 60, 60), Color.rgb(60, 200, 70), Color.rgb(70, 80, 220), Color.rgb(210, 200, 80)};
        // The oval's centre is ((-400+580)/2, (-400+800)/2) = (90, 200), the same as the discs. It
        // extends far past every edge, so the pie slices cover all four corners.
        RectF around = new RectF(-400, -400, 580, 800);
        // Eight slices of 45 degrees with k % 4 colours, so slice k and slice k+4 share a colour
        // and face each other across the centre.
        for (int k = 0; k < 8; k++) {
            paint.setColor(wedges[k % 4]);
            canvas.drawArc(around, 45 * k, 45, true, paint);
        }
        // The ring must be painted before the smaller disc. The radius-35 skin disc then covers
        // its middle and leaves a dark band 20 px wide.
        paint.setColor(Color.rgb(20, 20, 20));
        canvas.drawCircle(90, 200, 55, paint);
        paint.setColor(Color.rgb(225, 175, 150));
        canvas.drawCircle(90, 200, 35, paint);
        return bitmap;
    }

    @Test
    public void skinRegionIsFound() {
        ImageAnalysis imageAnalysis = new ImageAnalysis();
        // A fresh instance per test keeps no state from an earlier frame between loadBitmap and
        // detection.
        assertTrue(imageAnalysis.loadBitmap(skinFrame(), 0));
        assertTrue(imageAnalysis.detectSkinRegion());
    }

    @Test
    public void analyzeGivesFiveScoresInRange() {
        ImageAnalysis imageAnalysis = new ImageAnalysis();
        imageAnalysis.loadBitmap(skinFrame(), 0);
        // analyze is called straight after loadBitmap with no explicit detectSkinRegion call, and
        // is expected to succeed on its own.
        assertTrue(imageAnalysis.analyze());
        float[] results = {imageAnalysis.getBrightnessScore(), imageAnalysis.getWrinkleScore(),
                imageAnalysis.getTextureScore(), imageAnalysis.getPoreScore(), imageAnalysis.getOilScore()};
        for (float score : results) {
            assertTrue("score " + score, score >= 0f && score <= 10f);
        }
    }
}
