/*
 * Hosts PdataEditFragment in the window's content area, with no title bar.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.obvevex.jiqimall.ui.fragment.PdataEditFragment;

/**
 * 个人资料修改（昵称/密码）
 */
public class PdataEditActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes ahead of
		// super.onCreate and the fragment add.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PdataEditFragment()).commit();
		}
	}
}
