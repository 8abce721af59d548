/*
 * Shows caller-supplied views in a gallery, with one dot indicator per view and optional looping
 * and timed auto-advance. setItems copies the views, rebuilds the dots, restarts or cancels the
 * timer and jumps near the middle of the position range; setShowParams sets the loop and auto
 * flags. One Handler reposts a single Runnable to advance the selection. A finger press pauses it,
 * touch release restores the configured state, detaching removes it and reattaching restarts it.
 */
package com.obvevex.jiqimall.ui.gallery;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvevex.jiqimall.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryHolder extends RelativeLayout {
	public GalleryInViewPager gallery;
	private LinearLayout tipsholder;
	private List<ImageView> tipsViewList;
	private List<View> lineViews;
	/**
	 * Created lazily by the first startAutoShowTask call; a no-argument Handler posts to the
	 * looper of the thread that creates it.
	 */
	private Handler myHanlder;
	private Runnable autoShowTask;
	private SparseBooleanArray downloadSuccess;// 判断图片是否已下载，显示gallery切换时只要切换到准备好的图片
	private int resIdSelected, resIdUnselected;

	/**
	 * Dot index last highlighted by setTipsOnSelected and returned by getCurrentItemIndex.
	 */
	private int mLastSelectedPos = 0;
	private boolean bLoopShow = false;// 是否需要循环显示
	private boolean bAutoShow = false;// 是否自动播放
	/**
	 * Touch release copies this back into bAutoShow, so a press pauses playback without losing the
	 * caller's choice.
	 */
	private boolean bAutoShowConfigured = false;// 调用者设置的是否自动播放
	private long millisDelay = 0;// 自动播放 延迟时间
	private GallertAdapter galleryAdapter;
	int id = 0;

	public GalleryHolder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialViews();
	}

	public GalleryHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialViews();
	}

	public GalleryHolder(Context context) {
		super(context);
		initialViews();
	}

	/**
	 * The inflated layout must contain the gallery and the tips container. The adapter is attached
	 * once here and reused, so setItems only has to notify it.
	 */
	private void initialViews() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.user_view_galleryholder, this);
		gallery = (GalleryInViewPager) findViewById(R.id.galleryholder_gallery);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setUnselectedAlpha(1.0f);
		tipsholder = (LinearLayout) findViewById(R.id.galleryholder_tips);
		resIdSelected = R.drawable.ic_dot_selected;
		resIdUnselected = R.drawable.ic_dot_unselected;
		lineViews = new ArrayList<View>();
		galleryAdapter = new GallertAdapter();
		gallery.setAdapter(galleryAdapter);
	}

	/**
	 * 视图列表需要按显示顺序保存，此处会复制传递进来的列表
	 */
	public void setItems(List<View> resUrlList) {
		lineViews.clear();
		lineViews.addAll(resUrlList);
		// A fresh dot list and readiness map are built per call, sized to the new item count.
		tipsViewList = new ArrayList<ImageView>(resUrlList.size());
		downloadSuccess = new SparseBooleanArray(resUrlList.size());
		for (int i = 0; i < resUrlList.size(); i++) {
			downloadSuccess.put(i, true);// 传入的是已建好的视图，即已准备好
		}
		galleryAdapter.notifyDataSetChanged();
		// Restarting the timer here makes the first auto-advance wait a full delay after new items
		// arrive.
		handleAutoShow();
		initialTips();
		if (lineViews.isEmpty())
			return;
		// pos:1073741823相当于整数最大值2147483647除以2
		int n = (Integer.MAX_VALUE / 2) % lineViews.size();
		int itemPosition = Integer.MAX_VALUE / 2 - n;
		gallery.setSelection(itemPosition);
	}

	/**
	 * 设置显示参数
	 */
	public void setShowParams(boolean isLoopShow, boolean isAutoShow,
			int millDelay) {
		bLoopShow = isLoopShow;
		bAutoShow = isAutoShow;
		bAutoShowConfigured = isAutoShow;
		millisDelay = millDelay;
		handleAutoShow();
	}

	/**
	 * Single switch point for the timer, used by setItems, setShowParams and the touch listener.
	 */
	private void handleAutoShow() {
		if (bAutoShow) {
			startAutoShowTask();
		} else {
			cancelAutoShowTask();
		}
	}

	private void startAutoShowTask() {
		// The Runnable and Handler are built once and reused, so removeCallbacks can always find
		// the pending post.
		if (autoShowTask == null) {
			autoShowTask = new Runnable() {
				@Override
				public void run() {
					if (bAutoShow) {
						// Without looping and with 3 views, selection 2 gives (2 + 1) % 3 = 0,
						// wrapping to the first view; with looping the count is Integer.MAX_VALUE.
						int pos = (gallery.getSelectedItemPosition() + 1)
								% galleryAdapter.getCount();
						if (downloadSuccess.get(pos % lineViews.size())) {
							gallery.setSelection(pos, true);
						}
						// The task reposts itself while bAutoShow stays true; once it is false the
						// chain ends without another post.
						myHanlder.postDelayed(this, millisDelay);
					}
				}
			};
		}
		if (myHanlder == null) {
			myHanlder = new Handler();
		}
		// Removing any pending post first keeps repeated start calls from stacking several timers.
		cancelAutoShowTask();
		myHanlder.postDelayed(autoShowTask, millisDelay);
	}

	private void cancelAutoShowTask() {
		if (myHanlder != null && autoShowTask != null) {
			myHanlder.removeCallbacks(autoShowTask);
			// Cancelling also clears the static SlidingViewPager.isSlipping flag.
			SlidingViewPager.isSlipping = false;
		}
	}

	/**
	 * Builds one dot per stored view and installs a fresh touch listener, replacing any earlier
	 * one.
	 */
	private void initialTips() {
		tipsholder.removeAllViews();
		tipsViewList.clear();
		for (View resUrl : lineViews) {
			addNewTip();
		}

		gallery.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				SlidingViewPager.isSlipping = false;
				// Every branch returns false, so the gallery still receives and handles the touch
				// itself.
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					bAutoShow = false;
					handleAutoShow();
					return false;
				}else if(event.getAction()==MotionEvent.ACTION_UP||
						event.getAction()==MotionEvent.ACTION_CANCEL){
					bAutoShow = bAutoShowConfigured;
					handleAutoShow();
					return false;
				}

				return false;
			}
		});
		setTipsOnSelected(0);
	}

	public int getCurrentItemIndex() {
		return mLastSelectedPos;
	}

	/**
	 * pos may be a raw adapter position; with 5 views, pos 1073741822 highlights dot 1073741822 %
	 * 5 = 2.
	 */
	public void setSelectedItemIndex(int pos) {
		gallery.setSelection(pos);
		setTipsOnSelected(pos % lineViews.size());
	}

	private void addNewTip() {
		ImageView img = new ImageView(getContext());
		img.setImageResource(resIdUnselected);
		img.setScaleType(ImageView.ScaleType.FIT_CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so dot spacing is 10 px on each side regardless of screen
		// density.
		params.setMargins(10, 0, 10, 0);
		img.setLayoutParams(params);
		tipsViewList.add(img);
		tipsholder.addView(img);
	}

	private void setTipsOnSelected(int curIdx) {
		mLastSelectedPos = curIdx;
		for (int i = 0; i < tipsViewList.size(); i++) {
			ImageView v = tipsViewList.get(i);
			if (i == curIdx)
				v.setImageResource(resIdSelected);
			else
				v.setImageResource(resIdUnselected);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Resumes playback after reattachment if it was on when the view was detached, since detaching
	 * leaves bAutoShow unchanged.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (bAutoShow) {
			startAutoShowTask();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (myHanlder != null && autoShowTask != null) {
			myHanlder.removeCallbacks(autoShowTask);
		}
		super.onDetachedFromWindow();
	}

	/**
	 * 设置圆点提示的默认背景
	 */
	public void setDefaultTipBk(int selected, int unseleced) {
		resIdSelected = selected;
		resIdUnselected = unseleced;
	}

	/**
	 * 设置一个ViewPager父 供滑动时通知父窗口不拦截touch事件
	 */
	public void setParentIfInViewPager(ViewPager mPager) {
		if (gallery != null)
			gallery.setViewPagerParent(mPager);
	}

	public void setOnItemClickerLis(AdapterView.OnItemClickListener mListener) {
		if (gallery != null)
			gallery.setOnItemClickListener(mListener);
	}

	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener mListener) {
		if (gallery != null)
			gallery.setOnItemSelectedListener(mListener);
	}

	/*************************************************************************
	 * Gallery Adapter
	 *************************************************************************/
	private class GallertAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// In loop mode the gallery sees an almost endless list, and getView folds each
			// position back onto the stored views.
			return bLoopShow ? (Integer.MAX_VALUE) : lineViews.size();
		}

		@Override
		public Object getItem(int position) {
			return lineViews.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				convertView = new LinearLayout(getContext());
				convertView.setTag(holder);
			}
			// The stored view is returned as-is, so position 7 with 3 views shows view 1.
			convertView = lineViews.get(position % lineViews.size());
			return convertView;
		}

		private class ViewHolder {
		}
	}

}
