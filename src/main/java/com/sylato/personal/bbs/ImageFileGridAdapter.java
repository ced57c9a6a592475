/*
 * Grid adapter for local image file paths that adds an add-more cell after the paths while fewer
 * than nine are held. Delete buttons show only in delete mode and never on the add cell, and
 * tapping one removes that path from the base adapter's items.
 */
package com.sylato.personal.bbs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.Optional;

import com.sylato.personal.R;
import com.sylato.personal.widget.BaseListAdapter;
import com.sylato.personal.widget.SimpleBaseListAdapter;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ImageFileGridAdapter extends SimpleBaseListAdapter<String> {


    private boolean deleteMode = false;

    public ImageFileGridAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        if (items!=null){
            // Null items give an empty grid. Under nine paths one extra cell is added: 3 paths
            // give 4 cells, but 9 paths give 9 cells and no add cell.
            return items.size()<9?items.size()+1:items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (items!=null){
            // The add cell has no path, so its item is null.
            return position<items.size()? items.get(position) :null;
        }
        return null;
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
    protected void bindView(String imagePath, BaseListAdapter.BaseViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder)holder;

        // Cancels any load still aimed at this recycled view, so an old image cannot land in it
        // later.
        Picasso.with(context).cancelRequest(viewHolder.mIvImage);
        if(deleteMode){
            viewHolder.mIvDelete.setVisibility(View.VISIBLE);
        }else {
            viewHolder.mIvDelete.setVisibility(View.GONE);
        }

        if(position==items.size()){
            viewHolder.mIvImage.setImageResource(R.drawable.icon_add_more_image);
            viewHolder.mIvDelete.setVisibility(View.GONE);
        }else {
            Picasso.with(context).load(new File(imagePath)).resize(300, 300).centerCrop().into(viewHolder.mIvImage);
            viewHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured at bind time; notifyDataSetChanged then
                    // rebinds the cells, so the listeners get fresh positions.
                    items.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * Read on each bind, so cells that are already visible change only after notifyDataSetChanged.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder{

        @InjectView(R.id.iv_delete)
        @Optional
        ImageView mIvDelete;
        @InjectView(R.id.iv_image)
        ImageView mIvImage;

    }

}
