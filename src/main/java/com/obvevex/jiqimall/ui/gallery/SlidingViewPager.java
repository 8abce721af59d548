/*
 * Lets an inner gallery keep its drag: while the static isSlipping flag, shared by every instance,
 * is true, the pager does not intercept touches.
 */
package com.obvevex.jiqimall.ui.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 装着图片画廊的 ViewPager：isSlipping 为 true 时（画廊在滑）不拦截触摸。
 */
public class SlidingViewPager extends ViewPager {

	public static boolean isSlipping = false;

	public SlidingViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !isSlipping && super.onInterceptTouchEvent(ev);
	}
}
