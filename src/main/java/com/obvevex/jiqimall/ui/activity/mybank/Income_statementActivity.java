/*
 * Income and expense screen that places Income_statementFragment over the whole content area.
 */
package com.obvevex.jiqimall.ui.activity.mybank;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.mybank.Income_statementFragment;

/**
 * 收支明细: hosts Income_statementFragment (extra Type = first tab).
 */
public class Income_statementActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Guarded so that a recreated activity does not receive a second copy.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Income_statementFragment()).commit();
	}
}
