/*
 * Hosts GMJB_fragment as the whole window and adds it only when there is no saved state, so
 * recreation never adds a duplicate.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.GMJB_fragment;

/**
 * 购买金币: hosts GMJB_fragment (extra JBYE = gold balance).
 */
public class GMJB_Activity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GMJB_fragment()).commit();
	}
}
