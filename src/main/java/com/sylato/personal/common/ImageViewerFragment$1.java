package com.sylato.personal.common;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Any tap on the photo closes the whole viewer activity, not just this page.
 */
class ImageViewerFragment$1 implements PhotoViewAttacher.OnPhotoTapListener {
    final ImageViewerFragment fragment;

    ImageViewerFragment$1(ImageViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        this.fragment.getActivity().finish();
    }
}
