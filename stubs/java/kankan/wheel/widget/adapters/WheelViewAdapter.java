/*
 * Stand-in for android-wheel 2.x (kankan.wheel.widget.adapters, not served by any registry): the
 * items a WheelView shows.
 */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    /**
     * Lacks the library's getEmptyItem and observer methods.
     */
    int getItemsCount();

    /**
     * The view of item index; convertView is an earlier view of the same wheel to reuse, or null.
     */
    View getItemView(int index, View convertView, ViewGroup parent);
}
