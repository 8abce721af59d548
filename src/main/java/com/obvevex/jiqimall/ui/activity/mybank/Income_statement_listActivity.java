/*
 * Transfer and withdrawal record screen, filled by Income_statement_listFragment.
 */
package com.obvevex.jiqimall.ui.activity.mybank;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.mybank.Income_statement_listFragment;

/**
 * 转账提现记录: hosts Income_statement_listFragment (extra PSW).
 */
public class Income_statement_listActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated activity already holds the restored fragment, so the fragment is added only
		// once.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Income_statement_listFragment()).commit();
	}
}
