/*
 * Stand-in for android-wheel 2.x (kankan.wheel.widget, not served by any registry): told when a
 * wheel starts and stops scrolling.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
