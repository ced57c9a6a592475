/*
 * Stand-in for android-wheel 2.x (kankan.wheel.widget.WheelView, not served by any registry): a
 * vertical wheel of adapter items. scroll(items, time) turns it by that many items over that time,
 * as the library does (a positive count moves the current item back by that many), changing the
 * current item as items pass and telling the listeners; stopScrolling stops it on the nearest item.
 * There is no touch scrolling (the app disables its wheels).
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {

    /**
     * Three visible items, fixed here; the library's wheel shows five by default and lets
     * setVisibleItems change that.
     */
    private static final int VISIBLE_ITEMS = 3;
    private static final int FRAME_MILLIS = 16;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private boolean isCyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final SparseArray<View> itemViews = new SparseArray<View>();
    /** The parent the adapter is given for the item views, which this view draws itself. */
    private LinearLayout itemsLayout;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Interpolator interpolator = new DecelerateInterpolator();
    private boolean scrollingPerformed;
    /** Part of an item the wheel has moved past the current item, 0 (at rest) to below 1. */
    private float scrollingOffset;
    private float scrollStartOffset;
    private float scrollDistance;
    private long scrollStart;
    private int scrollTime;
    private int itemsPassed;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            float fraction = Math.min(1f, (SystemClock.uptimeMillis() - scrollStart) / (float) scrollTime);
            float done = scrollStartOffset + scrollDistance * interpolator.getInterpolation(fraction);
            int whole = (int) Math.floor(done);
            moveBy(whole - itemsPassed);
            itemsPassed = whole;
            scrollingOffset = done - whole;
            invalidate();
            if (fraction < 1f) {
                handler.postDelayed(this, FRAME_MILLIS);
            } else {
                finishStep.run();
            }
        }
    };

    private final Runnable finishStep = new Runnable() {
        @Override
        public void run() {
            if (scrollingOffset >= 0.5f) {
                moveBy(1);
            }
            scrollingOffset = 0;
            invalidate();
            scrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingFinished(WheelView.this);
            }
        }
    };

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Unlike the library's wheel, no data-set observer is registered on the adapter here, so a
        // change inside the adapter is shown only after the adapter is set again or the view is
        // otherwise redrawn.
        this.viewAdapter = viewAdapter;
        itemViews.clear();
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out of range, a cyclic wheel wraps the index and any other wheel ignores it.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = wrap(index, count);
        }
        scrollingOffset = 0;
        setItem(index);
    }

    /**
     * Turns the wheel by itemsToScroll items in time ms, ending at rest on an item.
     */
    public void scroll(int itemsToScroll, int time) {
        handler.removeCallbacks(scrollStep);
        handler.removeCallbacks(finishStep);
        scrollStartOffset = scrollingOffset;
        scrollDistance = itemsToScroll - scrollingOffset;
        scrollStart = SystemClock.uptimeMillis();
        scrollTime = Math.max(1, time);
        itemsPassed = 0;
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
        handler.post(scrollStep);
    }

    /**
     * Stops the turning where it is; the wheel then settles on the nearest item and reports the end,
     * unless a new scroll starts first.
     */
    public void stopScrolling() {
        handler.removeCallbacks(scrollStep);
        if (scrollingPerformed) {
            handler.removeCallbacks(finishStep);
            handler.post(finishStep);
        }
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private static int wrap(int index, int count) {
        return ((index % count) + count) % count;
    }

    /** Moves the current item by steps in the library's direction (a positive step goes back). */
    private void moveBy(int steps) {
        int count = itemsCount();
        if (steps == 0 || count == 0) {
            return;
        }
        int index = currentItem - steps;
        setItem(isCyclic ? wrap(index, count) : Math.max(0, Math.min(count - 1, index)));
    }

    private void setItem(int index) {
        if (index == currentItem) {
            invalidate();
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
        invalidate();
    }

    private View itemView(int slot, int index) {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
        }
        View view = viewAdapter.getItemView(index, itemViews.get(slot), itemsLayout);
        itemViews.put(slot, view);
        return view;
    }

    private int itemHeight(View item) {
        ViewGroup.LayoutParams params = item.getLayoutParams();
        if (params != null && params.height > 0) {
            return params.height;
        }
        return Math.max(1, getHeight() / VISIBLE_ITEMS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSuggestedMinimumWidth();
        int height = getSuggestedMinimumHeight();
        if (itemsCount() > 0) {
            View item = itemView(0, currentItem);
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = Math.max(width, item.getMeasuredWidth());
            height = Math.max(height, item.getMeasuredHeight() * VISIBLE_ITEMS);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the items are drawn here; the library's wheel also draws a center highlight and top
        // and bottom shadows over them.
        super.onDraw(canvas);
        int count = itemsCount();
        if (count == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int itemHeight = itemHeight(itemView(0, currentItem));
        int half = getHeight() / itemHeight / 2 + 1;
        for (int slot = -half; slot <= half; slot++) {
            int index = currentItem + slot;
            if (index < 0 || index >= count) {
                if (!isCyclic) {
                    continue;
                }
                index = wrap(index, count);
            }
            View item = itemView(slot, index);
            item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, getWidth(), itemHeight);
            canvas.save();
            canvas.translate(0, (getHeight() - itemHeight) / 2f + (slot + scrollingOffset) * itemHeight);
            item.draw(canvas);
            canvas.restore();
        }
    }
}
