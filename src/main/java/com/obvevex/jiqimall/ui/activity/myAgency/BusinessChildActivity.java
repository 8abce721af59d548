/*
 * Shows one titled image chosen by the integer extra type, which BusinessRuleActivity sets to a
 * value from 1 to 4. The back arrow closes the screen.
 */
package com.obvevex.jiqimall.ui.activity.myAgency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class BusinessChildActivity extends Activity implements OnClickListener{
	
	private Intent intent;
	@ViewInject(R.id.title_top)
	private TextView title_top;
	@ViewInject(R.id.iv)
	private ImageView iv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.a_image);
		ViewUtils.inject(this);
		// Kept in a field so initDate can read the launch extras once injection is done.
		intent = getIntent();
		initDate();
	}
	private void initDate() {
		// The launching intent must carry a type extra. For example, type 3 sets the title 业务规范
		// and drawable ywgf1. A value outside 1 to 4 leaves the title and image as the layout
		// defines them.
		switch (intent.getExtras().getInt("type")) {
		case 1://流程
			title_top.setText("业务流程");
			iv.setImageDrawable(getResources().getDrawable(R.drawable.ywlc1));
			break;
		case 2://提成
			title_top.setText("业务提成");
			iv.setImageDrawable(getResources().getDrawable(R.drawable.ywtc1));
			break;
		case 3://规范
			title_top.setText("业务规范");
			iv.setImageDrawable(getResources().getDrawable(R.drawable.ywgf1));
			break;
		case 4://禁止
			title_top.setText("业务禁止");
			iv.setImageDrawable(getResources().getDrawable(R.drawable.ywjz1));
			break;

		default:
			break;
		}
	}
	
	@OnClick({R.id.img_left})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_left:
			finish();
			break;
		default:
			break;
		}	
	}
}
