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
import com.obvevex.jiqimall.bean.PartsTemp;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.ToolsUtils;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * 附近配件店：店铺图标、名称和距离（juli 为米，显示为公里，同 find_needs_Adapter）。
 */
public class find_parts_Adapter extends BaseAdapter {
	private ArrayList<PartsTemp> infors;
	private Context context;

	public find_parts_Adapter(ArrayList<PartsTemp> infors, Context context) {
		this.infors = infors;
		this.context = context;
	}

	@Override
	public int getCount() {
		return infors.size();
	}

	@Override
	public PartsTemp getItem(int position) {
		return infors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_find_parts, parent, false);
		}
		ImageView img = (ImageView) ToolsUtils.getAdapterView(convertView, R.id.parts_img);
		TextView name = (TextView) ToolsUtils.getAdapterView(convertView, R.id.parts_name);
		TextView juli = (TextView) ToolsUtils.getAdapterView(convertView, R.id.parts_juli);
		PartsTemp p = infors.get(position);
		ImageLoader.getInstance().displayImage(p.getmImage(), img, ImageLoaderUtil.mUsershop);
		name.setText(p.getmName());
		if (p.getmDistance() != null && !p.getmDistance().equals("null") && !p.getmDistance().equals("")) {
			NumberFormat num = NumberFormat.getNumberInstance();
			num.setMaximumFractionDigits(2);
			juli.setText("距我:" + num.format(ToolsUtils.doubleNum(p.getmDistance()) / 1000) + "公里");
		} else {
			juli.setText("未知");
		}
		return convertView;
	}
}
