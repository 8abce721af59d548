/*
 * Binds LZ_Infor rows: a square head image loaded by ImageLoader, a formatted time, a status line,
 * and the amount prefixed with "+". The status line names the member when member_name holds real
 * text; otherwise it falls back to statusName.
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

public class YQHB_Adapter extends BaseAdapter {

	private List<LZ_Infor> infors;
	private LayoutInflater inflater;
	/**
	 * Screen size from ToolsUtils; index 0 is the width used to size the head image.
	 */
	private int[] scross;

	public YQHB_Adapter(List<LZ_Infor> infors, Context context) {
		this.infors = infors;
		inflater = LayoutInflater.from(context);
		BitmapHelp.getBitmapUtils(context);
		this.scross = ToolsUtils.getScreenSize(context);
	}

	@Override
	public int getCount() {
		return infors.size();
	}

	@Override
	public LZ_Infor getItem(int arg0) {
		return infors.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lz_item, parent, false);
		}
		RoundedCornerImageView imageView = (RoundedCornerImageView) ToolsUtils.getAdapterView(convertView,
				R.id.img_sp);
		TextView txt_status = (TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_status);
		TextView txt_num = (TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_num);
		TextView txt_time = (TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_time);
		// The image is one fifth of the screen width on each side; a 1080 px screen gives 216 px.
		imageView.getLayoutParams().width = scross[0] / 5;
		imageView.getLayoutParams().height = scross[0] / 5;
		LZ_Infor infor = getItem(index);
		// A null entry skips all the text and image binding.
		if (infor != null) {
			ImageLoader.getInstance().displayImage(infor.img_head, imageView, ImageLoaderUtil.mUsershop);
			// A new formatter on each bind, using the device's default time zone.
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long lon;
			// The time value is treated as seconds and multiplied by 1000 for Date. For example,
			// 1500000000 becomes 1500000000000 ms. Text that cannot be parsed as a long throws
			// NumberFormatException.
			lon = Long.valueOf(infor.time);
			String day = sf.format(new Date(lon * 1000L));
			txt_time.setText(day);
			// A null name, an empty name or the literal "null" all fall back to statusName.
			if (infor.member_name != null && !infor.member_name.equals("") && !infor.member_name.equals("null")) {
				txt_status.setText("邀请" + infor.member_name + "送的");
			} else {
				txt_status.setText(infor.statusName);
			}
			// The amount is shown as-is after a plus sign; a negative value would show as "+-".
			txt_num.setText("+" + infor.num);
		}
		return convertView;
	}

}
