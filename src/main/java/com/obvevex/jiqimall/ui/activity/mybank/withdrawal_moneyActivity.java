/*
 * Transfer and withdrawal screen, made of withdrawal_moneyFragment alone.
 */
package com.obvevex.jiqimall.ui.activity.mybank;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.mybank.withdrawal_moneyFragment;

/**
 * 转账提现: hosts withdrawal_moneyFragment (extras PSW, NAME).
 */
public class withdrawal_moneyActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The check stops a recreated activity from adding the fragment a second time.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new withdrawal_moneyFragment()).commit();
	}
}
