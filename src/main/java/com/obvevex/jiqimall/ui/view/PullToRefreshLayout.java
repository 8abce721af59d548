/*
 * Watches touches without consuming them. A down event records the start Y. An up event that moved
 * more than mTrigger fires onRefresh if the Pullable child can pull down, or onLoadMore if it can
 * pull up, and shows header or footer text. refreshFinish or loadmoreFinish then shows the result
 * text, and both texts are hidden 500 ms later.
 */
package com.obvevex.jiqimall.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器。内容是实现了 Pullable 的子控件；手指下拉（内容在顶部）松开后回调
 * onRefresh，上拉（内容在底部）松开后回调 onLoadMore，调用方用 refreshFinish/loadmoreFinish 结束。
 */
public class PullToRefreshLayout extends LinearLayout {

	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	private OnRefreshListener mListener;
	private Pullable mPullable;
	private TextView mHeadText, mFootText;
	/**
	 * True from a trigger until mHide runs. While it is set, pulls are ignored, so every trigger
	 * needs a matching finish call.
	 */
	private boolean mBusy;
	private float mDownY;
	private final float mTrigger;

	private final Runnable mHide = new Runnable() {
		@Override
		public void run() {
			mHeadText.setVisibility(GONE);
			mFootText.setVisibility(GONE);
			mBusy = false;
		}
	};

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The trigger is 60 dp in pixels, for example 120 px at density 2, and a shorter drag does
		// nothing.
		mTrigger = 60 * getResources().getDisplayMetrics().density;
		mHeadText = newStateText(context);
		mFootText = newStateText(context);
	}

	private static TextView newStateText(Context context) {
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, 20, 0, 20);
		text.setVisibility(GONE);
		return text;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof Pullable) {
				mPullable = (Pullable) child;
				// Zero height with weight 1 lets the content take the space left over by the
				// header and footer. If there are several Pullable children, the last one is used.
				child.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
			}
		}
		addView(mHeadText, 0);
		addView(mFootText);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !mBusy
				&& mListener != null && mPullable != null) {
			float dy = ev.getY() - mDownY;
			if (dy > mTrigger && mPullable.canPullDown()) {
				start(mHeadText, "正在刷新...");
				mListener.onRefresh(this);
			} else if (dy < -mTrigger && mPullable.canPullUp()) {
				start(mFootText, "正在加载...");
				mListener.onLoadMore(this);
			}
		}
		// The event is always passed on, so the child still scrolls normally.
		return super.dispatchTouchEvent(ev);
	}

	private void start(TextView state, String text) {
		removeCallbacks(mHide);
		mBusy = true;
		state.setText(text);
		state.setVisibility(VISIBLE);
	}

	public void refreshFinish(int refreshResult) {
		finish(mHeadText, refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
	}

	public void loadmoreFinish(int refreshResult) {
		finish(mFootText, refreshResult == SUCCEED ? "加载成功" : "加载失败");
	}

	private void finish(TextView state, String text) {
		state.setText(text);
		// Only one hide stays pending, and it is what clears mBusy.
		removeCallbacks(mHide);
		postDelayed(mHide, 500);
	}

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}
}
