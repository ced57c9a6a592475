/*
 * Adapts a list of drawable names to grid cells made of ImageViews, reusing the cell the grid
 * hands back.
 */
package com.sylato.personal.chat.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * One cell of the emoji panel per name in the list, each showing the drawable of that name
 * (ee_N, or ee_delete for the delete key). getItem returns the very strings given.
 */
public class EmojiAdapter extends ArrayAdapter<String> {

    public EmojiAdapter(Context context, int resource, List<String> names) {
        super(context, resource, names);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(getContext());
            // 6 dp of padding converted to pixels; at density 2 this is 12 px on each side.
            int padding = (int) (6 * getContext().getResources().getDisplayMetrics().density);
            imageView.setPadding(padding, padding, padding, padding);
        }
        // Looks up the drawable by name at run time; getIdentifier returns 0 for a name that has
        // no drawable.
        imageView.setImageResource(getContext().getResources().getIdentifier(getItem(position), "drawable", getContext().getPackageName()));
        return imageView;
    }
}
