/*
 * Hosts SaleOrRentDetailFragment in the window's content area.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.SaleOrRentDetailFragment;

/**
 * 出租出售详情: hosts SaleOrRentDetailFragment (extra second_hand_id, or flag with service_id).
 */
public class SaleOrRentDetailActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is added only without saved state, because the fragment manager re-adds it
		// after recreation.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SaleOrRentDetailFragment()).commit();
	}
}
