/*
 * Shows LZ_Infor records in the same gm_item layout and view ids as GMD_Adapter, giving each row a
 * time, a plus-signed amount and a status name. The constructor keeps the passed list, and
 * getCount and getItem read it directly.
 */
package com.obvevex.jiqimall.ui.adapter;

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

import java.util.List;

public class JBDHD_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<LZ_Infor> infors;

	public JBDHD_Adapter(List<LZ_Infor> infors, Context context) {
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

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gm_item, parent, false);
		}
		// The lookups run on every call, for new and recycled rows alike, so each row is rebound
		// from its own record.
		TextView txt_num=(TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_num);
		TextView txtStatis=(TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_status);
		TextView txt_time=(TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_time);
		LZ_Infor infor = getItem(position);
		if (infor != null) {
			// time is shown as stored, without the date formatting the other LZ_Infor adapters
			// apply.
			txt_time.setText(""+infor.time);
			txt_num.setText("+" + infor.num);
			txtStatis.setText(infor.statusName);
		}
		return convertView;
	}
}
