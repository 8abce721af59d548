/*
 * Builds the agency menu screen: it finds the title, the right header view, the back arrow and
 * eight row layouts, then routes every click through one onClick switch. Each row id starts a
 * different activity with a plain intent that carries no extras, and the back arrow finishes this
 * screen. An id with no case falls to default and does nothing.
 */
package com.obvevex.jiqimall.ui.activity.myAgency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.ui.activity.SuggestActivity;
import com.obvevex.jiqimall.ui.activity.message_center.Message_center_mainActivity;

public class Agency_main extends Activity implements OnClickListener {
	private TextView txtTitle;
	private TextView imgRight;
	private ImageView imgLeft;
	/**
	 * Rows are told apart in onClick by view id, not by field. Adding a row needs a lookup and
	 * listener in setdata as well as a case in onClick.
	 */
	private RelativeLayout hydj_rl,tysz_rl,wddd_rl,wdgz_rl,wdqz_rl,wdshdd_rl,
		rl_feedback,wddl_rl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_agency);
		setdata();
	}
	private void setdata() {
		txtTitle=(TextView)findViewById(R.id.txt_title_top);
		// The right header slot is a TextView. It is made INVISIBLE below, so it stays hidden but
		// keeps its space in the layout.
		imgRight=(TextView)findViewById(R.id.txt_btn_right);
		imgLeft=(ImageView)findViewById(R.id.img_btn_left);
		hydj_rl=(RelativeLayout)findViewById(R.id.rl_hydj);
		tysz_rl=(RelativeLayout)findViewById(R.id.rl_msg_notify);
		wddd_rl=(RelativeLayout)findViewById(R.id.rl_wddd);
		wdgz_rl=(RelativeLayout)findViewById(R.id.rl_wdgz);
		wdqz_rl=(RelativeLayout)findViewById(R.id.rl_wdqz);
		wdshdd_rl=(RelativeLayout)findViewById(R.id.rl_wdshdd);
		rl_feedback=(RelativeLayout)findViewById(R.id.rl_feedback);
		wddl_rl=(RelativeLayout)findViewById(R.id.rl_wddl);
		imgRight.setVisibility(View.INVISIBLE);
		txtTitle.setText("我的代理");
		
		// This activity is the only listener for all nine views; a row with a case in onClick but
		// no registration here stays inert.
		imgLeft.setOnClickListener(this);
		hydj_rl.setOnClickListener(this);
		tysz_rl.setOnClickListener(this);
		wddd_rl.setOnClickListener(this);
		wdgz_rl.setOnClickListener(this);
		wdqz_rl.setOnClickListener(this);
		wdshdd_rl.setOnClickListener(this);
		rl_feedback.setOnClickListener(this);
		wddl_rl.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.rl_hydj:
			// Each case maps an id to a fixed target class; for example, rl_wdqz opens
			// AdBusinessActvity and rl_wddd opens SelectAdActivity.
			Intent intent=new Intent(Agency_main.this,myId.class);
			startActivity(intent);
			break;
		case R.id.rl_wdqz:
			Intent intent2=new Intent(Agency_main.this,AdBusinessActvity.class);
			startActivity(intent2);
			break;
		case R.id.rl_wddd:
			Intent intent3=new Intent(Agency_main.this,SelectAdActivity.class);
			startActivity(intent3);
			break;
		case R.id.rl_wdshdd:
			Intent intent4=new Intent(Agency_main.this,MerchantRecommendActivity.class);
			startActivity(intent4);
			break;
		case R.id.rl_wdgz:
			Intent intent5=new Intent(Agency_main.this,BusinessRuleActivity.class);
			startActivity(intent5);
			break;
		case R.id.rl_wddl:
			Intent intent6=new Intent(Agency_main.this,MyBonusActivity.class);
			startActivity(intent6);
			break;
		case R.id.rl_msg_notify:
			Intent intent7=new Intent(Agency_main.this,Message_center_mainActivity.class);
			startActivity(intent7);
			break;
		case R.id.rl_feedback:
			Intent intent8=new Intent(Agency_main.this,SuggestActivity.class);
			startActivity(intent8);
			break;
		default:
			break;
		}
	}
}
