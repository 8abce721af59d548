/*
 * Binds each StoreAd to an item_collectcater row: the logo loaded with the shared mUsershop
 * display options, the name, and the credit shown in the ishop_price view. The constructor passes
 * the gold_miner_main activity on as the Context.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.StoreAd;
import com.obvevex.jiqimall.ui.activity.gold_miner.gold_miner_main;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;

import java.util.List;

/**
 * 推荐店铺: logo, name and credit of each store.
 */
public class RecomStoreAdapter extends CommonAdapter<StoreAd> {

	public RecomStoreAdapter(gold_miner_main activity, List<StoreAd> list) {
		super(activity, list, R.layout.item_collectcater);
	}

	@Override
	public void convert(ViewHolder holder, StoreAd store, int position) {
		ImageLoader.getInstance().displayImage(store.getmImage(),
				(ImageView) holder.getView(R.id.ishop_img), ImageLoaderUtil.mUsershop);
		holder.setText(R.id.ishop_name, store.getName());
		holder.setText(R.id.ishop_price, store.getCredit());
	}
}
