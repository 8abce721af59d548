/*
 * Left-hand category list that highlights one picked row and, on each pick, refills a right-hand
 * adapter with that row's sub-categories.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.obvevex.jiqimall.bean.ProductCategory;

import java.util.List;

/**
 * 二级分类: the picked row is highlighted and its own sub-categories go to the right list.
 */
public class CategoryDetailLeftListAdapter extends CategoryDetailRightListAdapter {
	/**
	 * Starts at 0, so the first row is highlighted before any pick.
	 */
	private int mSelect;

	public CategoryDetailLeftListAdapter(List<ProductCategory> list, Context context) {
		super(list, context);
	}

	public void changeSelect(int position, List<ProductCategory> grandChildren, CategoryDetailRightListAdapter right) {
		mSelect = position;
		notifyDataSetChanged();
		// With a null right adapter, only the highlight moves.
		if (right != null) {
			right.updateList(grandChildren);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// The colour is set on every row in both cases, because recycled rows keep the colour of
		// their previous position.
		view.setBackgroundColor(position == mSelect ? Color.WHITE : Color.parseColor("#F0F0F0"));
		return view;
	}
}
