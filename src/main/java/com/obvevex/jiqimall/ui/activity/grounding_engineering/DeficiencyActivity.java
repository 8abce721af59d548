/*
 * Shows an "insufficient balance" panel for one of three payment kinds, chosen by the "type"
 * string extra: 1 is cash, 2 is gold coins, 3 is silver coins. onCreate sizes the panel and fills
 * the title, the balance from the "qian" extra and a fixed price. It then shows only the option
 * rows that fit that kind. onClick is bound through xUtils annotations and sends each row to
 * another activity or closes the screen. The intent field first holds the launching intent, then
 * each new outgoing one.
 */
package com.obvevex.jiqimall.ui.activity.grounding_engineering;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.ui.activity.GMJB_Activity;
import com.obvevex.jiqimall.ui.activity.MyCenterActivity;
import com.obvevex.jiqimall.ui.activity.gold_miner.GoldMinerSilverActivity;
import com.obvevex.jiqimall.ui.activity.invite.invite_huoban_main;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class DeficiencyActivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.asset)
	private TextView asset;
	@ViewInject(R.id.rubbish)
	private TextView rubbish;
	@ViewInject(R.id.rl_partners)
	private LinearLayout rl_partners;
	@ViewInject(R.id.rl_data)
	private LinearLayout rl_data;
	@ViewInject(R.id.rl_gold)
	private LinearLayout rl_gold;
	@ViewInject(R.id.rl_ad)
	private LinearLayout rl_ad;
	@ViewInject(R.id.rl_other)
	private LinearLayout rl_other;
	@ViewInject(R.id.gg)
	private LinearLayout gg;
	@ViewInject(R.id.tv)
	private TextView tv;
	@ViewInject(R.id.price)
	private TextView price;

	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deficiency);
		ViewUtils.inject(this);
		// Sets the panel height to half the second value returned by ToolsUtils.getScreenSize,
		// using integer division: 1920 gives 960 px. This must run after inject so that gg is
		// bound.
		ViewGroup.LayoutParams params = gg.getLayoutParams();
		params.height = ToolsUtils.getScreenSize(this)[1] / 2;
		gg.setLayoutParams(params);
		intent = getIntent();
		// The type extra is a string converted by ToolsUtils.intNum. Any result other than 1, 2 or
		// 3 leaves the layout's default texts and visibility untouched.
		switch (ToolsUtils.intNum(intent.getStringExtra("type"))) {
		case 1:
			title.setText("现金账户余额不足");
			asset.setText("¥ " + intent.getStringExtra("qian"));
			tv.setText("本单应付");
			price.setText("¥ 1.00");
			// The cash case hides the hint text and every earn-more row, leaving only the
			// other-payment row.
			rubbish.setVisibility(View.GONE);
			rl_partners.setVisibility(View.GONE);
			rl_data.setVisibility(View.GONE);
			rl_gold.setVisibility(View.GONE);
			rl_ad.setVisibility(View.GONE);
			break;
		case 2:
			title.setText("金币余额不足");
			asset.setText(intent.getStringExtra("qian") + "金币");
			tv.setText("本单兑换");
			price.setText("100金币");
			rubbish.setText("您可通过邀请伙伴等赚取金币，也可选择其他支付方式");
			rl_partners.setVisibility(View.VISIBLE);
			rl_data.setVisibility(View.VISIBLE);
			rl_gold.setVisibility(View.VISIBLE);
			// Gold coins offer the partners, data and gold rows but no ad row; silver coins below
			// offer only the partners and ad rows.
			rl_ad.setVisibility(View.GONE);
			break;
		case 3:
			title.setText("银币余额不足");
			asset.setText(intent.getStringExtra("qian") + "银币");
			tv.setText("本单兑换");
			price.setText("100银币");
			rubbish.setText("您可通过邀请伙伴或看广告赚取银币，也可选择其他支付方式");
			rl_partners.setVisibility(View.VISIBLE);
			rl_data.setVisibility(View.GONE);
			rl_gold.setVisibility(View.GONE);
			rl_ad.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

	}

	/**
	 * xUtils binds these ids to this method during ViewUtils.inject, so no setOnClickListener
	 * calls are needed.
	 */
	@OnClick({ R.id.back, R.id.rl_partners, R.id.rl_data, R.id.rl_gold,
			R.id.rl_ad, R.id.rl_other })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rl_partners:
			intent = new Intent(this, invite_huoban_main.class);
			startActivity(intent);
			break;
		case R.id.rl_data:
			intent = new Intent(this, MyCenterActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_gold:
			intent = new Intent(this, GMJB_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_ad:
			intent = new Intent(this, GoldMinerSilverActivity.class);
			intent.putExtra("jinbi", "");
			startActivity(intent);
			break;
		// The other-payment row just closes this panel and returns to the previous screen.
		case R.id.rl_other:
			finish();
			break;
		default:
			break;
		}
	}

}
