/*
 * Wraps the parent gallery so that at the dispatch, intercept and touch stages it first asks an
 * optional enclosing ViewPager not to intercept touches, then defers to the superclass. Horizontal
 * swipes therefore stay with the gallery instead of paging the parent; with no parent set it
 * behaves as the superclass.
 */
package com.obvevex.jiqimall.ui.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GalleryInViewPager extends DetialGallery{
	ViewPager mViewPagerParent = null;
	/**
	 * Pass null to turn off the disallow requests.
	 */
	public void setViewPagerParent(ViewPager mPager) {
		mViewPagerParent = mPager;
	}
	public GalleryInViewPager(Context context) {
		super(context);
	}
	public GalleryInViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mViewPagerParent != null)
			mViewPagerParent.requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mViewPagerParent != null)
			mViewPagerParent.requestDisallowInterceptTouchEvent(true);
		return super.onInterceptTouchEvent(ev);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mViewPagerParent != null)
			mViewPagerParent.requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(event);
	}
}
