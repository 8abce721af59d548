/*
 * Card binding screen whose only content is Bind_bankcardsFragment.
 */
package com.obvevex.jiqimall.ui.activity.mybank;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.mybank.Bind_bankcardsFragment;

/**
 * 绑定银行卡: hosts Bind_bankcardsFragment (extras PSW, NAME).
 */
public class Bind_bankcardsActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on first creation; after recreation the fragment manager brings the fragment back.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Bind_bankcardsFragment()).commit();
	}
}
