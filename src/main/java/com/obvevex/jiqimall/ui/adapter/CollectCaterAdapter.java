/*
 * Favourite store list: each row loads the store logo through the shared image loader and shows
 * the store name with its praise rate.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.StoreDetails;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * 收藏的店铺: logo, name and praise rate of each store.
 */
public class CollectCaterAdapter extends CommonAdapter<StoreDetails> {

	public CollectCaterAdapter(Context context, ArrayList<StoreDetails> list) {
		super(context, list, R.layout.item_collectcater);
	}

	@Override
	public void convert(ViewHolder holder, StoreDetails store, int position) {
		ImageLoader.getInstance().displayImage(store.getmStoreLabel(),
				(ImageView) holder.getView(R.id.ishop_img), ImageLoaderUtil.mCollectCaterOptions);
		holder.setText(R.id.ishop_name, store.getmStoreName());
		// The rate is printed exactly as received, after the fixed prefix, with no formatting.
		holder.setText(R.id.ishop_price, "好评率 " + store.getmPraiseRate());
	}
}
