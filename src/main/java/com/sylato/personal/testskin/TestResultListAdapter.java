/*
 * Binds each TestResultBean to a row holding a title and two thumbnails. The title comes from
 * getId(). The two images are local files whose paths come from getNote() and the first entry of
 * getTags(). Both images are loaded by Picasso with a loading placeholder, resized to 180 by 180
 * pixels and center-cropped.
 */
package com.sylato.personal.testskin;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylato.personal.R;
import com.sylato.personal.widget.BaseListAdapter;
import com.sylato.personal.widget.SimpleBaseListAdapter;
import com.squareup.picasso.Picasso;

import java.io.File;

public class TestResultListAdapter extends SimpleBaseListAdapter<TestResultBean> {

    public TestResultListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_test_result;
    }

    @Override
    protected BaseListAdapter.BaseViewHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindView(TestResultBean item, BaseListAdapter.BaseViewHolder viewHolder, int position) {
        ViewHolder vh = (ViewHolder) viewHolder;
        vh.mTvTitle.setText(item.getId());
        // The path is read as a local file, not a URL.
        Picasso.with(context).load(new File(item.getNote())).placeholder(R.drawable.timeline_image_loading).resize(180, 180).centerCrop()
                .into(vh.mIvOrigin);
        // getTags() must contain at least one element, or indexing it throws.
        Picasso.with(context).load(new File(item.getTags()[0])).placeholder(R.drawable.timeline_image_loading).resize(180, 180).centerCrop()
                .into(vh.mIvProcess);
    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder {

        @InjectView(R.id.tv_title)
        TextView mTvTitle;

        @InjectView(R.id.iv_origin)
        ImageView mIvOrigin;

        @InjectView(R.id.iv_process)
        ImageView mIvProcess;
    }
}
