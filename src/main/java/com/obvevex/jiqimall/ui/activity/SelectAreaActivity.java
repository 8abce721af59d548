/*
 * Full-screen host for SelectAreaFragment.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.SelectAreaFragment;

/**
 * 地图: hosts SelectAreaFragment (extras map_extra, changeadd_list).
 */
public class SelectAreaActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a fresh start adds the fragment, since a restored state already contains it and
		// adding again would duplicate it.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SelectAreaFragment()).commit();
	}
}
