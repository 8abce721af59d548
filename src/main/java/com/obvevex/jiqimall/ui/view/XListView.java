/*
 * Adds a hidden header text and a "查看更多" footer to a ListView and reads each gesture's vertical
 * travel on release. A long enough downward drag with the header row shown starts a refresh. An
 * upward drag with the last row shown, or a footer tap, starts a load. The mRefreshing and
 * mLoading flags block repeats until the caller calls stopRefresh or stopLoadMore.
 */
package com.obvevex.jiqimall.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带头尾的 ListView：在顶部下拉松开回调 onRefresh；点底部“查看更多”或在底部上拉松开回调
 * onLoadMore。头部总占第 0 行，所以列表项位置从 1 起。
 */
public class XListView extends ListView {

	private IXListViewListener mListener;
	private TextView mHeadText, mFootText;
	private boolean mEnableRefresh = true, mEnableLoad, mRefreshing, mLoading, mFootAdded;
	private float mDownY;
	private final float mTrigger;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both pull directions need 60 dp of travel; at density 2 that is 120 px.
		mTrigger = 60 * getResources().getDisplayMetrics().density;
		mHeadText = new TextView(context);
		addHeaderView(wrap(mHeadText), null, false);
		mHeadText.setVisibility(GONE);
		mFootText = new TextView(context);
		mFootText.setText("查看更多");
		mFootText.setVisibility(GONE);
		mFootText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	private LinearLayout wrap(TextView text) {
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, 20, 0, 20);
		LinearLayout box = new LinearLayout(getContext());
		box.addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return box;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added only once, however many adapters are set.
		if (!mFootAdded) {
			mFootAdded = true;
			addFooterView(wrap(mFootText), null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnableRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnableLoad = enable;
		// Changing this setting also clears a pending load, so the footer can trigger again.
		mLoading = false;
		mFootText.setText("查看更多");
		mFootText.setVisibility(enable ? VISIBLE : GONE);
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeadText.setVisibility(GONE);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFootText.setText("查看更多");
	}

	private void startLoadMore() {
		if (mEnableLoad && !mLoading && mListener != null) {
			mLoading = true;
			mFootText.setText("正在加载...");
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			// Travel is measured from ACTION_DOWN to ACTION_UP only, with intermediate moves
			// ignored, and the event still goes to the list so it scrolls normally.
			float dy = ev.getY() - mDownY;
			if (dy > mTrigger && mEnableRefresh && !mRefreshing && mListener != null
					&& getFirstVisiblePosition() == 0) {
				mRefreshing = true;
				mHeadText.setText("正在刷新...");
				mHeadText.setVisibility(VISIBLE);
				mListener.onRefresh();
			} else if (dy < -mTrigger && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
