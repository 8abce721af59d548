/*
 * Hosts ShopCarFragment in the window's content area.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.ShopCarFragment;

/**
 * 购物车 (opened from the product details)
 */
public class ShopCarActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment manager restores the fragment after recreation, so it is added only without
		// saved state.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShopCarFragment()).commit();
		}
	}
}
