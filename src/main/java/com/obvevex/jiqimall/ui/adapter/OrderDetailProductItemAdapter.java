/*
 * Feeds a list of order products to a list view, one row per product. Each row shows the name, the
 * unit price and a line total computed from the price string and the amount. The list can be null,
 * giving zero rows. updateList and updateListView both replace the list and refresh the view.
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

import java.util.ArrayList;

public class OrderDetailProductItemAdapter extends BaseAdapter {
	private Context mContext = null;
	private ArrayList<Product> mList = null;

	public OrderDetailProductItemAdapter(Context mContext, ArrayList<Product> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}
	
	public void updateList(ArrayList<Product> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list shows as empty rather than failing.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With no list, a blank Product is returned instead of null.
		return mList != null ? mList.get(position) : new Product();
	}

	@Override
	public long getItemId(int position) {
		if(mList == null) {
			return 0;
		}
		String id = mList.get(position).getmId();
		// Ids must be numeric strings. Empty or null gives 0, and any other non-integer text makes
		// parseInt throw NumberFormatException.
		return TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are recycled; the holder stored in the view tag avoids repeating findViewById on
		// reuse.
		if(convertView == null) {
			holder  = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail, null);
			holder.productTotalPrice = (TextView) convertView.findViewById(R.id.product_total_price);
			holder.productName = (TextView) convertView.findViewById(R.id.product_name);
			holder.productPrice = (TextView) convertView.findViewById(R.id.product_single_price);
			holder.productUpdateView = (TextView) convertView.findViewById(R.id.product_update_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Line total = unit price parsed as a double × amount, e.g. "12.5" × 3 = 37.5, shown as
		// "37.5" through product_price2. A price string that is not a number makes parseDouble
		// throw.
		double tp = Double.parseDouble(mList.get(position).getmPrice()) * mList.get(position).getmAmount();
		holder.productTotalPrice.setText(mContext.getString(R.string.product_price2, tp+""));
		holder.productName.setText(mList.get(position).getmName());
		holder.productPrice.setText(mContext.getString(R.string.product_price, mList.get(position).getmPrice()));
		// Applied on every bind, so recycled rows always get the same background.
		convertView.setBackgroundResource(R.drawable.bcg_btn_confirm);
		return convertView;
	}
	
	class ViewHolder {
		private TextView productTotalPrice;
		private TextView productName;
		private TextView productPrice;
		private TextView productUpdateView;
	}
	
	/**
	 * Same effect as updateList: swaps the reference and redraws.
	 */
	public void updateListView(ArrayList<Product> listItems) {
		mList = listItems;
		this.notifyDataSetChanged();
	}
}
