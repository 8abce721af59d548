/*
 * Funds screen consisting solely of PcenterAccountFragment in the content area.
 */
package com.obvevex.jiqimall.ui.activity.mybank;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.mybank.PcenterAccountFragment;

/**
 * 我的资金: hosts PcenterAccountFragment (extra NAME = real name).
 */
public class PcenterAccountActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped when restoring from saved state, where the fragment is brought back
		// automatically.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PcenterAccountFragment()).commit();
	}
}
