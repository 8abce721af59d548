/*
 * Chooses one of three registration detail fragments from the register type extra and hosts it
 * full screen without a title bar.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.obvevex.jiqimall.ui.fragment.RegisterDriverInfoFragment;
import com.obvevex.jiqimall.ui.fragment.RegisterRepairmanInfoFragment;
import com.obvevex.jiqimall.ui.fragment.RegisterTruckInfoFragment;
import com.obvevex.jiqimall.utility.IntentBundleKey;

/**
 * 技能资料：register_type 1 司机，2 修理工，3 运输车
 */
public class RegisterDetailActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			Fragment fragment;
			// Type 1 selects the driver form and type 3 the truck form. Type 2, a missing extra,
			// or any other value such as 5 falls through to the repairman form.
			switch (getIntent().getIntExtra(IntentBundleKey.REGISTER_TYPE, 2)) {
			case 1:
				fragment = new RegisterDriverInfoFragment();
				break;
			case 3:
				fragment = new RegisterTruckInfoFragment();
				break;
			default:
				fragment = new RegisterRepairmanInfoFragment();
				break;
			}
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}
}
