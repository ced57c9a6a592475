/*
 * Lists stored skin test records, each row showing its test time. An edit mode swaps each row's
 * arrow for a selection dot. In edit mode the adapter keeps a list of up to two selected records.
 * Every change to the items, the mode or the selection calls notifyDataSetChanged so rows are
 * rebound through bindView.
 */
package com.sylato.personal.testskin;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylato.personal.R;
import com.sylato.personal.http.api.SkinHistoryData;
import com.sylato.personal.widget.BaseListAdapter;
import com.sylato.personal.widget.SimpleBaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TestHistoryListAdapter extends SimpleBaseListAdapter<SkinHistoryData> {
    private boolean editMode = false;
    /**
     * Compared using equals via indexOf, so two equal records count as one selection. The list
     * returned by getSelectedItems is this same instance.
     */
    private List<SkinHistoryData> selectedItems = new ArrayList<SkinHistoryData>();

    public TestHistoryListAdapter(Context context) {
        super(context);
    }

    public void removeItem(int index) {
        // index must be valid for items, or List.remove throws. Removing a record does not drop it
        // from selectedItems.
        items.remove(index);
        notifyDataSetChanged();
    }

    public void setEditMode(boolean mode) {
        editMode = mode;
        // Entering or leaving edit mode always starts with an empty selection.
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public List<SkinHistoryData> getSelectedItems() {
        return selectedItems;
    }

    // Keeps at most two selected items, dropping the oldest one when a third is added
    public void toggleSelection(SkinHistoryData item) {
        // A record that is already selected is left as it is, and nothing is removed. Nothing is
        // added while the list holds fewer than two items. For example, with [A, B] selected,
        // toggling C gives [B, C].
        if (selectedItems.indexOf(item) < 0) {
            if (items.size() >= 2) {
                if (selectedItems.size() >= 2) {
                    selectedItems.remove(0);
                }
                selectedItems.add(item);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_test_history;
    }

    @Override
    protected BaseListAdapter.BaseViewHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindView(SkinHistoryData item, BaseListAdapter.BaseViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        h.mTvTime.setText(item.getTime());
        // A row view may be recycled from either mode, so both branches set the visibility of both
        // images explicitly.
        if (editMode) {
            if (selectedItems.indexOf(item) >= 0) {
                h.mIvDot.setSelected(true);
            } else {
                h.mIvDot.setSelected(false);
            }
            h.mIvArrow.setVisibility(View.GONE);
            h.mIvDot.setVisibility(View.VISIBLE);
        } else {
            h.mIvArrow.setVisibility(View.VISIBLE);
            h.mIvDot.setVisibility(View.GONE);
        }
    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @InjectView(R.id.tv_time)
        TextView mTvTime;
        @InjectView(R.id.iv_arrow)
        ImageView mIvArrow;
        @InjectView(R.id.iv_dot)
        ImageView mIvDot;
    }
}
