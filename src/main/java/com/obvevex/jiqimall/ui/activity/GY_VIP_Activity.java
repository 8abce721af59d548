/*
 * Static privileges info page: after view injection, initView sets the title and hides the
 * right-hand button, and tapping back finishes the activity.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class GY_VIP_Activity extends Activity implements View.OnClickListener{

	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gy__vip_);
		// Fills the annotated fields; initView would hit null views without this call.
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		txtTitle.setText("关于特权");
		imgRight.setVisibility(View.INVISIBLE);
	}
	
	@OnClick(R.id.img_btn_left)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		}
	}
}
