/*
 * Bank card list screen, filled entirely by Bankcards_listFragment.
 */
package com.obvevex.jiqimall.ui.activity.mybank;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.mybank.Bankcards_listFragment;

/**
 * 银行卡: hosts Bankcards_listFragment (extras PSW, NAME, TYPE 1 = pick a card).
 */
public class Bankcards_listActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this check a recreated activity would hold the restored fragment plus a new one.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Bankcards_listFragment()).commit();
	}
}
