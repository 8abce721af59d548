package com.obvevex.jiqimall.utility;

import android.widget.AbsListView;

public interface TabBaseFramentListener {
	/**
	 * LISTVIEW 滑动回调
	 * @param view
	 * @param firstItem
	 * @param visibleCount
	 * @param totalCount
	 */
	public void onScroll(AbsListView view, int firstItem, int visibleCount, int totalCount);
	
	public void restScrollState();
}
