/*
 * Menu of four ad lists and a back icon. Each list row opens goldMiner_ad with a header text and a
 * type number: 4 for admanaher_adplaying, 5 for admanaher_adplayed, 1 for admanaher_adauditting
 * and 2 for admanaher_adunaudit. goldMiner_ad sends that number to the server and allows editing
 * only for types 1 and 2.
 */
package com.obvevex.jiqimall.ui.activity.gold_miner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.jiqimall.R;

/**
 * 广告管理
 */
public class goldMiner_manager extends FragmentActivity implements
		OnClickListener {

	private ImageView iv_back;
	private TextView tableName;
	private LinearLayout ad_playing;
	private LinearLayout ad_played;
	private LinearLayout ad_auditting;
	private LinearLayout ad_unaudit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gd_fa_manager);
		initview();
	}

	private void initview() {
		iv_back = (ImageView) findViewById(R.id.gd_fa_back);
		tableName = (TextView) findViewById(R.id.tv_gd_faheader);
		ad_playing = (LinearLayout) findViewById(R.id.admanaher_adplaying);
		ad_played = (LinearLayout) findViewById(R.id.admanaher_adplayed);
		ad_auditting = (LinearLayout) findViewById(R.id.admanaher_adauditting);
		ad_unaudit = (LinearLayout) findViewById(R.id.admanaher_adunaudit);
		tableName.setText("广告管理");
		iv_back.setOnClickListener(this);
		ad_playing.setOnClickListener(this);
		ad_played.setOnClickListener(this);
		ad_auditting.setOnClickListener(this);
		ad_unaudit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent is built for each click, and only the row cases fill it in; the back case
		// leaves it unused.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.gd_fa_back:
			finish();
			break;
		// The type value chooses which ads goldMiner_ad requests, and the header text is shown
		// exactly as passed.
		case R.id.admanaher_adplaying:
			intent.setClass(goldMiner_manager.this, goldMiner_ad.class);
			intent.putExtra("tablename", "正在播放的广告");
			intent.putExtra("type", 4);
			startActivity(intent);
			break;
		case R.id.admanaher_adplayed:
			intent.setClass(goldMiner_manager.this, goldMiner_ad.class);
			intent.putExtra("tablename", "已播完的广告");
			intent.putExtra("type", 5);
			startActivity(intent);
			break;
		case R.id.admanaher_adauditting:
			intent.setClass(goldMiner_manager.this, goldMiner_ad.class);
			intent.putExtra("tablename", "审核中的广告");
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.admanaher_adunaudit:
			intent.setClass(goldMiner_manager.this, goldMiner_ad.class);
			intent.putExtra("tablename", "审核未通过的广告");
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
