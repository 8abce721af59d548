/*
 * Lists goods with an image, a name and a review time text whose wording depends on the type
 * chosen at construction. Rows are reused when the list hands back a recycled view. The image is
 * sized from the screen size read in the constructor, and refreshView swaps in a new list.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.SP_Infor;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SH_SP_Adapter extends BaseAdapter {
	private List<SP_Infor>infors;
	private LayoutInflater inflater;
	private int[] scross;
	/**
	 * 1 selects the review-succeeded wording; any other value selects the submitted-for-review
	 * wording.
	 */
	private int type;

	public SH_SP_Adapter(List<SP_Infor>infors,Context context,int type) {
		this.infors=infors;
		this.type=type;
		this.inflater=LayoutInflater.from(context);
		this.scross=ToolsUtils.getScreenSize(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, and its child views are found again on every call.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.sh_sp_item, parent, false);
		}
		ImageView imageView=(ImageView) ToolsUtils.getAdapterView(convertView, R.id.img_sp);
		TextView txtTitle=(TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_sp_name);
		TextView txtTime=(TextView)ToolsUtils.getAdapterView(convertView, R.id.sh_time);
		// Square at a fifth of the first screen-size value, for example 216 by 216 at 1080.
		imageView.getLayoutParams().width=scross[0]/5;
		imageView.getLayoutParams().height=scross[0]/5;
		SP_Infor infor=getItem(position);
		// A null item leaves the row's views unchanged, so a recycled row keeps the previous
		// item's content.
		if(infor!=null){
		ImageLoader.getInstance().displayImage(infor.getGoods_image(), imageView, ImageLoaderUtil.mShopIconLoaderOptions);
		txtTitle.setText(infor.getGoods_name());
		if(type==1){
		// Both wordings put the same add time, formatted by ToolsUtils.TimeSimp, between 于 and the
		// status text.
		txtTime.setText("于"+ToolsUtils.TimeSimp(infor.getGoods_addtime())+"审核成功");
		}else{
		txtTime.setText("于"+ToolsUtils.TimeSimp(infor.getGoods_addtime())+"提交审核");
		}
		}
		return convertView;
	}
	
	/**
	 * A null list is ignored, so the current rows stay and no redraw is triggered.
	 */
	public void refreshView(List<SP_Infor> infors) {
		if (infors != null) {
			this.infors = infors;
			notifyDataSetChanged();
		}
	}


}
