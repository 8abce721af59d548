/*
 * Hosts RegisterInfoFragment in the window's content area, without a title bar.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.obvevex.jiqimall.ui.fragment.RegisterInfoFragment;

/**
 * 注册成功，完善身份信息
 */
public class RegisterInfoActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before content is added, so this line precedes
		// super.onCreate and the fragment transaction.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RegisterInfoFragment()).commit();
		}
	}
}
