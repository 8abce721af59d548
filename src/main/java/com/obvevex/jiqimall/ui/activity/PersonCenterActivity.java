/*
 * Hosts PersonCenterFragment1 as the whole content view, adding it only when there is no saved
 * state that would restore it already.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.PersonCenterFragment1;

public class PersonCenterActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 个人中心页，与主界面“我的”页签是同一个 Fragment。
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonCenterFragment1()).commit();
		}
	}
}
