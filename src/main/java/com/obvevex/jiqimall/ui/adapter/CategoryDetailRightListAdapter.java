/*
 * Category list that shows each item's name in a single text row.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obvevex.jiqimall.bean.ProductCategory;

import java.util.List;

/**
 * 三级分类: the categories under the one picked on the left.
 */
public class CategoryDetailRightListAdapter extends CommonAdapter<ProductCategory> {

	public CategoryDetailRightListAdapter(List<ProductCategory> list, Context context) {
		// The root of the built-in layout is a TextView, which is why convert casts the row view
		// directly.
		super(context, list, android.R.layout.simple_list_item_1);
	}

	@Override
	public void convert(ViewHolder holder, ProductCategory item, int position) {
		((TextView) holder.getConvertView()).setText(item.getName());
	}
}
