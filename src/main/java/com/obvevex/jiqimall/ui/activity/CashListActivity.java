package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.CashListFragment;

/**
 * 代金券: the member's vouchers, or a store's vouchers to pick at checkout
 */
public class CashListActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CashListFragment()).commit();
		}
	}
}
