package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.StoreDetails;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * 收藏的店铺: logo, name and praise rate of each store.
 */
public class CollectCaterAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<StoreDetails> mList;

	public CollectCaterAdapter(Context context, ArrayList<StoreDetails> list) {
		mContext = context;
		mList = list;
	}

	public void updateList(ArrayList<StoreDetails> list) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collectcater, parent, false);
		}
		StoreDetails store = mList.get(position);
		ImageLoader.getInstance().displayImage(store.getmStoreLabel(),
				(ImageView) convertView.findViewById(R.id.ishop_img), ImageLoaderUtil.mCollectCaterOptions);
		((TextView) convertView.findViewById(R.id.ishop_name)).setText(store.getmStoreName());
		((TextView) convertView.findViewById(R.id.ishop_price)).setText("好评率 " + store.getmPraiseRate());
		return convertView;
	}
}
