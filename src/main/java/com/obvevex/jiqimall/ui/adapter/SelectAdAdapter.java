/*
 * Lists Agent entries with their store name, business code, ad name and store label image. A view
 * holder means each inflated row looks up its child views only once. refreshView replaces the
 * backing list and redraws.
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
import com.obvevex.jiqimall.bean.Agent;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SelectAdAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Backing list; the count and each row are read from it by position.
	 */
	private List<Agent> ag_List;
	
	public SelectAdAdapter(Context context,List<Agent> ag_List){
		this.context = context;
		this.ag_List = ag_List;
	}
	@Override
	public int getCount() {
		return ag_List.size();
	}

	@Override
	public Agent getItem(int position) {
		return ag_List.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A new row has its child views found and stored in a ViewHolder tag, and a recycled row
		// reuses the holder from its tag. The tag must therefore be set whenever a row is created.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.select_ad_item, null);
			mHolder = new ViewHolder();
			mHolder.name = (TextView) convertView.findViewById(R.id.name); 
			mHolder.code = (TextView) convertView.findViewById(R.id.code);
            mHolder.title = (TextView) convertView.findViewById(R.id.title);
            mHolder.iv_business = (ImageView) convertView.findViewById(R.id.iv_business);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.name.setText(ag_List.get(position).getStore_name());
		mHolder.code.setText(ag_List.get(position).getBusiness_code());
		mHolder.title.setText(ag_List.get(position).getAd_name());
		ImageLoader.getInstance().displayImage(
				 ag_List.get(position).getStore_label(),
				mHolder.iv_business, ImageLoaderUtil.mUsershop);
		return convertView;
	}
	/**
	 * Caches the four child views of one row.
	 */
	static class ViewHolder{
		TextView name,code,title;
		ImageView iv_business;
	}
	public void refreshView(List<Agent> mDatas){
		// A null list is ignored and the previous entries stay shown.
		if(mDatas!=null){
			this.ag_List = mDatas;
			this.notifyDataSetChanged();
		}
	}
	
}
