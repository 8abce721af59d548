/*
 * Hosts FindNeedsFragment in the window's content area and adds it only on first creation; after a
 * recreation the fragment manager brings it back.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.FindNeedsFragment;

/**
 * 找修理工/运输车/司机: hosts FindNeedsFragment (extra title).
 */
public class FindNeedsActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindNeedsFragment()).commit();
	}
}
