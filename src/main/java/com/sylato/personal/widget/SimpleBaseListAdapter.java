/*
 * Gives list adapters a fixed holder pattern in getView. A new row inflates getLayoutId() without
 * attaching it to the parent, builds a holder with createViewHolder, lets it findViews once and
 * tags it on the row, while a recycled row reuses its tag. Each call then ends with bindView on
 * getDataItem(position).
 */
package com.sylato.personal.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class SimpleBaseListAdapter<T> extends BaseListAdapter<T> {

    public SimpleBaseListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
            holder = createViewHolder();
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        bindView(getDataItem(position), holder, position);
        return convertView;
    }

    protected abstract int getLayoutId();

    protected abstract void bindView(T dataWrapper, BaseViewHolder holder, int position);

    // 创建ViewHolder，以便复用。
    protected abstract BaseViewHolder createViewHolder();

}
