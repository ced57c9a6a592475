/*
 * List adapter for filter options of mixed types: keyword strings, Brand, Catalog and Price items.
 * It keeps one selected position and filter value per type. select records them and triggers a
 * redraw, getView highlights the row whose type and position match, and the getters hand the
 * chosen filter values to the caller.
 */
package com.sylato.personal.cosmetics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.http.api.Brand;
import com.sylato.personal.http.api.Catalog;
import com.sylato.personal.http.api.Price;

import java.util.List;

public class CosmeticClassAdapter extends BaseAdapter {

    private List<? extends Object> items;//要显示的列表项
    private String keyword;//当前选中的搜索关键字
    private String catalogId;//当前选中的二级分类id
    private String brandId;//当前选中的品牌id
    /**
     * -1 until a Price is selected.
     */
    private int priceMin = -1;
    private int priceMax = -1;
    /**
     * Positions start at 0, so the first row of each type shows as selected before any choice is
     * made.
     */
    private int catalogPosition = 0;
    private int keywordPosition = 0;
    private int brandPosition = 0;
    private int pricePosition = 0;

    public List<? extends Object> getItems() {
        return items;
    }

    /**
     * Objects of other types change nothing but still trigger a redraw.
     */
    public void select(Object o, int position) {
        if (o instanceof String) {
            keywordPosition = position;
            this.keyword = o.toString();
        } else if (o instanceof Brand) {
            brandPosition = position;
            this.brandId = ((Brand) o).getId();
        } else if (o instanceof Catalog) {
            catalogPosition = position;
            this.catalogId = ((Catalog) o).getId();
        } else if (o instanceof Price) {
            pricePosition = position;
            this.priceMin = ((Price) o).getPriceMin();
            this.priceMax = ((Price) o).getPriceMax();
        }
        notifyDataSetChanged();
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getBrandId() {
        return brandId;
    }

    public int getPriceMax() {
        return priceMax;
    }

    public int getPriceMin() {
        return priceMin;
    }


    public CosmeticClassAdapter() {
    }

    public void setItems(List<? extends Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end, or when no list is set.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Rows are inflated with the application context and recycled through the view tag, so
            // the holder lookup happens only once per row view.
            LayoutInflater mInflater = LayoutInflater.from(App.getInstance());
            view = mInflater.inflate(R.layout.list_item_cosmetic_class, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Object item = getItem(i);
        holder.mTvTitle.setText(item.toString());

        // Positions are kept per type rather than per list, so after setItems swaps in another
        // list of the same type, its stored position is highlighted again.
        if ((item instanceof String && i == keywordPosition) || (item instanceof Brand && i == brandPosition) ||
                (item instanceof Catalog && i == catalogPosition) || (item instanceof Price && i == pricePosition)) {
            holder.mTvTitle.setBackgroundResource(R.color.main_pink);
        } else {
            holder.mTvTitle.setBackgroundResource(android.R.color.transparent);
        }
        return view;
    }


    /**
     * Caches the title view, which ButterKnife binds from the row layout.
     */
    static class ViewHolder {

        @InjectView(R.id.tv_item_cosmetic_title)
        TextView mTvTitle;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
