/*
 * Full-screen pager of images whose URLs arrive as a required list extra. onCreate binds the
 * views, injects the extras, hides the action bar and gives the pager an adapter that builds one
 * ImageViewerFragment per URL, passing the URL in the fragment's arguments. The save button asks
 * the fragment on the current page for its displayed bitmap and writes it to the pictures folder
 * under a name derived from that page's URL.
 */
package com.sylato.personal.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.utils.AppLogger;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;

import java.util.ArrayList;

public class ImageViewerActivity extends BaseActivity {
    public static final String EXTRA_IMAGE_LIST = "image_list";

    // views
    @InjectView(R.id.pager)
    ViewPager mPager;

    // extras
    @InjectExtra(EXTRA_IMAGE_LIST)
    ArrayList<String> mImageList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        ButterKnife.inject(this);
        // Extras must be injected before the adapter is set, because getCount and getItem read
        // mImageList.
        Dart.inject(this);
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }

        mPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
    }

    @OnClick(R.id.tv_save_image)
    void onSaveClick() {
        // For a page that has already been added, FragmentPagerAdapter's instantiateItem returns
        // that existing fragment instead of building a new one, so this reaches the page being
        // shown.
        ImageViewerFragment fragment = (ImageViewerFragment) mPager.getAdapter().instantiateItem(mPager, mPager.getCurrentItem());
        Bitmap bitmap = fragment.getCurrentBitmap();

        // A null bitmap means the page has not finished loading or its load failed, and a recycled
        // bitmap cannot be written; both cases just show the loading hint.
        if (bitmap == null || bitmap.isRecycled()) {
            Hint.showLong(this, "图片正在加载中...");
            return;
        }

        // Hashing the URL gives a stable name, so saving the same image twice yields the same file
        // name.
        String fileName = CommonUtils.md5Hex(mImageList.get(mPager.getCurrentItem())) + ".jpg";
        String path = CommonUtils.saveBitmapToPictures(this, fileName, bitmap);
        // saveBitmapToPictures returns the saved path, or null when writing failed, which selects
        // the failure hint.
        if (path != null) {
            Hint.showLong(this, "图片已经保存到 " + path);
        } else {
            Hint.showLong(this, "图片已经保存失败");
        }
    }

    private class ImagePagerAdapter extends FragmentPagerAdapter {

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new ImageViewerFragment();
            Bundle args = new Bundle();
            args.putString(ImageViewerFragment.EXTRA_IMAGE_URL, mImageList.get(position));
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return mImageList.size();
        }
    }
}
