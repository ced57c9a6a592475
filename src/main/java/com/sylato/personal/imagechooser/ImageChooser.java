/*
 * Lets the user tick gallery images up to a limit and returns their file paths. onCreate reads the
 * limit and any preselected paths from the Intent, wires the grid, and then loadImages queries
 * MediaStore and hands the paths to ImageAdapter. selectedFiles is the shared state: grid clicks
 * toggle it, bindView reads it to set each checkbox, updateDoneText shows its size, and
 * onRightTextClick returns it to the caller.
 */
package com.sylato.personal.imagechooser;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.widget.BaseListAdapter;
import com.sylato.personal.widget.SimpleBaseListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to "max_count" pictures from the device's gallery, newest first. "selected_files"
 * (absolute paths) come in checked; "完成" returns RESULT_OK with the checked paths in
 * "selected_files".
 */
public class ImageChooser extends BaseActivity {

    private int maxCount;
    private ArrayList<String> selectedFiles;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_chooser);
        setTitle("选择图片");
        // Defaults to 1 when the caller passes no max_count.
        maxCount = getIntent().getIntExtra("max_count", 1);
        selectedFiles = getIntent().getStringArrayListExtra("selected_files");
        // A caller with nothing preselected may omit the extra; the empty list keeps the later
        // contains, size and add calls from failing.
        if (selectedFiles == null) {
            selectedFiles = new ArrayList<>();
        }
        // Called before any image loads, so the counter already counts preselected paths, e.g.
        // 完成(2/3) for two of them with max_count 3.
        updateDoneText();

        adapter = new ImageAdapter();
        GridView gridView = (GridView) findViewById(R.id.image_chooser_grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = adapter.getDataItem(position);
                // Toggle by path. A ticked path is always unticked, even at the limit, and a new
                // one is added only below maxCount. With maxCount 3 and three ticked, a fourth tap
                // only shows the hint.
                if (selectedFiles.contains(path)) {
                    selectedFiles.remove(path);
                } else if (selectedFiles.size() < maxCount) {
                    selectedFiles.add(path);
                } else {
                    Hint.showShort(ImageChooser.this, "最多选择" + maxCount + "张图片");
                }
                // Redraws every cell so the checkbox for this path follows selectedFiles, then the
                // counter follows its size.
                adapter.notifyDataSetChanged();
                updateDoneText();
            }
        });

        loadImages();
    }

    private void loadImages() {
        List<String> images = new ArrayList<>();
        // Only the DATA column, a file path, is read, newest first by DATE_ADDED.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query may return null; the grid then stays empty because setData still gets the empty
        // list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Rows without a path are skipped so bindView never builds new File(null).
                if (cursor.getString(0) != null) {
                    images.add(cursor.getString(0));
                }
            }
            cursor.close();
        }
        adapter.setData(images);
    }

    private void updateDoneText() {
        updateRightText("完成(" + selectedFiles.size() + "/" + maxCount + ")");
    }

    @Override
    protected void onRightTextClick() {
        // Returns the list itself, including preselected paths that the gallery query did not
        // list.
        setResult(RESULT_OK, new Intent().putExtra("selected_files", selectedFiles));
        finish();
    }

    private class ImageAdapter extends SimpleBaseListAdapter<String> {

        ImageAdapter() {
            super(ImageChooser.this);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.list_item_image_chooser;
        }

        @Override
        protected BaseListAdapter.BaseViewHolder createViewHolder() {
            return new ImageViewHolder();
        }

        @Override
        protected void bindView(String path, BaseListAdapter.BaseViewHolder holder, int position) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            // Each bitmap is decoded as a square of a third of the screen width, e.g. 360 by 360
            // on a 1080 px wide screen, then centre-cropped.
            int size = getResources().getDisplayMetrics().widthPixels / 3;
            Picasso.with(context).load(new File(path)).resize(size, size).centerCrop()
                    .placeholder(R.drawable.drawable_gray).into(viewHolder.imageView);
            // Set on every bind because a recycled cell would otherwise keep the previous path's
            // tick.
            viewHolder.checkBox.setChecked(selectedFiles.contains(path));
        }
    }

    /**
     * Static, so a holder keeps no reference to the activity; it only caches the two views of one
     * cell.
     */
    static class ImageViewHolder extends BaseListAdapter.BaseViewHolder {
        ImageView imageView;
        CheckBox checkBox;

        @Override
        public void findViews(View view) {
            imageView = (ImageView) view.findViewById(R.id.image_chooser_image);
            checkBox = (CheckBox) view.findViewById(R.id.image_chooser_check);
        }
    }
}
