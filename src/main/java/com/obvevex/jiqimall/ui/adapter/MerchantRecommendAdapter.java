/*
 * Merchant recommendation list that reuses MerchantAdapter's rows and replaces both text lines
 * with the contact's name and phone and the area.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;

import com.obvevex.jiqimall.bean.Agent;

import java.util.List;

/**
 * 商家推荐：店铺、联系人和所在地区（行同 MerchantAdapter）。
 */
public class MerchantRecommendAdapter extends MerchantAdapter {

	public MerchantRecommendAdapter(Context context, List<Agent> ag_List) {
		super(context, ag_List);
	}

	@Override
	protected String info1(Agent agent) {
		return "联系人：" + agent.getContacts_name() + "  " + agent.getContacts_phone();
	}

	@Override
	protected String info2(Agent agent) {
		return agent.getArea_info();
	}
}
