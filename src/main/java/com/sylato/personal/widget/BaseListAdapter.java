/*
 * Gives list adapters BaseAdapter's data side (count, item lookup and position IDs) over a
 * replaceable list field, leaving getView to subclasses. Subclasses read context and items
 * directly. setData swaps the list and tells attached views to refresh, and BaseViewHolder binds a
 * row's views through ButterKnife.
 */
package com.sylato.personal.widget;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import java.util.List;

/**
 * Base of the app's list adapters: holds the context and the item list. The list given to
 * setData is kept as it is (not copied), and null means an empty list.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * May be null until setData; getCount and getDataItem handle that, while a direct items.size()
     * would not.
     */
    protected List<T> items;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> items) {
        this.items = items;
        // Without this notification, an attached list would keep showing the old rows.
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return items;
    }

    /**
     * null past the end of the list, so an adapter may show extra rows after its items.
     */
    public T getDataItem(int position) {
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getCount() {
        // 0 for a null list, so the view shows no rows before setData.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getDataItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the ID, so IDs do not follow an item when the list changes.
        return position;
    }

    /**
     * Holds a row's views; subclasses declare them with @InjectView.
     */
    public static class BaseViewHolder {
        public void findViews(View view) {
            // Binds each annotated field of the holder to the matching child of view; call it once
            // for each new row view.
            ButterKnife.inject(this, view);
        }
    }
}
