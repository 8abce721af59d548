/*
 * Exchange messages screen, made up entirely of ExchangeInfomationFragment.
 */
package com.obvevex.jiqimall.ui.activity.message_center;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.Message_center.ExchangeInfomationFragment;

/**
 * 兑换消息: hosts ExchangeInfomationFragment.
 */
public class ExchangeInfomationActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped after recreation, when the fragment manager has already restored the fragment.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ExchangeInfomationFragment()).commit();
	}
}
