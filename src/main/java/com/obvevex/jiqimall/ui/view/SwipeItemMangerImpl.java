/*
 * Keeps the open or closed state of swipe rows across view recycling for a list adapter. bind
 * attaches one Tracker listener per SwipeLayout and restores the state saved for its position. The
 * trackers update the shared set of open positions as rows open and close. openItem and closeItem
 * either act on a shown layout or only record the wanted state for the next bind.
 */
package com.obvevex.jiqimall.ui.view;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 记录列表里哪些侧滑行是打开的（按位置和按控件）。Single 模式下打开一行会关上其他行。
 */
public class SwipeItemMangerImpl implements SwipeItemMangerInterface {

	public enum Mode {
		Single, Multiple
	}

	private final SwipeAdapterInterface mAdapter;
	private Mode mMode = Mode.Single;
	/**
	 * Positions that should be open; rebinding a recycled layout to a position reads this set.
	 */
	private final Set<Integer> mOpenPositions = new HashSet<Integer>();
	private final Map<SwipeLayout, Tracker> mShownLayouts = new HashMap<SwipeLayout, Tracker>();

	public SwipeItemMangerImpl(SwipeAdapterInterface adapter) {
		mAdapter = adapter;
	}

	/** 把行视图里的侧滑控件绑定到 position（新建或复用时都调用），并按记录打开或关上。 */
	public void bind(View rowView, int position) {
		SwipeLayout layout = (SwipeLayout) rowView.findViewById(mAdapter.getSwipeLayoutResourceId(position));
		Tracker tracker = mShownLayouts.get(layout);
		if (tracker == null) {
			tracker = new Tracker();
			mShownLayouts.put(layout, tracker);
			layout.addSwipeListener(tracker);
		}
		// Reassigned on each bind because a recycled layout moves between positions; the tracker
		// then records changes under the new one.
		tracker.mPosition = position;
		apply(layout, mOpenPositions.contains(position));
	}

	private static void apply(SwipeLayout layout, boolean open) {
		if (open && !layout.isOpen()) {
			layout.open();
		} else if (!open && layout.isOpen()) {
			layout.close();
		}
	}

	private class Tracker extends SimpleSwipeListener {
		int mPosition;

		@Override
		public void onOpen(SwipeLayout layout) {
			if (mMode == Mode.Single) {
				// In Single mode the other open layouts close first, then the set is cleared so
				// positions whose views are no longer shown are dropped too.
				closeAllExcept(layout);
				mOpenPositions.clear();
			}
			mOpenPositions.add(mPosition);
		}

		@Override
		public void onClose(SwipeLayout layout) {
			mOpenPositions.remove(mPosition);
		}
	}

	@Override
	public Mode getMode() {
		return mMode;
	}

	@Override
	public void setMode(Mode mode) {
		mMode = mode;
		closeAllExcept(null);
	}

	@Override
	public void openItem(int position) {
		setItem(position, true);
	}

	@Override
	public void closeItem(int position) {
		setItem(position, false);
	}

	private void setItem(int position, boolean open) {
		// A shown layout is switched directly and its tracker updates the set; without one, only
		// the set changes and the next bind applies it.
		for (Map.Entry<SwipeLayout, Tracker> e : mShownLayouts.entrySet()) {
			if (e.getValue().mPosition == position) {
				apply(e.getKey(), open);
				return;
			}
		}
		if (open) {
			mOpenPositions.add(position);
		} else {
			mOpenPositions.remove(position);
		}
	}

	@Override
	public void closeAllExcept(SwipeLayout except) {
		for (SwipeLayout layout : getOpenLayouts()) {
			if (layout != except) {
				layout.close();
			}
		}
	}

	@Override
	public List<Integer> getOpenItems() {
		return new ArrayList<Integer>(mOpenPositions);
	}

	@Override
	public List<SwipeLayout> getOpenLayouts() {
		List<SwipeLayout> open = new ArrayList<SwipeLayout>();
		for (SwipeLayout layout : mShownLayouts.keySet()) {
			if (layout.isOpen()) {
				open.add(layout);
			}
		}
		return open;
	}

	@Override
	public boolean isOpen(int position) {
		return mOpenPositions.contains(position);
	}

	@Override
	public void removeShownLayouts(SwipeLayout layout) {
		mShownLayouts.remove(layout);
	}
}
