/*
 * Binds each Agent to a my_bonus_item row: business code, time, store name, and the ad amount and
 * commission prefixed with ¥. For example, ad price 100 shows 广告金额 ¥100.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Agent;

import java.util.List;

/**
 * 已结算的提成：业务代码、店铺、广告金额和提成。
 */
public class MyBonusYesAdapter extends CommonAdapter<Agent> {

	public MyBonusYesAdapter(Context context, List<Agent> ag_List) {
		super(context, ag_List, R.layout.my_bonus_item);
	}

	/**
	 * Subclasses call this first and then add to the row.
	 */
	@Override
	public void convert(ViewHolder holder, Agent agent, int position) {
		holder.setText(R.id.code, agent.getBusiness_code());
		holder.setText(R.id.add_time, agent.getAdd_time());
		holder.setText(R.id.name, agent.getStore_name());
		holder.setText(R.id.price, "广告金额 ¥" + agent.getAd_price());
		holder.setText(R.id.predict, "提成 ¥" + agent.getSettlement());
	}
}
