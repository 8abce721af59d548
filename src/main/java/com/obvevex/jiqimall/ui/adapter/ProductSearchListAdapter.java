package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.jiqimall.bean.ProductSearch;

import java.util.List;

/**
 * 零件手册列表: one title a row.
 */
public class ProductSearchListAdapter extends BaseAdapter {
	private Context mContext;
	private List<ProductSearch> mList;

	public ProductSearchListAdapter(Context context, List<ProductSearch> list) {
		mContext = context;
		mList = list;
	}

	public void refreshView(List<ProductSearch> list) {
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
		((TextView) convertView).setText(mList.get(position).getPl_title());
		return convertView;
	}
}
