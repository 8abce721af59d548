package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Agent;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;

import java.util.List;

/**
 * 商家推荐：店铺、联系人和所在地区。
 */
public class MerchantRecommendAdapter extends BaseAdapter {
	private Context context;
	private List<Agent> ag_List;

	public MerchantRecommendAdapter(Context context, List<Agent> ag_List) {
		this.context = context;
		this.ag_List = ag_List;
	}

	@Override
	public int getCount() {
		return ag_List == null ? 0 : ag_List.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.merchant_item, null);
			mHolder = new ViewHolder();
			mHolder.iv_business = (ImageView) convertView.findViewById(R.id.iv_business);
			mHolder.name = (TextView) convertView.findViewById(R.id.name);
			mHolder.info1 = (TextView) convertView.findViewById(R.id.info1);
			mHolder.info2 = (TextView) convertView.findViewById(R.id.info2);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		Agent agent = ag_List.get(position);
		ImageLoader.getInstance().displayImage(agent.getStore_label(), mHolder.iv_business, ImageLoaderUtil.mUsershop);
		mHolder.name.setText(agent.getStore_name());
		mHolder.info1.setText("联系人：" + agent.getContacts_name() + "  " + agent.getContacts_phone());
		mHolder.info2.setText(agent.getArea_info());
		return convertView;
	}

	private static class ViewHolder {
		ImageView iv_business;
		TextView name, info1, info2;
	}

	public void refreshView(List<Agent> mDatas) {
		if (null != mDatas) {
			this.ag_List = mDatas;
			notifyDataSetChanged();
		}
	}
}
