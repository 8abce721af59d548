/*
 * Shows one ProductSearch title per row in the platform's simple_list_item_1 layout, whose root is
 * the TextView itself, so convert casts the row view directly. refreshView swaps in a new list
 * through updateList.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obvevex.jiqimall.bean.ProductSearch;

import java.util.List;

/**
 * 零件手册列表: one title a row.
 */
public class ProductSearchListAdapter extends CommonAdapter<ProductSearch> {

	public ProductSearchListAdapter(Context context, List<ProductSearch> list) {
		super(context, list, android.R.layout.simple_list_item_1);
	}

	public void refreshView(List<ProductSearch> list) {
		updateList(list);
	}

	@Override
	public void convert(ViewHolder holder, ProductSearch item, int position) {
		((TextView) holder.getConvertView()).setText(item.getPl_title());
	}
}
