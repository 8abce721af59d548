/*
 * Shows the gold mine menu with the right title button hidden; its rows open the gold coin, WDYB
 * and GYWJK screens, and back closes it.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 我的金矿
 * 
 */
public class WDJK_Activity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;

	private Context context;
	/**
	 * Overwritten on each click and not read afterwards in this class.
	 */
	private Intent intent;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdjk);
		ViewUtils.inject(this);
		context = WDJK_Activity.this;
		initView();
	}

	private void initView() {
		txtTitle.setText("我的金矿");
		imgRight.setVisibility(View.INVISIBLE);
	}

	/**
	 * Each of the three rows starts a new activity on top of this one without finishing it, so
	 * pressing back there returns here.
	 */
	@OnClick({ R.id.img_btn_left, R.id.rl_wdjb, R.id.rl_wdyb, R.id.rl_gywjk })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.rl_wdjb:
			intent = new Intent(context, WDJB_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_wdyb:
			intent = new Intent(context, WDYB_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_gywjk:
			intent = new Intent(context, GYWJK_Activity.class);
			startActivity(intent);
			break;

		}

	}
}
