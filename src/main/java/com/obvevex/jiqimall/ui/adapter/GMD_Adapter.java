/*
 * Turns a list of LZ_Infor records into rows of the gm_item layout, each showing an amount, a
 * status name and a time. getCount and getItem read the list passed to the constructor directly,
 * so its size when the list is drawn decides the row count.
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

public class GMD_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<LZ_Infor> infors;

	public GMD_Adapter(List<LZ_Infor> infors, Context context) {
		this.infors = infors;
		this.inflater = LayoutInflater.from(context);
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gm_item, parent, false);
		}
		TextView txt_num=(TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_num);
		TextView txtStatis=(TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_status);
		TextView txt_time=(TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_time);
		LZ_Infor infor = getItem(position);
		if (infor != null) {
			// Status 3 shows the time field as stored and blanks the amount. Blanking matters
			// because a recycled row may still hold a previous row's amount.
			if (infor.status == 3) {
				txt_time.setText(infor.time);
				txt_num.setText("");
			} else {
				SimpleDateFormat sf =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
				// time is read as whole seconds since the epoch and scaled to milliseconds, so
				// "1000" becomes 1,000,000 ms. A non-numeric value makes Long.valueOf throw
				// NumberFormatException, and the pattern is formatted in the device's default time
				// zone.
				long time=Long.valueOf(infor.time);
				txt_time.setText(sf.format(new Date(time * 1000))); 
				txt_num.setText("+" + infor.num);
			}
			txtStatis.setText(infor.statusName);
		}
		return convertView;
	}
}
