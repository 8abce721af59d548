/*
 * Shows the logged-in user's phone number in masked form on a 手机认证 page, with a back button that
 * closes it. The user is loaded from SharePreferenceUtils in onCreate and must be set before
 * initView reads it.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**手机认证
 *
 */
public class PhoneRZ_Activity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	private TextView tv_phone;
	private User mUser;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_rz_);
		// Injection must follow setContentView so that the annotated views exist for initView.
		ViewUtils.inject(this);
		mUser = SharePreferenceUtils.getInstance(PhoneRZ_Activity.this).getUser();
		initView();
	}
	private void initView() {
		txtTitle.setText("手机认证");
		imgRight.setVisibility(View.INVISIBLE);
		tv_phone = (TextView) findViewById(R.id.phone);
		String phone = mUser.getPhone();
		// Keeps characters 0–2 and 7–10 and replaces 3–6 with four asterisks: "12345678901"
		// becomes "123****8901". The phone needs at least 11 characters.
		String myPhone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
		tv_phone.setText(myPhone);
	}
	@Override
	@OnClick({R.id.img_btn_left })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;

		default:
			break;
		}
	}

}
