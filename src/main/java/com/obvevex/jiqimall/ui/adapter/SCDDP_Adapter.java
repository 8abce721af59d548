/*
 * Shows a fixed number of swipeable rows with no backing data. Each row's image and hidden menu
 * area are sized from the screen size taken once in the constructor. Tapping a row's delete menu
 * calls back to the host through the single-method interface.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.ui.view.RoundedCornerImageView;
import com.obvevex.jiqimall.ui.view.SimpleSwipeListener;
import com.obvevex.jiqimall.ui.view.SwipeLayout;
import com.obvevex.jiqimall.utility.ToolsUtils;

public class SCDDP_Adapter extends BaseSwipeAdapter {
	
	private LayoutInflater inflater;
	private int[] src;
	/**
	 * Row count fixed at construction; rows carry no item, so getItem gives null and getItemId
	 * gives 0.
	 */
	private int num;
	private SCDDP_ListAdpaterCoutroul coutroul;

	public SCDDP_Adapter(int num,Context context,SCDDP_ListAdpaterCoutroul coutroul) {
		this.inflater=LayoutInflater.from(context);
		this.src=ToolsUtils.getScreenSize(context);
		this.coutroul=coutroul;
		this.num=num;
	}

	@Override
	public int getCount() {
		return num;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		// Inflated against the parent without attaching, so the layout's own params apply before
		// the list adds the row.
		View convertView=inflater.inflate(R.layout.dp_item, parent, false);
		return convertView;
	}

	@Override
	public void fillValues(int position, View convertView) {
        RoundedCornerImageView imageView=(RoundedCornerImageView) ToolsUtils.getAdapterView(convertView, R.id.img_gg);
        // With a first screen-size value of 1080, the image becomes 216 by 216 and the swipe menu
        // area below becomes 270 wide.
        if(src!=null&&src.length>0){
        	imageView.getLayoutParams().width=src[0]/5;
        	imageView.getLayoutParams().height=src[0]/5;
        }
        LinearLayout layout2=(LinearLayout) ToolsUtils.getAdapterView(convertView, R.id.sds);
        layout2.getLayoutParams().width=src[0]/4;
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
				// The callback gets no position or item, so the host cannot tell from it which row
				// was tapped.
				coutroul.del();
			}
		});
	}
	
	/**
	 * Implemented by the host to act on a row's delete tap.
	 */
	public interface SCDDP_ListAdpaterCoutroul{
		void del();
	}
}
