/*
 * Full-screen host for SaleOrRentFragment.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.SaleOrRentFragment;

/**
 * 出租出售: hosts SaleOrRentFragment.
 */
public class SaleOrRentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved state already restores the fragment, so it is added only on a fresh start.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SaleOrRentFragment()).commit();
	}
}
