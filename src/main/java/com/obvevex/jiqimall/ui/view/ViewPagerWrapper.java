package com.obvevex.jiqimall.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The picture pager of the product details.
 */
public class ViewPagerWrapper extends ViewPager {

	public ViewPagerWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
