/*
 * Backs a list of agents whose business is in use, each row showing the store name, business code,
 * a status label, the add time, the phone number and the store image. Rows are built with the
 * view-holder pattern. Universal Image Loader fetches the image using the
 * ImageLoaderUtil.mUsershop options, and a tap on the call area dials the store phone through
 * CallUtil. refreshView replaces the list and redraws.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Agent;
import com.obvevex.jiqimall.utility.CallUtil;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BussinessManageUsedAdapter extends BaseAdapter {
	private List<Agent> ag_List;
	private Context context;

	public BussinessManageUsedAdapter(Context context, List<Agent> ag_List) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.business_manage_used_item, null);
			mHolder = new ViewHolder();
			mHolder.name = (TextView) convertView.findViewById(R.id.name);
			mHolder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
			mHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			mHolder.phone = (TextView) convertView.findViewById(R.id.phone);
			mHolder.iv_business = (ImageView) convertView.findViewById(R.id.iv_business);
			mHolder.rl_call = (RelativeLayout) convertView.findViewById(R.id.rl_call);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.name.setText(ag_List.get(position).getStore_name());
		mHolder.tv_code.setText(ag_List.get(position).getBusiness_code());
		// The business state is turned into an int and mapped to a fixed label: 1 merchant bound
		// ad, 2 payment succeeded, 3 agent settlement, 4 finance settlement, 5 finance settlement
		// succeeded.
		switch (ToolsUtils.intNum(ag_List.get(position).getBusiness_state())) {
		case 1:
			mHolder.tv_type.setText("商家绑定广告");
			break;
		case 2:
			mHolder.tv_type.setText("付款成功");
			break;
		case 3:
			mHolder.tv_type.setText("代理人结算");
			break;
		case 4:
			mHolder.tv_type.setText("财务结算");
			break;
		case 5:
			mHolder.tv_type.setText("财务结算成功");
			break;
		}
		mHolder.tv_time.setText(ag_List.get(position).getAdd_time());
		mHolder.phone.setText(ag_List.get(position).getStore_tel());
		ImageLoader.getInstance().displayImage(
				ag_List.get(position).getStore_label(), mHolder.iv_business,
				ImageLoaderUtil.mUsershop);
		// A new listener is set on every bind, so a recycled row dials the number of the agent now
		// at this position, read from ag_List at click time.
		mHolder.rl_call.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CallUtil.call(context, ag_List.get(position).getStore_tel());
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
		TextView tv_code;
		TextView tv_type;
		TextView tv_time;
		TextView phone;
		ImageView iv_business;
		RelativeLayout rl_call;
	}

	/**
	 * A null list is ignored and the current data kept; otherwise the field takes the same list
	 * reference and the list redraws.
	 */
	public void refreshView(List<Agent> mDatas) {
		if (null != mDatas) {
			this.ag_List = mDatas;
			notifyDataSetChanged();
		}
	}
}
