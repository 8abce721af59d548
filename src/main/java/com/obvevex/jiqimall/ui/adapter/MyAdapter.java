/*
 * Single-column name list that marks one picked row with a grey background.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import java.util.List;

/**
 * 区域筛选的一级列表: one name a row, the picked row highlighted.
 */
public class MyAdapter extends CommonAdapter<String> {
	/**
	 * -1 matches no position, so no row is highlighted at first.
	 */
	private int mSelectItem = -1;

	public MyAdapter(Context context, List<String> list) {
		super(context, list, android.R.layout.simple_list_item_1);
	}

	/**
	 * This only stores the position; the highlight appears after the list is redrawn, for example
	 * by notifyDataSetChanged.
	 */
	public void setSelectItem(int selectItem) {
		mSelectItem = selectItem;
	}

	@Override
	public void convert(ViewHolder holder, String item, int position) {
		TextView text = (TextView) holder.getConvertView();
		text.setText(item);
		// Colour and background are set on every row, because recycled rows keep their previous
		// look.
		text.setTextColor(Color.BLACK);
		text.setBackgroundColor(position == mSelectItem ? Color.parseColor("#F0F0F0") : Color.WHITE);
	}
}
