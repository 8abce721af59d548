/*
 * Lists goods as swipeable rows with an image and a name, drawn from a list of SP_Infor. The
 * screen size is read once in the constructor and used to size each row's image and its hidden
 * menu. A tap on a row's delete menu is reported to the host through a callback interface.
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
import com.obvevex.jiqimall.ui.view.RoundedCornerImageView;
import com.obvevex.jiqimall.ui.view.SimpleSwipeListener;
import com.obvevex.jiqimall.ui.view.SwipeLayout;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SCDGG_Adapter extends BaseSwipeAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Must not be null: getCount calls size() on it directly, and no method replaces it after
	 * construction.
	 */
	private List<SP_Infor>good_Info;
	private int[] src;
	private SCDGG_ListAdpaterCoutroul coutroul;

	public SCDGG_Adapter(List<SP_Infor>good_Info,Context context,SCDGG_ListAdpaterCoutroul coutrou) {
		this.inflater=LayoutInflater.from(context);
		this.src=ToolsUtils.getScreenSize(context);
		this.coutroul=coutrou;
		this.good_Info=good_Info;
	}

	@Override
	public int getCount() {
		// The row count follows the list given at construction, so changes to that same list show
		// after notifyDataSetChanged.
		return good_Info.size();
	}

	@Override
	public SP_Infor getItem(int position) {
		return good_Info.get(position);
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
		View convertView=inflater.inflate(R.layout.gg_item, parent, false);
		return convertView;
	}

	@Override
	public void fillValues(int position, View convertView) {
		RoundedCornerImageView imageView=(RoundedCornerImageView) ToolsUtils.getAdapterView(convertView, R.id.img_gg);
		TextView tv_name=(TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_gg_name);
		// The item is read by position, so the row binds to whatever sits at that index when
		// fillValues runs.
		SP_Infor goods_Infor=getItem(position);
		// The goods image loads asynchronously through the shared ImageLoader with the user shop
		// options.
		ImageLoader.getInstance().displayImage(
				goods_Infor.getGoods_image(), imageView,
				ImageLoaderUtil.mUsershop);
		tv_name.setText(goods_Infor.getGoods_name());
        // The image is made square at a fifth of the first screen-size value, for example 200 by
        // 200 at 1000, and the menu area a quarter, 250.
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
				// As in the other swipe lists, the delete callback receives no argument.
				coutroul.del();
			}
		});
	}
	
	public interface SCDGG_ListAdpaterCoutroul{
		void del();
	}
}
