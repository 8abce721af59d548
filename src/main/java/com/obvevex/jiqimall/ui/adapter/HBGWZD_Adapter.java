/*
 * Shows LZ_Infor records as rows of the lz_item layout with a square picture, a formatted time, a
 * plus-signed amount and a status line that may name another member. scross, taken from
 * ToolsUtils.getScreenSize in the constructor, sizes the picture on every getView call.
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
import com.obvevex.jiqimall.ui.view.RoundedCornerImageView;
import com.obvevex.jiqimall.utility.BitmapHelp;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HBGWZD_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<LZ_Infor> infors;
	private int[] scross;

	public HBGWZD_Adapter(List<LZ_Infor> infors, Context context) {
		this.infors = infors;
		this.inflater = LayoutInflater.from(context);
		BitmapHelp.getBitmapUtils(context);
		scross = ToolsUtils.getScreenSize(context);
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
			convertView = inflater.inflate(R.layout.lz_item, parent, false);
		}
		RoundedCornerImageView img_sp = (RoundedCornerImageView) ToolsUtils.getAdapterView(convertView,R.id.img_sp);
		TextView txt_status = (TextView) ToolsUtils.getAdapterView(convertView,R.id.txt_status);
		TextView txt_num = (TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_num);
		TextView txt_time = (TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_time);
		// The picture is a square a fifth of scross[0] wide; with 1080 this is 216 px.
		img_sp.getLayoutParams().width = scross[0]/5;
		img_sp.getLayoutParams().height = scross[0]/5;
		LZ_Infor infor = getItem(position);
		if (infor != null) {
			// img_head is loaded into the picture through the shared ImageLoader instance with the
			// mUsershop display options.
			ImageLoader.getInstance().displayImage(infor.img_head,
					img_sp, ImageLoaderUtil.mUsershop);
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// time holds epoch seconds and is multiplied by 1000 for Date's milliseconds. A
			// non-numeric time throws NumberFormatException.
			long time = Long.valueOf(infor.time);
			txt_time.setText(sf.format(new Date(time * 1000)));
			switch (infor.status) {
			case 0:
				// A member name counts as absent when it is null, empty or the literal text
				// "null". In that case the generic statusName is shown instead of a sentence built
				// around the name.
				if (infor.member_name==null||infor.member_name.equals("")||infor.member_name.equals("null")) {
					txt_status.setText(infor.statusName);
				}else {
					txt_status.setText("好友"+infor.member_name+"购物帮您赚的");
				}
				break;
			case 1:
				if (infor.member_name==null||infor.member_name.equals("")||infor.member_name.equals("null")) {
					txt_status.setText(infor.statusName);
				}else {
					txt_status.setText(infor.member_name+"看广告帮赚的");
				}
				break;
			// Other statuses show statusName.
			default:
				txt_status.setText(infor.statusName);
				break;
			}
			// The amount gets a plus sign whatever the status is.
			txt_num.setText("+" + infor.num);
		}
		return convertView;
	}
}
