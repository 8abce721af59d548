/* Stand-in for the android-wheel widget (kankan.wheel, not served by the registry): the items of a wheel. */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	int getItemsCount();

	View getItem(int index, View convertView, ViewGroup parent);
}
