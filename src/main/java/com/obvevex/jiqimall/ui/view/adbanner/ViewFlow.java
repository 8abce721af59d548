/*
 * Shows one adapter view at a time, replaced wholesale by setSelection on a swipe or timer tick,
 * and passes the previous child back to the adapter for reuse. Call setmSideBuffer and
 * setFlowIndicator to get dots, and startAutoFlowTimer to begin rotation. Detaching stops the
 * timer.
 */
package com.obvevex.jiqimall.ui.view.adbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * 广告横幅：一次显示适配器的一项，左右滑动或定时切到相邻项，并让圆点指示器跟着走。
 * mSideBuffer 为实际图片数，指示器显示 位置 % mSideBuffer。
 */
public class ViewFlow extends FrameLayout {

	private Adapter mAdapter;
	private CircleFlowIndicator mIndicator;
	private int mSideBuffer;
	private int mCurrent;
	private long mTimeSpan = 3000;
	private float mDownX;
	private final int mSlop;

	private final Runnable mAutoFlow = new Runnable() {
		@Override
		public void run() {
			// Advances one item and reschedules itself, so the timer runs until it is removed.
			setSelection(mCurrent + 1);
			postDelayed(this, mTimeSpan);
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		setSelection(0);
	}

	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		mIndicator = indicator;
		setSelection(mCurrent);
	}

	public void setTimeSpan(long timeSpan) {
		mTimeSpan = timeSpan;
	}

	public void setSelection(int position) {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		if (count == 0) {
			return;
		}
		// Out-of-range positions wrap: -1 goes to the last item, and count goes to 0.
		mCurrent = position < 0 ? count - 1 : position >= count ? 0 : position;
		View old = getChildCount() > 0 ? getChildAt(0) : null;
		removeAllViews();
		addView(mAdapter.getView(mCurrent, old, this));
		if (mIndicator != null && mSideBuffer > 0) {
			// With a looping adapter the position is large; sideBuffer 3 and position 7 light dot
			// 1.
			mIndicator.setCurrent(mCurrent % mSideBuffer, mSideBuffer);
		}
	}

	public void startAutoFlowTimer() {
		removeCallbacks(mAutoFlow);
		postDelayed(mAutoFlow, mTimeSpan);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mAutoFlow);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
		}
		// Intercepts only once a drag passes the slop, so taps still reach the image's click
		// listener.
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - mDownX;
			if (Math.abs(dx) > mSlop) {
				// A leftward swipe shows the next item and a rightward swipe the previous one, one
				// step per gesture.
				setSelection(dx < 0 ? mCurrent + 1 : mCurrent - 1);
			}
		}
		return true;
	}
}
