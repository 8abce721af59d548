/*
 * Fills each list row with one Needs record: a head image, the name, the phone, a skill line, a
 * years-of-service or role line chosen by the type string given to the constructor, and a distance
 * or area line. The constructor stores the list and the Activity, and takes the screen-size array
 * from ToolsUtils.getScreenSize once. getView uses that array to size the image. getView reads
 * every value straight from the list by position, so the list must keep the size that getCount
 * reported while rows are drawn. Tapping the phone text opens a confirmation dialog that places a
 * call through the Activity.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Needs;
import com.obvevex.jiqimall.dialog.MyAlertDialog;
import com.obvevex.jiqimall.ui.view.RoundedCornerImageView;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.NumberFormat;
import java.util.List;

public class find_needs_Adapter extends BaseAdapter{
		private List<Needs> infors;
		private LayoutInflater inflater;
		private Activity context;
		
		/**
		 * Array from ToolsUtils.getScreenSize; only index 0 is read, to size the head image.
		 */
		private int[] scross;
		/**
		 * Rebound in every getView call, so it refers to the phone view of the row drawn most
		 * recently.
		 */
		private TextView txtphone;
		/**
		 * Compared case-insensitively with the repair, delivery and driver string resources to
		 * pick the row labels.
		 */
		private String type;
		public find_needs_Adapter(List<Needs> infors,Activity context,String type) {
			this.infors=infors;
			this.context=context;
			inflater = LayoutInflater.from(context);
			scross = ToolsUtils.getScreenSize(context);
			this.type=type;
		}
		@Override
		public int getCount() {
			return infors.size();
		}

		@Override
		public Needs getItem(int position) {
			return infors.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Accepts any text that Double.parseDouble accepts, such as "1500", "1.5e3" or " 12 " with
		 * spaces around it. A null argument throws NullPointerException, which is not caught here,
		 * so callers check for null first.
		 */
		private static boolean isNumeric(String s) {
			try {
				Double.parseDouble(s);
				return true;
			} catch (NumberFormatException e) {
				return false;
			}
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_find_needs_list,parent, false);
			}
			
			RoundedCornerImageView img_head = (RoundedCornerImageView) ToolsUtils.getAdapterView(convertView, R.id.img_sp);
			TextView txtname=(TextView) ToolsUtils.getAdapterView(convertView, R.id.needs_content);
			txtphone=(TextView) ToolsUtils.getAdapterView(convertView, R.id.needs_phone);
			TextView txtskill=(TextView) ToolsUtils.getAdapterView(convertView, R.id.needs_originator);
			TextView txtwork_year=(TextView) ToolsUtils.getAdapterView(convertView, R.id.needs_year);
			TextView juli=(TextView) ToolsUtils.getAdapterView(convertView, R.id.needs_juli);
			
			// The image is square, with each side one fifth of scross[0]; 1080 gives 216 pixels.
			img_head.getLayoutParams().width = scross[0] / 5;
			img_head.getLayoutParams().height = scross[0] / 5;
			ImageLoader.getInstance().displayImage("",img_head, ImageLoaderUtil.mUsershop);
			txtname.setText(infors.get(position).getmTrueName());
			txtphone.setText(infors.get(position).getmPhone());
			if(type.equalsIgnoreCase(context.getResources().getString(R.string.repair))){
				txtskill.setText("会修车型:"+infors.get(position).getmSkill());
				// Text that already contains 年 is shown as is; otherwise 年 is appended. So "5"
				// shows [从业年限:5年] and "5年" shows the same. Empty text or the literal "null" shows
				// 0 年.
				if (!TextUtils.isEmpty(infors.get(position).getWorkeryear())&&!(infors.get(position).getWorkeryear().equals("null"))) {
					if (infors.get(position).getWorkeryear().indexOf("年") > -1) {
						txtwork_year.setText("[从业年限:"+infors.get(position).getWorkeryear()+"]");
					} else {
						txtwork_year.setText("[从业年限:"+infors.get(position).getWorkeryear()+"年]");
					}
				} else {
					txtwork_year.setText("[从业年限:0 年]");
				}
			}else  if(type.equalsIgnoreCase(context.getResources().getString(R.string.delivery))){
				txtskill.setText("整车车型:"+infors.get(position).getmSkill());
				// Delivery rows show a fixed role label in place of a work-year value.
				txtwork_year.setText("[身份:车主]");
			}else if(type.equalsIgnoreCase(context.getResources().getString(R.string.driver))){
				txtskill.setText("会开车型:"+infors.get(position).getmSkill());
				if (!TextUtils.isEmpty(infors.get(position).getWorkeryear())&&!(infors.get(position).getWorkeryear().equals("null"))) {
					if (infors.get(position).getWorkeryear().indexOf("年") > -1) {
						txtwork_year.setText("[从业年限:"+infors.get(position).getWorkeryear()+"]");
					} else {
						txtwork_year.setText("[从业年限:"+infors.get(position).getWorkeryear()+"年]");
					}
				} else {
					txtwork_year.setText("[从业年限:0 年]");
				}
			}
			
				// The distance is tried only when getMember_x is non-null and is not the
				// two-character text ''. Otherwise the area is shown, or 未知 when the area is null
				// or the literal "null".
				if (infors.get(position).getMember_x() != null&&!infors.get(position).getMember_x().equals("''")) {
					if ((infors.get(position).getmJuLi() != null&&!infors.get(position).getmJuLi().equals("null")) && isNumeric(infors.get(position).getmJuLi())) {
						// mJuLi is divided by 1000 to give 公里, so "1500" shows "1.5". The output
						// keeps at most two decimals and follows the default locale. Non-numeric
						// text falls through to the area.
						double d=(Double.parseDouble(infors.get(position).getmJuLi())/1000);
						NumberFormat num = NumberFormat.getNumberInstance();  
						num.setMaximumFractionDigits(2);  
						String juli_value = num.format(d);	//保存两位小数
						juli.setText("距我:" + juli_value + "公里");
					}else if(infors.get(position).getArea()!= null&&!infors.get(position).getArea().equals("null") &&!infors.get(position).getArea().equals("")) {
						juli.setText("所在地区:" + infors.get(position).getArea());
					}else{
						juli.setText("未知");
					}
				} else {
					if (infors.get(position).getArea() != null&&!infors.get(position).getArea().equals("null")) {
						juli.setText("所在地区"+ infors.get(position).getArea());
					} else {
						juli.setText("未知");
					}
				}
			
			// Sex codes 1 and 3 load the head URL with the mUserman options, and 2 loads it with
			// mUserwoman. Any other code loads nothing here, so the image from the earlier
			// placeholder call stays.
			switch (infors.get(position).getSex()) {
			case 1:
				ImageLoader.getInstance().displayImage(infors.get(position).getImg_head(),img_head, ImageLoaderUtil.mUserman);
				break;
			case 2:
				ImageLoader.getInstance().displayImage(infors.get(position).getImg_head(),img_head, ImageLoaderUtil.mUserwoman);
				break;

			case 3:
				ImageLoader.getInstance().displayImage(infors.get(position).getImg_head(),img_head, ImageLoaderUtil.mUserman);
				break;
			default:
				break;
			}
			
			// A new listener is set on each bind so that a recycled phone view dials the number of
			// the row it now shows.
			txtphone.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new MyAlertDialog(context).builder().setTitle("提示").setMsg("是否拨打"+infors.get(position).getmPhone()).setPositiveButton("确认",new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// ACTION_CALL starts the call without opening the dialer,
										// so the app needs the CALL_PHONE permission granted or
										// startActivity throws SecurityException. The tel: URI is
										// built from the raw phone text.
										Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + infors.get(position).getmPhone()));
										context.startActivity(intent);
									}
								}).setNegativeButton("取消",  new View.OnClickListener() {
									// The cancel listener does no work of its own.
									@Override
									public void onClick(View v) {
									}
								}).show();
				}
			});
			return convertView;
		}
}
