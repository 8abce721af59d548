/*
 * Self-service trading hub: one image button opens WantedActivity, another opens
 * SaleOrRentActivity, and the back image finishes the activity. The views are found with
 * findViewById, and the activity itself is their click listener.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;

/**
 * 自助交易
 */
public class Self_Help extends Activity implements View.OnClickListener {
	private ImageView want, rent, back;
	private TextView tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.self_help_sell_activity);
		rent = (ImageView) findViewById(R.id.rent);
		want = (ImageView) findViewById(R.id.want);
		back = (ImageView) findViewById(R.id.gd_fa_back);
		tv_title = (TextView) findViewById(R.id.tv_gd_faheader);
		tv_title.setText("自助交易");
		rent.setOnClickListener(this);
		want.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent is created per click and given a target with setClass; the back case finishes
		// without using it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.want:// 我要
			intent.setClass(this, WantedActivity.class);
			startActivity(intent);
			break;
		case R.id.rent:// 我要出(租)售
			intent.setClass(this, SaleOrRentActivity.class);
			startActivity(intent);
			break;
		case R.id.gd_fa_back:
			finish();
			break;
		}

	}

}
