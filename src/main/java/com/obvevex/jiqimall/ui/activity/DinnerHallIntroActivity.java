/*
 * Hosts DinnerHallIntroductFragment directly in the window's content area, with no layout of its
 * own.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.obvevex.jiqimall.ui.fragment.DinnerHallIntroductFragment;

public class DinnerHallIntroActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			initView();
		}
	}

	public void initView() {
		FragmentManager mFragmentMamager = getSupportFragmentManager();
		mFragmentMamager.beginTransaction().add(android.R.id.content, new DinnerHallIntroductFragment()).commit();
	}
}
