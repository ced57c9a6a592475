/*
 * Stand-in for Umeng social 4.x com.umeng.socialize.media.UMImage (not served by any registry): an
 * image to share.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage implements UMediaObject {

    private final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
