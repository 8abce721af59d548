package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Agent;

import java.util.List;

/**
 * 已结算的提成：业务代码、店铺、广告金额和提成。
 */
public class MyBonusYesAdapter extends BaseAdapter {
	protected Context context;
	protected List<Agent> ag_List;

	public MyBonusYesAdapter(Context context, List<Agent> ag_List) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_bonus_item, null);
		}
		Agent agent = ag_List.get(position);
		((TextView) convertView.findViewById(R.id.code)).setText(agent.getBusiness_code());
		((TextView) convertView.findViewById(R.id.add_time)).setText(agent.getAdd_time());
		((TextView) convertView.findViewById(R.id.name)).setText(agent.getStore_name());
		((TextView) convertView.findViewById(R.id.price)).setText("广告金额 ¥" + agent.getAd_price());
		((TextView) convertView.findViewById(R.id.predict)).setText("提成 ¥" + agent.getSettlement());
		return convertView;
	}
}
