/*
 * Shows the products of one store inside a confirm-order row: quantity as "x" plus amount, an
 * image loaded through Universal Image Loader with shared options, name, price after a yuan sign,
 * and a stock label. ConfirmOrderAdapter creates it on each store bind, and it reads the list it
 * was given directly.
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
import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ConfirmOrderProAdapter extends BaseAdapter {
	private Context mContext;
	private List<Product> mList;

	public ConfirmOrderProAdapter(Context context, List<Product> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return mList != null ? mList.get(arg0) : new Product();
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so item ids do not identify products.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		Product pro = mList.get(position);
		ViewHolder holder;
		// Views are looked up only when a row is inflated; recycled rows reuse the tagged holder,
		// and every field is reset below so no stale value remains.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_confirm_order_product, null);
			holder.proCount = (TextView) convertView
					.findViewById(R.id.product_count);
			holder.proImg = (ImageView) convertView
					.findViewById(R.id.product_img);
			holder.proName = (TextView) convertView
					.findViewById(R.id.product_name);
			holder.proPrice = (TextView) convertView
					.findViewById(R.id.product_price);
			holder.proStorage = (TextView) convertView
					.findViewById(R.id.product_storage);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.proCount.setText("x" + pro.getmAmount());
		// The image is requested on every bind so that a recycled ImageView switches to this
		// product's picture.
		ImageLoader.getInstance().displayImage(pro.getmImgUrl(),
				holder.proImg,
				ImageLoaderUtil.mHomeproductCateLoaderOptions);
		holder.proName.setText(pro.getmName());
		holder.proPrice.setText("￥" + pro.getmPrice());
		holder.proStorage.setText("库存：" + pro.getmProductStorage());

		return convertView;
	}

	class ViewHolder {
		private ImageView proImg;
		private TextView proCount, proName, proPrice, proStorage;
	}
}
