/*
 * Lists product categories (ProductStore entries), each row with a name, a badge counting that
 * category's products in the shopping cart, and a background that marks the selected row. On every
 * getView the cart's store list is re-read from the ShopCar singleton. If the cart holds an entry
 * equal to the row's store, that entry supplies the name and count. setSelected stores the chosen
 * position and redraws, and updateListView swaps the data.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.bean.ProductStore;
import com.obvevex.jiqimall.bizz.logic.ShopCar;

import java.util.ArrayList;

public class CategoryItemAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ProductStore> mList;
	/**
	 * Defaults to 0, so the first row is highlighted until setSelected is called.
	 */
	private int mCurrentPosition;
	private ArrayList<ProductStore> mShopCarStoreList;
	public CategoryItemAdapter(Context mContext, ArrayList<ProductStore> mList) {
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns a fresh Product, not a ProductStore, when there is no list.
		return mList != null ? mList.get(position) : new Product();
	}

	@Override
	public long getItemId(int position) {
		long id = 0;
		if (mList != null) {
			// The id string is parsed as an int, so "12" gives 12, while an empty or null id gives
			// 0.
			String strId = mList.get(position).getmId();
			if (!TextUtils.isEmpty(strId)) {
				id = Integer.parseInt(strId);
			}
		}
		return id;
	}

	class ViewHolder {
		private TextView categoryName;
		private TextView categoryCount;
	}

	/*
	 * 更新shopcartstore集合
	 */
	private void updateShopCarStoreList(){
		mShopCarStoreList = (ArrayList<ProductStore>)ShopCar.getShopCar().getShopproductStore();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		updateShopCarStoreList();
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_product_category_list, null);
			holder.categoryName = (TextView) convertView
					.findViewById(R.id.menu_title);
			holder.categoryCount = (TextView) convertView
					.findViewById(R.id.category_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ProductStore ps = mList.get(position);
		// contains and indexOf match by equals, so the cart's own instance, which carries the cart
		// product count, stands in for the category list entry.
		if (mShopCarStoreList != null && mShopCarStoreList.contains(ps)) {
			ps = mShopCarStoreList.get(mShopCarStoreList.indexOf(ps));
		}
		
		holder.categoryName.setText(ps.getmName());
		if (ps.getmproductCount() > 0) {
			holder.categoryCount.setVisibility(View.VISIBLE);
			holder.categoryCount.setText(ps.getmproductCount() + "");
		} else {
			// INVISIBLE rather than GONE hides the badge but keeps its space in the layout.
			holder.categoryCount.setVisibility(View.INVISIBLE);
		}
		if (position == mCurrentPosition) {
			convertView.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
		} else {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.background));
		}
		return convertView;
	}

	/**
	 * 更新list
	 * 
	 * @param listItems
	 */
	public void updateListView(ArrayList<ProductStore> listItems) {
		mList = listItems;
		notifyDataSetChanged();
	}

	/**
	 * 设置选择项
	 * 
	 * @param position
	 */
	public void setSelected(int position) {
		mCurrentPosition = position;
		notifyDataSetChanged();
	}
}
