/*
 * Full-screen host for ProductListFragment.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.ProductListFragment;

/**
 * 商品列表
 */
public class ProductListActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adding only without saved state keeps a single fragment after the activity is recreated.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProductListFragment()).commit();
		}
	}
}
