/*
 * Adapter for a list of BoundGoods entries. Rows reuse their views through a ViewHolder stored as
 * the view's tag. Each bind writes the name, the yb value, the price with a "¥ " prefix and the
 * count. The product image is loaded through Universal Image Loader with the mUsershop display
 * options from ImageLoaderUtil.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.BoundGoods;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BoundGoodsAdapter extends BaseAdapter {
	private Context context;
	private List<BoundGoods> bgList;

	public BoundGoodsAdapter(Context context, List<BoundGoods> bgList) {
		this.context = context;
		this.bgList = bgList;
		// Calls toString on the list, so a null list fails in the constructor rather than later in
		// getCount.
		Log.e("XXX", "-----------------" + String.valueOf(bgList.toString()));
	}

	@Override
	public int getCount() {
		return bgList.size();
	}

	@Override
	public BoundGoods getItem(int position) {
		return bgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.bound_goods_item, null);
			mHolder = new ViewHolder();
			mHolder.goods_name_tv = ((TextView) convertView
					.findViewById(R.id.goods_name_tv));
			mHolder.ad_yb_tv = ((TextView) convertView
					.findViewById(R.id.ad_yb_tv));
			mHolder.goods_price_tv = ((TextView) convertView
					.findViewById(R.id.goods_price_tv));
			mHolder.goods_image_iv = ((ImageView) convertView
					.findViewById(R.id.goods_image_iv));
			mHolder.g_count = ((TextView) convertView.findViewById(R.id.g_count));
			convertView.setTag(mHolder);
		} else {
			// A recycled row keeps the holder made when it was first inflated, which skips the
			// findViewById calls.
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.goods_name_tv.setText(bgList.get(position).getGoods_name());
		mHolder.ad_yb_tv.setText(bgList.get(position).getGoods_yb());
		// The price is concatenated after "¥ "; a null price shows as "¥ null".
		mHolder.goods_price_tv.setText("¥ " + bgList.get(position).getGoods_price());
		mHolder.g_count.setText(bgList.get(position).getGoods_count());
		// The image loads asynchronously into an ImageView that recycled rows share, so every bind
		// must request it again for the current position.
		ImageLoader.getInstance().displayImage(
				bgList.get(position).getGoods_image(), mHolder.goods_image_iv,
				ImageLoaderUtil.mUsershop);
		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	private static class ViewHolder {
		TextView goods_name_tv;
		TextView goods_price_tv;
		TextView ad_yb_tv;
		TextView g_count;
		ImageView goods_image_iv;
	}
}
