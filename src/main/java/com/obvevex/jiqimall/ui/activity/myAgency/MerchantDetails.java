/*
 * Shows one Agent's store details and ad totals, taken from the Serializable extra "obj" of the
 * launching intent, and lets the user call the store or go back. onCreate must inflate the layout
 * and run ViewUtils.inject before initDate, since the @ViewInject fields stay null until
 * injection. The same injection wires onClick to the back and call views through the @OnClick
 * annotation.
 */
package com.obvevex.jiqimall.ui.activity.myAgency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Agent;
import com.obvevex.jiqimall.utility.CallUtil;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MerchantDetails extends Activity implements View.OnClickListener
{
	@ViewInject(R.id.title_top)
	private TextView title_top;
	@ViewInject(R.id.iv_business)
	private ImageView iv_business;
	@ViewInject(R.id.name)
	private TextView name;
	@ViewInject(R.id.phone)
	private TextView phone;
	@ViewInject(R.id.adress)
	private TextView adress;
	@ViewInject(R.id.num)
	private TextView num;
	@ViewInject(R.id.allprice)
	private TextView allprice;
	@ViewInject(R.id.price)
	private TextView price;
	@ViewInject(R.id.money)
	private TextView money;
	@ViewInject(R.id.first_time)
	private TextView first_time;
	@ViewInject(R.id.near_time)
	private TextView near_time;

	private Intent it;
	private Agent agent;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_details);
		ViewUtils.inject(this);
		it = this.getIntent();
		// initDate reads from agent on every line, so the intent has to carry this extra.
		agent = (Agent) it.getSerializableExtra("obj");
		initDate();
	}

	private void initDate()
	{
		title_top.setText("详情");
		ImageLoader.getInstance().displayImage(
				agent.getStore_label(), iv_business,
				ImageLoaderUtil.mUsershop);
		name.setText(agent.getStore_name());
		phone.setText(agent.getStore_tel());
		adress.setText(agent.getStore_address());
		// The ad count gets the 次 suffix, and amounts are formatted by ToolsUtils.doubleNum and
		// shown with the 元 suffix.
		num.setText(agent.getAd_count() + "次");
		allprice.setText(ToolsUtils.doubleNum(agent.getAd_goods_amount())
				+ ToolsUtils.doubleNum(agent.getAd_cash_amount()) + "元");
		price.setText(ToolsUtils.doubleNum(agent.getAd_goods_amount()) + "元");
		money.setText(ToolsUtils.doubleNum(agent.getAd_cash_amount()) + "元");
		first_time.setText(agent.getAd_first_release());
		near_time.setText(agent.getAd_last_release());
	}

	@OnClick({ R.id.img_left, R.id.rl_call })
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.rl_call:
			// Dials the same store number that is shown in the phone field.
			CallUtil.call(this, agent.getStore_tel());
			break;
		case R.id.img_left:
			finish();
			break;
		}
	}
}
