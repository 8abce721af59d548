/*
 * Binds each PartsTemp to a row showing the store image, name and distance.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.PartsTemp;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.ToolsUtils;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * 附近配件店：店铺图标、名称和距离（juli 为米，显示为公里，同 find_needs_Adapter）。
 */
public class find_parts_Adapter extends CommonAdapter<PartsTemp> {

	public find_parts_Adapter(ArrayList<PartsTemp> infors, Context context) {
		super(context, infors, R.layout.list_item_find_parts);
	}

	@Override
	public void convert(ViewHolder holder, PartsTemp p, int position) {
		ImageView img = holder.getView(R.id.parts_img);
		TextView juli = holder.getView(R.id.parts_juli);
		ImageLoader.getInstance().displayImage(p.getmImage(), img, ImageLoaderUtil.mUsershop);
		holder.setText(R.id.parts_name, p.getmName());
		// Null, the text "null" and an empty string all show 未知. Otherwise the value is read as
		// metres and shown in kilometres with at most two decimals, so "2500" gives 距我:2.5公里.
		if (p.getmDistance() != null && !p.getmDistance().equals("null") && !p.getmDistance().equals("")) {
			NumberFormat num = NumberFormat.getNumberInstance();
			num.setMaximumFractionDigits(2);
			juli.setText("距我:" + num.format(ToolsUtils.doubleNum(p.getmDistance()) / 1000) + "公里");
		} else {
			juli.setText("未知");
		}
	}
}
