/*
 * Turns a row into a swipe-to-reveal item. It intercepts horizontal drags from its children, opens
 * or closes on release by shifting the surface child sideways, and re-creates the row click that
 * it would otherwise cancel by consuming the touch. Listeners hear each open() and close().
 */
package com.obvevex.jiqimall.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * 侧滑行：第一个子控件是藏在下面的菜单（靠右），最后一个是表面。向左滑打开（表面左移露出菜单），
 * 向右滑或 close() 关上。
 */
public class SwipeLayout extends FrameLayout {

	private final java.util.List<SwipeListener> mListeners = new java.util.ArrayList<SwipeListener>();
	private final int mSlop;
	private float mDownX, mDownY;
	private boolean mOpen;

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void addSwipeListener(SwipeListener l) {
		mListeners.add(l);
	}

	public boolean isOpen() {
		return mOpen;
	}

	public void open() {
		// Shifts the surface left by the menu's width; a 120 px menu gives translationX -120.
		getChildAt(getChildCount() - 1).setTranslationX(-getChildAt(0).getWidth());
		mOpen = true;
		for (SwipeListener l : mListeners) {
			l.onOpen(this);
		}
	}

	public void close() {
		getChildAt(getChildCount() - 1).setTranslationX(0);
		mOpen = false;
		for (SwipeListener l : mListeners) {
			l.onClose(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dx = Math.abs(ev.getX() - mDownX);
			// A move counts as a swipe only past the touch slop and when more sideways than
			// vertical, so list scrolling still works; the parent is then told not to take the
			// rest of the gesture.
			if (dx > mSlop && dx > Math.abs(ev.getY() - mDownY)) {
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !mOpen && Math.abs(ev.getX() - mDownX) <= mSlop
				&& !onInnerClickable(ev)) {
			// 表面有点击监听时松手到不了本行的 onTouchEvent：关着的行上的轻点在这里交给列表（列表不接时仍归表面）。
			return performRowClick();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - mDownX;
			if (dx < -mSlop && !mOpen) {
				open();
			} else if (dx > mSlop && mOpen) {
				close();
			} else if (Math.abs(dx) <= mSlop) {
				performRowClick();
			}
		}
		// Always true, so this layout keeps getting the gesture through ACTION_UP.
		return true;
	}

	/** 轻点时本行消费了触摸，所以替列表触发行点击；返回列表是否接了这次点击。 */
	private boolean performRowClick() {
		View row = this;
		ViewParent parent = getParent();
		// Climbs to the child directly under the AdapterView, since the list only knows positions
		// for its own row views.
		while (parent instanceof View && !(parent instanceof AdapterView)) {
			row = (View) parent;
			parent = parent.getParent();
		}
		if (parent instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) parent;
			int position = list.getPositionForView(row);
			return list.performItemClick(row, position, list.getItemIdAtPosition(position));
		}
		return false;
	}

	/** 轻点落在表面里面的可点控件（如编辑按钮）上时归那个控件。 */
	private boolean onInnerClickable(MotionEvent ev) {
		View surface = getChildAt(getChildCount() - 1);
		int[] me = new int[2], at = new int[2];
		getLocationInWindow(me);
		for (View v : surface.getTouchables()) {
			v.getLocationInWindow(at);
			// Turns the event point into each touchable's own coordinates through window
			// positions; for example, a row at x 0, a button at x 300 and a touch at 310 give 10,
			// inside a button wider than 10.
			float x = ev.getX() + me[0] - at[0], y = ev.getY() + me[1] - at[1];
			if (v != surface && x >= 0 && y >= 0 && x < v.getWidth() && y < v.getHeight())
				return true;
		}
		return false;
	}

	public interface SwipeListener {
		void onOpen(SwipeLayout layout);

		void onClose(SwipeLayout layout);
	}
}
