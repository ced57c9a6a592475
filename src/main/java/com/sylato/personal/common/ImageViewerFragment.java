/*
 * Shows one zoomable image from the URL in its arguments. Once the view exists it binds the views,
 * injects the URL, shows the spinner and asks Picasso to load into a PhotoTarget, whose callbacks
 * hide the spinner and, on success, put the bitmap into the photo view. The activity reads that
 * bitmap back through getCurrentBitmap, and tapping the photo closes the activity.
 */
package com.sylato.personal.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.sylato.personal.BaseFragment;
import com.sylato.personal.R;
import com.sylato.personal.utils.AppLogger;
import com.sylato.personal.utils.Compatibility;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewerFragment extends BaseFragment {

    public static final String EXTRA_IMAGE_URL = "intent_image_url";

    // views
    @InjectView(R.id.iv_photoview)
    PhotoView mIvPhotoview;
    @InjectView(R.id.pb_loading)
    ProgressBar mProgressBar;

    // extras
    @InjectExtra(EXTRA_IMAGE_URL)
    String mImageUrl;

    // fields
    private Target target;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_viewer, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        // Without arguments the injection is skipped and mImageUrl stays null.
        Bundle args = getArguments();
        if (args != null) {
            Dart.inject(this, args);
        }

        mIvPhotoview.setOnPhotoTapListener(new PhotoTapListener(this));
        target = new PhotoTarget(this);

        // The spinner stays visible until either PhotoTarget callback hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        AppLogger.logWarn("ImageViewerFragment: " + mImageUrl);
        Picasso.with(getActivity()).load(mImageUrl).into(target);
    }

    /**
     * Returns a bitmap only when the photo view holds a BitmapDrawable; before loading finishes,
     * after a failure, or for any other drawable type it returns null.
     */
    public Bitmap getCurrentBitmap() {
        Drawable drawable = mIvPhotoview.getDrawable();
        Bitmap bitmap = null;
        if (drawable != null && drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        return bitmap;
    }

    /**
     * A tap anywhere on the photo finishes the hosting activity, which closes the whole viewer.
     */
    static class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
        final ImageViewerFragment fragment;

        PhotoTapListener(ImageViewerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            this.fragment.getActivity().finish();
        }
    }

    /**
     * Receives Picasso's result for this fragment and reaches the bound views through the fragment
     * field.
     */
    static class PhotoTarget implements Target {
        final ImageViewerFragment fragment;

        PhotoTarget(ImageViewerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // On failure no bitmap is set, so saving this page shows the loading hint.
            this.fragment.mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            this.fragment.mProgressBar.setVisibility(View.GONE);
            // too large for a hardware texture: fall back to software rendering
            if (!Compatibility.isWithinTextureLimit(bitmap.getWidth(), bitmap.getHeight())) {
                Compatibility.useSoftwareLayer(this.fragment.mIvPhotoview);
            }
            this.fragment.mIvPhotoview.setImageBitmap(bitmap);
        }

        /**
         * Nothing to do here: the spinner was made visible before the load started.
         */
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }
}
