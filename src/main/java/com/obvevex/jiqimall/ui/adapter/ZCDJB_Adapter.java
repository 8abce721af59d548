/*
 * Binds a list of LZ_Infor records to rows of the lz_item layout. getView reuses the recycled row
 * when one is passed in and makes the rounded image a square one fifth of the first screen-size
 * value. It loads the item's img_head through the shared ImageLoader and fills the status, time
 * and a minus-signed amount. The list is held by reference, so callers that change it must call
 * notifyDataSetChanged themselves.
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

public class ZCDJB_Adapter extends BaseAdapter {

	private List<LZ_Infor> infors;
	private LayoutInflater inflater;
	/**
	 * Screen size from ToolsUtils.getScreenSize, read once at construction; only element 0 is
	 * used, to size the row images.
	 */
	private int[] scross;

	public ZCDJB_Adapter(List<LZ_Infor> infors, Context context) {
		super();
		this.infors = infors;
		this.inflater = LayoutInflater.from(context);
		BitmapHelp.getBitmapUtils(context);
		scross=ToolsUtils.getScreenSize(context);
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
		if(convertView==null){
			convertView= inflater.inflate(R.layout.lz_item, parent,false);
		}
		RoundedCornerImageView img=ToolsUtils.getAdapterView(convertView, R.id.img_sp);
		TextView txt_status=ToolsUtils.getAdapterView(convertView, R.id.txt_status);
		TextView txt_num=ToolsUtils.getAdapterView(convertView, R.id.txt_num);
		TextView txt_time=ToolsUtils.getAdapterView(convertView, R.id.txt_time);
		
		// One fifth of element 0 is applied to both sides, so a value of 1080 gives a 216 by 216
		// image.
		img.getLayoutParams().width=scross[0]/5;
		img.getLayoutParams().height=scross[0]/5;
		LZ_Infor item=getItem(position);
		if (item!=null) {
			ImageLoader.getInstance().displayImage(item.img_head, img, ImageLoaderUtil.mUsershop);
			 SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			 // time holds whole seconds as a decimal string. It is multiplied by 1000 because Date
			 // expects milliseconds, and Long.valueOf throws NumberFormatException on non-numeric
			 // text.
			 long b=Long.valueOf(item.time);
		     txt_time.setText(sf.format(new Date(b*1000)));
			 // A recipient name replaces the status only when member_name is non-null, non-empty
			 // and not the literal text "null"; otherwise statusName is shown.
			 if (item.member_name!=null&&!item.member_name.equals("")&&!item.member_name.equals("null")) {
				 txt_status.setText("赠送"+item.member_name);
			} else {
				txt_status.setText(item.statusName);
			}
		     txt_num.setText("-"+item.num);
		}
		return convertView;
	}

}
