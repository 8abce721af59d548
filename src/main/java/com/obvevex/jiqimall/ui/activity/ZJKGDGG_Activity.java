/*
 * Screen for recently viewed adverts: initView sets the title, hides the right button and removes
 * list dividers, and the back button finishes the activity. It implements SCDGG_Adapter's
 * callback, where del lowers the counter num, starting from 5, and never lets it drop below 0.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.ui.adapter.SCDGG_Adapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ZJKGDGG_Activity extends Activity implements View.OnClickListener,SCDGG_Adapter.SCDGG_ListAdpaterCoutroul{
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;	
	@ViewInject(R.id.list)
	private ListView listView;
	
	/**
	 * Starts at 5, and each del call lowers it by one. After five calls it is 0, and a sixth call
	 * leaves it at 0.
	 */
	private int num=5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scdgg_);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		txtTitle.setText("最近看过的广告");
		imgRight.setVisibility(View.INVISIBLE);
		listView.setDividerHeight(0);
	}

	@OnClick({R.id.img_btn_left})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void del() {
		if (num>=1) {
			num--;
		}
		
	}
	}
