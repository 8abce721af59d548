/*
 * Exchange order details, shown by ExchangeOrderInfoFragment filling the whole content area.
 */
package com.obvevex.jiqimall.ui.activity.message_center;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.Message_center.ExchangeOrderInfoFragment;

/**
 * 兑换订单详情: hosts ExchangeOrderInfoFragment (extra id = order id).
 */
public class ExchangeOrderInfoActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a fresh start adds the fragment, so recreation does not stack two copies.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ExchangeOrderInfoFragment()).commit();
	}
}
