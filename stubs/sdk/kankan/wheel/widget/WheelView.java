/*
 * Stand-in for the android-wheel widget (kankan.wheel, not served by the registry): a vertical list showing the visible items around the current
 * one (the current one highlighted); a tap on an item makes it current and tells the changing listeners.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {
	private final List<OnWheelChangedListener> mListeners = new ArrayList<OnWheelChangedListener>();
	private WheelViewAdapter mAdapter;
	private int mCurrentItem;
	private int mVisibleItems = 5;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		mAdapter = adapter;
		fill();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mListeners.add(listener);
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		fill();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		if (mAdapter == null || index < 0 || index >= mAdapter.getItemsCount() || index == mCurrentItem)
			return;
		int old = mCurrentItem;
		mCurrentItem = index;
		fill();
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(mListeners))
			l.onChanged(this, old, index);
	}

	private void fill() {
		removeAllViews();
		if (mAdapter == null)
			return;
		int first = Math.max(0, mCurrentItem - mVisibleItems / 2);
		for (int i = first; i < Math.min(mAdapter.getItemsCount(), first + mVisibleItems); i++) {
			final int index = i;
			View item = mAdapter.getItem(i, null, this);
			item.setAlpha(i == mCurrentItem ? 1f : 0.4f);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(index);
				}
			});
			addView(item);
		}
	}
}
