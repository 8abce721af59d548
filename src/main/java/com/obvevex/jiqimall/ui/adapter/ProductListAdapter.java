/*
 * Shows products in a list, each row with a name, a price and an icon. getView reuses recycled
 * rows through a ViewHolder stored in the row's tag and picks the price text from the goods type.
 * refreshView swaps in a new list and redraws; the count and item lookups treat a null list as
 * empty.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ProductList;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品列表Adapter
 */
public class ProductListAdapter extends BaseAdapter {

	/**
	 * May be null, either from the constructor or before any refresh; getCount then reports 0 so
	 * getView is never asked for a row.
	 */
	private List<ProductList> mDatas;
	private Context context;

	public ProductListAdapter(Context context, List<ProductList> mDatas) {
		this.context = context;
		this.mDatas = mDatas;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated only when there is no recycled view; its child views are looked up
		// once and kept in the tag, so reused rows skip findViewById.
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_product_list, null);
			vh.mName = (TextView) convertView
					.findViewById(R.id.product_list_name);
			vh.mPrice = (TextView) convertView
					.findViewById(R.id.product_list_price);
			vh.mUrl = (ImageView) convertView
					.findViewById(R.id.product_list_icon);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Every row reads its item by position from mDatas, so the list must not change size
		// without a refresh.
		vh.mName.setText(mDatas.get(position).getmName());
		// 类型2、3分别按金币、银币显示，价格乘以100
		if(mDatas.get(position).getGoods_type().equals("2"))
		{
			// The price string is turned into a number by ToolsUtils.doubleNum and multiplied by
			// 100 before formatting, so a price of 0.5 shows as 金币 followed by 50.
			vh.mPrice.setText("金币"+ToolsUtils.formatFloatNumber(ToolsUtils.doubleNum(mDatas.get(position).getmPrice())*100));
		}else if(mDatas.get(position).getGoods_type().equals("3"))
		{
			vh.mPrice.setText("银币"+ToolsUtils.formatFloatNumber(ToolsUtils.doubleNum(mDatas.get(position).getmPrice())*100));
		}else
		{
			// Any other goods type shows the raw price string through the product_price2 format
			// resource, with no scaling.
			vh.mPrice.setText(context.getResources().getString(R.string.product_price2, mDatas.get(position)
					.getmPrice()));
		}
		// The icon is loaded asynchronously by the shared ImageLoader into the row's image view,
		// using the shop icon options.
		ImageLoader.getInstance().displayImage(
				mDatas.get(position).getmImage(), vh.mUrl,
				ImageLoaderUtil.mShopIconLoaderOptions);
		return convertView;
	}

	/**
	 * A null list is ignored, so the current rows stay on screen and no redraw is triggered.
	 */
	public void refreshView(List<ProductList> mDatas) {
		if (mDatas != null) {
			this.mDatas = mDatas;
			notifyDataSetChanged();
		}
	}

	static class ViewHolder {
		TextView mName;
		TextView mPrice;
		ImageView mUrl;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas == null ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they do not follow an item when the list is reordered.
		return mDatas == null ? 0 : position;
	}
}
