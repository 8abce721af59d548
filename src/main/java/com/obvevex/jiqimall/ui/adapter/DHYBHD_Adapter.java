/*
 * Lists exchange records (LZ_Infor) as text only: status name, amount with a leading minus sign,
 * and time formatted as yyyy-MM-dd HH:mm:ss. Each bind looks up the row's TextViews through
 * ToolsUtils.getAdapterView and refills all three.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.LZ_Infor;
import com.obvevex.jiqimall.utility.BitmapHelp;
import com.obvevex.jiqimall.utility.ToolsUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 兑换记录的adapter<br>
 * */
public class DHYBHD_Adapter extends BaseAdapter {
	/**
	 * Held by reference; getCount and getItem assume it is non-null.
	 */
	private List<LZ_Infor> infors;
	private LayoutInflater inflater;

	public DHYBHD_Adapter(List<LZ_Infor> as, Context context) {
		this.infors = as;
		inflater = LayoutInflater.from(context);
		BitmapHelp.getBitmapUtils(context);
		ToolsUtils.getScreenSize(context);
	}

	@Override
	public int getCount() {

		return infors.size();
	}

	@Override
	public LZ_Infor getItem(int position) {

		return infors.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView txt_status = null, txt_num = null, txt_time = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gm_item, parent, false);
		}
		txt_num = (TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_num);
		txt_status = (TextView) ToolsUtils.getAdapterView(convertView,
				R.id.txt_status);
		txt_time = (TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_time);
		LZ_Infor config = getItem(position);

		if (config != null) {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// time is read as seconds and scaled to milliseconds for Date, e.g. 90 becomes 90000;
			// it must parse as a long, or Long.valueOf throws.
			long l = Long.valueOf(config.time).longValue();
			Date d = new Date(l * 1000);
			txt_time.setText(sf.format(d));
			txt_num.setText("-" + config.num);
			txt_status.setText(config.statusName);
		}
		return convertView;
	}
}
