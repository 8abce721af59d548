/*
 * Shows a code detail screen titled 广告业务 with TextViews for the code, its add time, its send time
 * and its state. All four are filled in initDate from fixed values, and the back arrow closes the
 * screen.
 */
package com.obvevex.jiqimall.ui.activity.myAgency;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class CodeDetailsActivity extends Activity implements OnClickListener{
	
	@ViewInject(R.id.title_top)
	private TextView title_top;
	@ViewInject(R.id.code)
	private TextView code;
	@ViewInject(R.id.add_time)
	private TextView add_time;
	@ViewInject(R.id.send_time)
	private TextView send_time;
	@ViewInject(R.id.code_state)
	private TextView code_state;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.code_details);
		ViewUtils.inject(this);
		// Must follow ViewUtils.inject, because initDate writes to injected TextViews that are
		// null before it runs.
		initDate();
	}
	private void initDate() {
		title_top.setText("广告业务");
		code.setText("");
		add_time.setText("");
		send_time.setText("");
		code_state.setText("");
	}
	
	/**
	 * img_left is the only id bound, so the default branch runs only if more ids are added to this
	 * annotation.
	 */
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
