/*
 * Lists exchange records (LZ_Infor) with a square image, status name, amount with a leading minus
 * sign, and a time stamp formatted as yyyy-MM-dd HH:mm:ss. Views are looked up again on every bind
 * through ToolsUtils.getAdapterView rather than through a holder kept in this class.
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

/**
 * 兑换记录的adapter<br>
 * */
public class DHJBSPHD_Adapter extends BaseAdapter {
	private List<LZ_Infor> infors;
	private LayoutInflater inflater;
	/**
	 * Screen size from ToolsUtils, read once; its first value sizes the image.
	 */
	private int[] scross;

	public DHJBSPHD_Adapter(List<LZ_Infor> as, Context context) {
		this.infors = as;
		inflater = LayoutInflater.from(context);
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
		RoundedCornerImageView img_sp=null;
		TextView txt_status = null, txt_num = null, txt_time = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zjzd_item, parent, false);
		}
		 img_sp = (RoundedCornerImageView) ToolsUtils.getAdapterView(
				convertView, R.id.img_sp);
		 txt_status = (TextView) ToolsUtils.getAdapterView(
				convertView, R.id.txt_status);
		 txt_num = (TextView) ToolsUtils.getAdapterView(
				convertView, R.id.txt_num);
		 txt_time = (TextView) ToolsUtils.getAdapterView(
				convertView, R.id.txt_time);
		// The image side is a fifth of the first screen-size value, e.g. 1080 gives 216, and it is
		// set on every bind.
		img_sp.getLayoutParams().width = scross[0]/5;
		img_sp.getLayoutParams().height = scross[0]/5;
		LZ_Infor config =getItem(position);

		if (config != null) {
			// A new formatter is made on each bind and uses the device's default time zone and
			// locale.
			SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			ImageLoader.getInstance().displayImage(config.img_head, img_sp, ImageLoaderUtil.mUsershop);
			txt_num.setText("-"+config.num);
			// config.time must be a decimal number of seconds; it is multiplied by 1000 because
			// Date takes milliseconds, e.g. 60 becomes 60000. A non-numeric value makes
			// Long.valueOf throw NumberFormatException.
			long l=Long.valueOf(config.time).longValue();  
			Date d= new Date(l*1000); 
			txt_time.setText(sf.format(d));
			txt_status.setText(config.statusName);
		}
		return convertView;
	}
}
