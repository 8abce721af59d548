package com.obvevex.jiqimall.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.StoreAd;
import com.obvevex.jiqimall.ui.activity.gold_miner.gold_miner_main;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;

import java.util.List;

/**
 * 推荐店铺: logo, name and credit of each store.
 */
public class RecomStoreAdapter extends BaseAdapter {
	private gold_miner_main mActivity;
	private List<StoreAd> mList;

	public RecomStoreAdapter(gold_miner_main activity, List<StoreAd> list) {
		mActivity = activity;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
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
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_collectcater, parent, false);
		}
		StoreAd store = mList.get(position);
		ImageLoader.getInstance().displayImage(store.getmImage(),
				(ImageView) convertView.findViewById(R.id.ishop_img), ImageLoaderUtil.mUsershop);
		((TextView) convertView.findViewById(R.id.ishop_name)).setText(store.getName());
		((TextView) convertView.findViewById(R.id.ishop_price)).setText(store.getCredit());
		return convertView;
	}
}
