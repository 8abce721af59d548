/*
 * Shows one purchase request by placing WantedDetailFragment over the whole content area.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.WantedDetailFragment;

/**
 * 求购详情: hosts WantedDetailFragment (extra member_need_id).
 */
public class WantedDetailActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a fresh start adds it; a recreated activity gets the fragment back from saved
		// state.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WantedDetailFragment()).commit();
	}
}
