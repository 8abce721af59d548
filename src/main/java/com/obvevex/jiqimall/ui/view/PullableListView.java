/*
 * Tells a pull container whether this list sits at its top or bottom edge, judged from its first
 * and last attached row views.
 */
package com.obvevex.jiqimall.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉/上拉的 ListView：到顶可下拉，到底可上拉，空列表两者都可。
 */
public class PullableListView extends ListView implements Pullable {

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		View first = getChildAt(0);
		// An empty list gives true; otherwise item 0 must be shown with its top not scrolled above
		// the list's top.
		return getCount() == 0
				|| getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0;
	}

	@Override
	public boolean canPullUp() {
		View last = getChildAt(getChildCount() - 1);
		// The last item must be shown with its bottom inside the list's height, since && binds
		// before ||.
		return getCount() == 0 || getLastVisiblePosition() == getCount() - 1
				&& last != null && last.getBottom() <= getHeight();
	}
}
