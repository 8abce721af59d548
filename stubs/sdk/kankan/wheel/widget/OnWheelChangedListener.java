/* Stand-in for the android-wheel widget (kankan.wheel, not served by the registry): told when a wheel's current item changes. */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
