/*
 * Binds each Rate to an item_rate row: its image, its title, and a line formatted from order_text1
 * with getmTime followed by " ×" and the size. For example, size 2 ends the line with " ×2".
 */
package com.obvevex.jiqimall.ui.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Rate;

import java.util.ArrayList;

/**
 * 评价: one row a goods, with its comment box and score bar.
 */
public class RateAdapter extends CommonAdapter<Rate> {

	public RateAdapter(Activity activity, ArrayList<Rate> list) {
		super(activity, list, R.layout.item_rate);
	}

	@Override
	public void convert(ViewHolder holder, Rate rate, int position) {
		ImageLoader.getInstance().displayImage(rate.getmImg(), (ImageView) holder.getView(R.id.irate_img));
		holder.setText(R.id.irate_title, rate.getmTitle());
		holder.setText(R.id.irate_price, mContext.getString(R.string.order_text1, rate.getmTime()) + " ×" + rate.getmSize());
	}
}
