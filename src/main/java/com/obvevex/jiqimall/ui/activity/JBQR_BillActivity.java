/*
 * Places JBQR_BillFragment in the content area on first creation only; when recreated, the
 * fragment manager restores the existing one.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.JBQR_BillFragment;

/**
 * 金币兑换订单确认: hosts JBQR_BillFragment (extras NUM, PRICE, obj).
 */
public class JBQR_BillActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new JBQR_BillFragment()).commit();
	}
}
