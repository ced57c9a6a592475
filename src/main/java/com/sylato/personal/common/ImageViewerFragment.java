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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import uk.co.senab.photoview.PhotoView;

/**
 * One page of the image viewer. It loads the URL from its arguments into a zoomable PhotoView.
 */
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

        // Without arguments mImageUrl stays null. With arguments that lack the URL key, the
        // injector throws.
        Bundle args = getArguments();
        if (args != null) {
            Dart.inject(this, args);
        }

        mIvPhotoview.setOnPhotoTapListener(new ImageViewerFragment$1(this));
        // Picasso holds targets only weakly, so this field keeps the target alive until the load
        // finishes.
        target = new ImageViewerFragment$2(this);

        // The progress bar stays shown until the target reports success or failure.
        mProgressBar.setVisibility(View.VISIBLE);
        AppLogger.logWarn("ImageViewerFragment: " + mImageUrl);
        Picasso.with(getActivity()).load(mImageUrl).into(target);
    }

    /**
     * Returns null before the image has loaded, after a failed load, or when the drawable is not a
     * BitmapDrawable.
     */
    public Bitmap getCurrentBitmap() {
        Drawable drawable = mIvPhotoview.getDrawable();
        Bitmap bitmap = null;
        if (drawable != null && drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        return bitmap;
    }
}
