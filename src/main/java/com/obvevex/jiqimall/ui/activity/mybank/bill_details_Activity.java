/*
 * Bill details screen, shown by bill_detailsFragment over the whole content area.
 */
package com.obvevex.jiqimall.ui.activity.mybank;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.mybank.bill_detailsFragment;

/**
 * 账单详情: hosts bill_detailsFragment (extra INFO = Banklist).
 */
public class bill_details_Activity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Added only on a fresh start; recreation restores the existing fragment.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new bill_detailsFragment()).commit();
	}
}
