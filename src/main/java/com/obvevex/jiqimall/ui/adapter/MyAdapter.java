package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 区域筛选的一级列表: one name a row, the picked row highlighted.
 */
public class MyAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mList;
	private int mSelectItem = -1;

	public MyAdapter(Context context, List<String> list) {
		mContext = context;
		mList = list;
	}

	public void setSelectItem(int selectItem) {
		mSelectItem = selectItem;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		TextView text = (TextView) convertView;
		text.setText(mList.get(position));
		text.setTextColor(Color.BLACK);
		text.setBackgroundColor(position == mSelectItem ? Color.parseColor("#F0F0F0") : Color.WHITE);
		return convertView;
	}
}
