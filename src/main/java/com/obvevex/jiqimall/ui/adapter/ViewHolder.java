/*
 * Caches a row's child views by id, so each id's findViewById runs once per row view.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * CommonAdapter 的行缓存：按 id 找一次子控件后记住，挂在行视图的 tag 上随行复用。
 */
public class ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	ViewHolder(View convertView) {
		mConvertView = convertView;
		// The tag lets code holding a recycled row view get this holder back.
		convertView.setTag(this);
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		// A null result is cached too but still fails this check, so an id that is not found is
		// looked up again on each call.
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}
}
