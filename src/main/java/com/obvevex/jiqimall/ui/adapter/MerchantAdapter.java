/*
 * Merchant list adapter: each row shows the store logo and name plus two text lines built by info1
 * and info2, which subclasses override to change what the row says.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Agent;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.ToolsUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 我的商户：店铺、投放次数和广告总额。
 */
public class MerchantAdapter extends CommonAdapter<Agent> {

	public MerchantAdapter(Context context, List<Agent> ag_List) {
		super(context, ag_List, R.layout.merchant_item);
	}

	@Override
	public void convert(ViewHolder holder, Agent agent, int position) {
		ImageLoader.getInstance().displayImage(agent.getStore_label(), (ImageView) holder.getView(R.id.iv_business), ImageLoaderUtil.mUsershop);
		holder.setText(R.id.name, agent.getStore_name());
		holder.setText(R.id.info1, info1(agent));
		holder.setText(R.id.info2, info2(agent));
	}

	protected String info1(Agent agent) {
		return "投放广告" + agent.getAd_count() + "次";
	}

	protected String info2(Agent agent) {
		// Adding BigDecimals built from each double's string form avoids binary rounding, so 0.1
		// plus 0.2 gives 0.3 rather than 0.30000000000000004; toPlainString keeps the sum out of
		// exponent notation.
		return "广告总额" + BigDecimal.valueOf(ToolsUtils.doubleNum(agent.getAd_goods_amount())).add(BigDecimal.valueOf(ToolsUtils.doubleNum(agent.getAd_cash_amount()))).toPlainString() + "元";
	}

	public void refreshView(List<Agent> mDatas) {
		// A null list is ignored, so the current rows stay on screen.
		if (null != mDatas) {
			updateList(mDatas);
		}
	}
}
