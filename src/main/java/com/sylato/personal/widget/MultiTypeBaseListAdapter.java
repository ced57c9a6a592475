/*
 * Builds rows for a list whose items use different layouts. For each position, getView asks for
 * the view type; only for a new row does it inflate that type's layout, create its holder, run
 * findViews once and store the holder in the row's tag. It then always calls bindViewHolder to
 * fill the row. Subclasses supply the layout, holder and binding for each type, and getItemData
 * exposes the items publicly.
 */
package com.sylato.personal.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list adapter whose rows have several layouts: each view type names its layout and holder.
 */
public abstract class MultiTypeBaseListAdapter<T> extends BaseListAdapter<T> {

    public MultiTypeBaseListAdapter(Context context) {
        super(context);
    }

    public T getItemData(int position) {
        return getDataItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        BaseViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(viewType), parent, false);
            holder = createViewHolder(viewType);
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            // The list recycles a row only into a position of the same view type.
            holder = (BaseViewHolder) convertView.getTag();
        }
        bindViewHolder(convertView, viewType, holder, position);
        return convertView;
    }

    protected abstract BaseViewHolder createViewHolder(int viewType);

    protected abstract int getLayoutResId(int viewType);

    protected abstract void bindViewHolder(View convertView, int viewType, BaseViewHolder holder, int position);
}
