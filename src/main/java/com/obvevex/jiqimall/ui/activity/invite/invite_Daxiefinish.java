/*
 * Shows a masked copy of the referrer number that invite_Daxie saved, reading it from the cached
 * User rather than from the Intent, and closes when the back icon is tapped.
 */
package com.obvevex.jiqimall.ui.activity.invite;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

/**
*@PackageName  com.obvevex.jiqimall.ui.activity.invite
*@ClassName    invite_Daxiefinish
*@Description    主要是跳转到答谢活动完成页面，在invite_Daxie.java使用@see invite_dxfinish
 */
public class invite_Daxiefinish extends FragmentActivity{

	private ImageView back;
	private TextView title,phone2;
	private User mUser;
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.invite_dxfinish);
	back = (ImageView) findViewById(R.id.gd_fa_back);
	title = (TextView) findViewById(R.id.tv_gd_faheader);
	phone2 = (TextView) findViewById(R.id.daxiephone);

	mUser = SharePreferenceUtils.getInstance(invite_Daxiefinish.this).getUser();
	String phone = mUser.getRefereetel();
	// Keeps the first three and the last four of eleven characters, so 12345678901 becomes
	// 123****8901. A null number, or one shorter than 11 characters, throws here.
	String phone1 = phone.substring(0, 3)+"****"+phone.substring(7, 11);// 隐藏号码中间四位
	phone2.setText(phone1);
	
	title.setText("答谢邀请");
	back.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	});
}
}
