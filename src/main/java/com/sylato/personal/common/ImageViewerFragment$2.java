package com.sylato.personal.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.sylato.personal.utils.Compatibility;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso callback for one page. It hides the progress bar on either outcome and shows the bitmap
 * only on success.
 */
class ImageViewerFragment$2 implements Target {
    final ImageViewerFragment fragment;

    ImageViewerFragment$2(ImageViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        // 8 is View.GONE. On failure no bitmap is set, so saving this page shows the loading hint.
        this.fragment.mProgressBar.setVisibility(8);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        this.fragment.mProgressBar.setVisibility(8);
        // too large for a hardware texture: fall back to software rendering
        if (!Compatibility.isWithinTextureLimit(bitmap.getWidth(), bitmap.getHeight())) {
            Compatibility.useSoftwareLayer(this.fragment.mIvPhotoview);
        }
        this.fragment.mIvPhotoview.setImageBitmap(bitmap);
    }

    /**
     * No placeholder is shown; the progress bar covers the wait.
     */
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
