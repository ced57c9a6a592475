/*
 * Wraps an Android bitmap with its size and reads colors from it as Scalar values, either per
 * pixel or averaged over a square window.
 */
package com.sylato.personal.core;

import android.graphics.Bitmap;
import android.graphics.Color;

public class MyImage {

    public MyImage() {
        width = 0;
        height = 0;
        bitmap = null;
    }

    public boolean loadBitmap(Bitmap b) {
        bitmap = Bitmap.createBitmap(b);
        width = b.getWidth();
        height = b.getHeight();
        return true;
    }


    /**
     * Outside the stored bounds it returns an all-zero Scalar, whose alpha of 0 marks it as no
     * pixel.
     */
    public Scalar getPixel(int x, int y) {
        Scalar s = new Scalar();
        s.set(0, 0, 0, 0);
        if (x >= 0 && x < width && y >= 0 && y < height) {
            final int color = bitmap.getPixel(x, y);
            s.alpha = Color.alpha(color);
            s.red = Color.red(color);
            s.green = Color.green(color);
            s.blue = Color.blue(color);
        }
        return s;
    }

    /**
     * Averages the (2*window+1)^2 neighbours, so 9 for window 1, and skips any with alpha 0, such
     * as off-image or fully transparent ones. The division truncates, and if no neighbour counts
     * the result is black with alpha 255.
     */
    public Scalar getAveragePixel(int x, int y, int window) {
        int num = 0;
        int red = 0;
        int green = 0;
        int blue = 0;
        int dx = 0;
        int dy = 0;
        for (dx = -window; dx <= window; ++dx) {
            for (dy = -window; dy <= window; ++dy) {
                final Scalar s = this.getPixel(x + dx, y + dy);
                if (s.alpha > 0) {
                    red += s.red;
                    green += s.green;
                    blue += s.blue;
                    ++num;
                }
            }
        }

        if (num != 0) {
            red /= num;
            green /= num;
            blue /= num;
        }

        return ((new Scalar()).set(red, green, blue, 255));
    }

    public int width;
    public int height;
    public Bitmap bitmap;
}
