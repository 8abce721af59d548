/*
 * Shows collected products in rows of image, name and price. Universal Image Loader fetches the
 * image with ImageLoaderUtil.mCollectCaterOptions, and the price is placed into the
 * R.string.order_text1 format. updateList replaces the list and triggers a redraw, and each bind
 * also writes a debug log line.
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
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CollectProductAdapter extends BaseAdapter {
	private ArrayList<Product> mList;
	private Context mContext;
	
	public CollectProductAdapter(Context mContext, ArrayList<Product> mList) {
		this.mContext = mContext;
		this.mList = mList;
	}
	
	/**
	 * Takes the given reference as is; a null list makes getCount report 0 rows.
	 */
	public void updateList(ArrayList<Product> update) {
		mList = update;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns an empty Product instead of null when no list is set.
		return mList != null ? mList.get(position) : new Product();
	}

	@Override
	public long getItemId(int position) {
		// All rows report id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Logs under tag "Fly" on every bind, that is, each time a row is created or recycled.
		AppLog.Logd("Fly", "getView............");
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_collectcater, null);
			holder.mImageView = (ImageView) convertView
					.findViewById(R.id.ishop_img);
			holder.mTvName = (TextView) convertView
					.findViewById(R.id.ishop_name);
			holder.mTvPrice = (TextView) convertView
					.findViewById(R.id.ishop_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(
				mList.get(position).getmImgUrl(), holder.mImageView,
				ImageLoaderUtil.mCollectCaterOptions);
		holder.mTvName.setText(mList.get(position).getmName());
		// String.format fills the order_text1 pattern with the price exactly as getmPrice returns
		// it.
		holder.mTvPrice.setText(String.format(
				mContext.getString(R.string.order_text1), mList
						.get(position).getmPrice()));
		return convertView;
	}

	class ViewHolder {
		private ImageView mImageView;
		private TextView mTvName;
		private TextView mTvPrice;
	}

}
