/*
 * Menu screen for project work. Nine text entries in three groups (project tenders, equipment
 * tenders and my bids) each open the same child activity with an integer "type" extra from 1 to 9
 * that tells the entries apart. initView binds the views, routes every click to this activity's
 * onClick, hides the right header button and sets the title. The back image closes the screen.
 */
package com.obvevex.jiqimall.ui.activity.grounding_engineering;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;

/**
 * 接工程
 * 
 */
public class GroundingEngineering_Main extends Activity implements
		View.OnClickListener {

	private ImageView img_btn_left;// 返回
	private TextView imgRight, txtTitle;// 右侧按钮，标题
	/*********** 工程招投标 **************/
	private TextView Engineering_construction, Equipment_purchase, // 工程建设，设备采购
			Other_projects, // 其他招标
			/*********** 设备招投标 **************/
			Engineering_bidding, Equipment_bidding, // 工程招标，设备招标
			Other_tender, // 其他招标
			/******************* 我的投标 ***************/
			Project_bid, Equipment_bid, // 工程投标，设备投标
			Other_bid;// 其他投标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groundingenineering_main);
		initView();
	}

	/**
	 * Every listed view must exist in the layout, since each lookup result is used directly to
	 * register this activity as its click listener.
	 */
	private void initView() {
		imgRight = (TextView) findViewById(R.id.txt_btn_right);
		txtTitle = (TextView) findViewById(R.id.txt_title_top);
		Engineering_construction = (TextView) findViewById(R.id.Engineering_construction);
		Equipment_purchase = (TextView) findViewById(R.id.Equipment_purchase);
		Other_projects = (TextView) findViewById(R.id.Other_projects);
		Engineering_bidding = (TextView) findViewById(R.id.Engineering_bidding);
		Equipment_bidding = (TextView) findViewById(R.id.Equipment_bidding);
		Other_tender = (TextView) findViewById(R.id.Other_tender);
		Project_bid = (TextView) findViewById(R.id.Project_bid);
		Equipment_bid = (TextView) findViewById(R.id.Equipment_bid);
		Other_bid = (TextView) findViewById(R.id.Other_bid);
		img_btn_left = (ImageView) findViewById(R.id.img_btn_left);
		Engineering_construction.setOnClickListener(this);
		Equipment_purchase.setOnClickListener(this);
		Other_projects.setOnClickListener(this);
		Engineering_bidding.setOnClickListener(this);
		Equipment_bidding.setOnClickListener(this);
		Other_tender.setOnClickListener(this);
		Project_bid.setOnClickListener(this);
		Equipment_bid.setOnClickListener(this);
		Other_bid.setOnClickListener(this);
		img_btn_left.setOnClickListener(this);
		// INVISIBLE rather than GONE keeps the button's space, so the title stays where the layout
		// places it.
		imgRight.setVisibility(View.INVISIBLE);
		txtTitle.setText("接工程");
	}

	@Override
	public void onClick(View v) {
		// One intent is built before the switch and shared by all nine entries, with only the type
		// extra differing. For back or unknown ids it is simply dropped.
		Intent intent = new Intent(this, GroundingEngineering_Child.class);
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.Engineering_construction:
			// Types follow screen order: 1–3 for the first group, 4–6 for the second and 7–9 for
			// the bids. They are stored as int extras, so the child must read them as ints.
			intent.putExtra("type", 1);
			startActivity(intent);
			break;

		case R.id.Equipment_purchase:
			intent.putExtra("type", 2);
			startActivity(intent);
			break;

		case R.id.Other_projects:
			intent.putExtra("type", 3);
			startActivity(intent);
			break;
		case R.id.Engineering_bidding:
			intent.putExtra("type", 4);
			startActivity(intent);
			break;

		case R.id.Equipment_bidding:
			intent.putExtra("type", 5);
			startActivity(intent);
			break;

		case R.id.Other_tender:
			intent.putExtra("type", 6);
			startActivity(intent);
			break;
		case R.id.Project_bid:
			intent.putExtra("type", 7);
			startActivity(intent);
			break;

		case R.id.Equipment_bid:
			intent.putExtra("type", 8);
			startActivity(intent);
			break;

		case R.id.Other_bid:
			intent.putExtra("type", 9);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
