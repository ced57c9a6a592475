/*
 * Stand-in for android-wheel 2.x (kankan.wheel.widget, not served by any registry): told each
 * time the current item of a wheel changes.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
