/*
 * Shows the business rules screen with four image buttons. Each button opens BusinessChildActivity
 * with a type from 1 to 4, so one class displays all four detail pages, and the back arrow
 * finishes this screen.
 */
package com.obvevex.jiqimall.ui.activity.myAgency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * file name: BusinessRuleActivity.java
 * @note  业务规则
 */
public class BusinessRuleActivity extends Activity implements OnClickListener{
	
	private Intent intent;
	@ViewInject(R.id.title_top)
	private TextView title_top;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.business_rule);
		ViewUtils.inject(this);
		title_top.setText("业务规则");
	}
	
	
	/**
	 * xUtils binds this in onCreate through ViewUtils.inject; iv1 through iv4 map in order to type
	 * values 1 through 4.
	 */
	@OnClick({R.id.iv1,R.id.iv2,R.id.iv3,R.id.iv4,R.id.img_left})
	public void onClick(View v) {
		// A fresh Intent is built on each click, so a type extra from an earlier tap never carries
		// over.
		intent = new Intent();
		switch (v.getId()) {
		case R.id.iv1://流程
			// setClass takes only the package from the context; the launch itself goes through
			// this activity's startActivity, and BusinessChildActivity reads only the type value.
			intent.setClass(getApplicationContext(), BusinessChildActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.iv2://提成
			intent.setClass(getApplicationContext(), BusinessChildActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		case R.id.iv3://规范
			intent.setClass(getApplicationContext(), BusinessChildActivity.class);
			intent.putExtra("type", 3);
			startActivity(intent);
			break;
		case R.id.iv4://禁止
			intent.setClass(getApplicationContext(), BusinessChildActivity.class);
			intent.putExtra("type", 4);
			startActivity(intent);
			break;
		case R.id.img_left:
			finish();
			break;
		default:
			break;
		}
	}
}
