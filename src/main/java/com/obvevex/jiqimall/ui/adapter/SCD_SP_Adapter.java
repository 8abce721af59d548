/*
 * Lists goods as swipeable rows with a name and a price scaled by 100. The image slot and the
 * hidden menu are sized from the screen size read in the constructor. The delete menu passes the
 * row's item back to the host through the callback interface.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.SP_Infor;
import com.obvevex.jiqimall.ui.view.SimpleSwipeListener;
import com.obvevex.jiqimall.ui.view.SwipeLayout;
import com.obvevex.jiqimall.utility.BitmapHelp;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class SCD_SP_Adapter extends BaseSwipeAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Must not be null, since getCount and getItem use it directly; no method replaces it.
	 */
	private List<SP_Infor>infors;
	private int[] scross;
	private BitmapUtils bitmapUtils;
	private SCD_SP_ListAdpaterCoutroul coutroul;

	public SCD_SP_Adapter(List<SP_Infor>infors,Context context,SCD_SP_ListAdpaterCoutroul coutroul) {
		this.infors=infors;
		this.inflater=LayoutInflater.from(context);
		this.bitmapUtils=BitmapHelp.getBitmapUtils(context);
		this.scross=ToolsUtils.getScreenSize(context);
		this.coutroul=coutroul;
	}

	@Override
	public int getCount() {
		return infors.size();
	}

	@Override
	public SP_Infor getItem(int position) {
		return infors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		View convertView=inflater.inflate(R.layout.scd_sp_item, parent, false);
		return convertView;
	}

	@Override
	public void fillValues(int position, View convertView) {
		// The img_sp view is cast to a TextView here, so the layout must declare a TextView with
		// that id.
		TextView imageView=(TextView) ToolsUtils.getAdapterView(convertView, R.id.img_sp);
		TextView tv_name=(TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_sp_name);
		TextView tv_num=(TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_yb_num);
		// Square at a fifth of the first screen-size value, for example 144 by 144 at 720.
		imageView.getLayoutParams().width=scross[0]/5;
		imageView.getLayoutParams().height=scross[0]/5;
		// Declared final so the delete click below can capture the item this row was bound to.
		final SP_Infor infor=getItem(position);
		tv_name.setText(infor.getGoods_name());
		// The price is converted by ToolsUtils.doubleNum and multiplied by 100 before formatting,
		// so a price of 0.25 shows as 25.
		tv_num.setText(ToolsUtils.formatFloatNumber(ToolsUtils.doubleNum(infor.getGoods_price())*100));
		LinearLayout layout2=(LinearLayout) ToolsUtils.getAdapterView(convertView, R.id.sds);
		layout2.getLayoutParams().width=scross[0]/4;
		SwipeLayout swipeLayout=(SwipeLayout) ToolsUtils.getAdapterView(convertView, getSwipeLayoutResourceId(position));
		swipeLayout.addSwipeListener(new SimpleSwipeListener() {

			@Override
			public void onOpen(SwipeLayout layout) {
			}
		});
		View menu_del=ToolsUtils.getAdapterView(convertView, R.id.menu_del);
		menu_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reports the item bound when the row was last filled, so a recycled row reports
				// its current item.
				coutroul.del(infor);
			}
		});
	}
	
	/**
	 * Implemented by the host to remove the given goods item.
	 */
	public interface SCD_SP_ListAdpaterCoutroul{
		void del(SP_Infor infor);
	}
}
