/*
 * Reads the string array R.array.bbs_key once and shows each entry as a centred TextView built in
 * code, reusing recycled views. Count, items and IDs all come straight from that array by
 * position.
 */
package com.sylato.personal.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylato.personal.R;

/**
 * The topic keyword strip: one row per entry of R.array.bbs_key, in the array's order.
 */
public class HorizontalAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Loaded once in the constructor; a changed array needs a new adapter.
     */
    private final String[] keys;

    public HorizontalAdapter(Context context) {
        this.context = context;
        keys = context.getResources().getStringArray(R.array.bbs_key);
    }

    @Override
    public int getCount() {
        return keys.length;
    }

    @Override
    public Object getItem(int position) {
        return keys[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row is a TextView, so a recycled view can be cast and reused.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            // The width wraps the text and the height fills the strip.
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // 12dp converted to pixels, e.g. 24 pixels at density 2, applied to the left and right
            // sides only.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, 0, padding, 0);
            textView.setGravity(Gravity.CENTER);
        }
        textView.setText(keys[position]);
        return textView;
    }
}
