/*
 * Shows a trade order's details through DealOrderInfomationFragment, which fills the whole content
 * area.
 */
package com.obvevex.jiqimall.ui.activity.message_center;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.Message_center.DealOrderInfomationFragment;

/**
 * 交易订单详情: hosts DealOrderInfomationFragment (extra id = order id).
 */
public class DealOrderInfomationActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is added only on a fresh start, because a recreated activity restores it.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DealOrderInfomationFragment()).commit();
	}
}
