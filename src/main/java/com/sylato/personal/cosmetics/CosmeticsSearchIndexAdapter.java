/*
 * Shows plain strings, the search type names, as rows of list_item_cosmetic_search_index,
 * supplying the layout and a ViewHolder to SimpleBaseListAdapter. bindView puts each string into
 * the row's single title view. The tapped item, read back through the adapter's getItem, is this
 * same string.
 */
package com.sylato.personal.cosmetics;

import android.content.Context;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylato.personal.R;
import com.sylato.personal.widget.BaseListAdapter;
import com.sylato.personal.widget.SimpleBaseListAdapter;

public class CosmeticsSearchIndexAdapter extends SimpleBaseListAdapter<String> {
    /**
     * Constructor with context
     */
    public CosmeticsSearchIndexAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_cosmetic_search_index;
    }

    @Override
    protected BaseListAdapter.BaseViewHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindView(String object, BaseListAdapter.BaseViewHolder holder, int position) {
        ViewHolder viewHolder  = (ViewHolder) holder;
        // The string is shown as is, without formatting.
        viewHolder.mTvTitle.setText(object);
    }

    /**
     * 商品搜索条件选择条目
     */
    static class ViewHolder extends BaseListAdapter.BaseViewHolder{
        @InjectView(R.id.tv_item_cosmetic_title)
        TextView mTvTitle;
    }
}
