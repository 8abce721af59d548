package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.jiqimall.bean.ProductCategory;

import java.util.List;

/**
 * 三级分类: the categories under the one picked on the left.
 */
public class CategoryDetailRightListAdapter extends BaseAdapter {
	protected Context mContext;
	protected List<ProductCategory> mList;

	public CategoryDetailRightListAdapter(List<ProductCategory> list, Context context) {
		mList = list;
		mContext = context;
	}

	public void updateList(List<ProductCategory> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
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
		((TextView) convertView).setText(mList.get(position).getName());
		return convertView;
	}
}
