/*
 * Full-screen host for ProductInfoFragment.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.ProductInfoFragment;

/**
 * 商品详情
 */
public class ProductInfoActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped on recreation, because the fragment manager re-adds the restored fragment by
		// itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProductInfoFragment()).commit();
		}
	}
}
