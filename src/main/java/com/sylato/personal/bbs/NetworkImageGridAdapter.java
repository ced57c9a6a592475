/*
 * Grid adapter that loads remote image paths into 300 by 300 center-cropped cells, with a gray
 * placeholder while each image loads. Tapping any cell opens the image viewer with the list given
 * to setImagePaths.
 */
package com.sylato.personal.bbs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.widget.BaseListAdapter;
import com.sylato.personal.widget.SimpleBaseListAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NetworkImageGridAdapter extends SimpleBaseListAdapter<String> {

    /**
     * Read when a cell is tapped, not at bind time, so it must be set before taps happen; the
     * viewer gets the whole list and not the tapped position.
     */
    ArrayList<String> imagePaths;

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public NetworkImageGridAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grid_item_image;
    }

    @Override
    protected BaseListAdapter.BaseViewHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindView(String imagePath, BaseListAdapter.BaseViewHolder holder, int postion) {
        final ViewHolder viewHolder = (ViewHolder)holder;

        Picasso.with(context).load(imagePath).resize(300, 300).placeholder(R.drawable.drawable_gray).centerCrop().into(viewHolder.mIvImage);

        viewHolder.mIvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.openImageViewer(context,imagePaths);
            }
        });

    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder{

        @InjectView(R.id.iv_image)
        ImageView mIvImage;

    }

}
