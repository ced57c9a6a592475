/*
 * Stand-in for android-wheel 2.x (kankan.wheel.widget.adapters, not served by any registry): the
 * base class the app's wheel adapters extend; they give the item count and the item views.
 */
package kankan.wheel.widget.adapters;

/**
 * Empty here; the library's class keeps and notifies data-set observers.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {
}
