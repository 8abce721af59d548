/*
 * Hosts RegisterFragment in the window's content area, with no title bar.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.obvevex.jiqimall.ui.fragment.RegisterFragment;

/**
 * 注册（设置密码）
 */
public class RegisterActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate and before any content exists, since window features
		// cannot be added once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RegisterFragment()).commit();
		}
	}
}
