/*
 * Shows the detail screen for one service provider by adding one of three fragments straight into
 * the activity's content view. The REGISTER_TYPE extra picks the fragment: a case-insensitive
 * match on the repair string gives the repair-man fragment, a match on the delivery string gives
 * the truck fragment, and any other value gives the driver fragment. The service_id extra is
 * passed on to that fragment as its arguments.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.ui.fragment.DriverDetailFragment;
import com.obvevex.jiqimall.ui.fragment.RepairManDetailFragment;
import com.obvevex.jiqimall.ui.fragment.TrunkerDetailFragment;
import com.obvevex.jiqimall.utility.IntentBundleKey;

public class MemberDetailActivity extends FragmentActivity {

	private RepairManDetailFragment mRepairFragment;

	private DriverDetailFragment mDriverFragment;

	private TrunkerDetailFragment mTruckFragment;

	private String mType;

	private String mId;

	private Bundle mBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mType = getIntent().getStringExtra(IntentBundleKey.REGISTER_TYPE);

		mId = getIntent().getStringExtra("service_id");
		mBundle = new Bundle();
		mBundle.putString("service_id", mId);

		// Adding a fragment again on this path would put a second copy of the detail view on top;
		// the fragment fields stay null when the activity is recreated.
		if (savedInstanceState != null) {
			// The fragment manager restores the detail fragment that was already added.
			return;
		}

		if (mType.equalsIgnoreCase(getResources().getString(R.string.repair))) {
			initRepairContent();
			mRepairFragment.setArguments(mBundle);
		} else if (mType.equalsIgnoreCase(getResources().getString(
				R.string.delivery))) {
			initTruckContent();
			mTruckFragment.setArguments(mBundle);
		} else {
			initDriveContent();
			mDriverFragment.setArguments(mBundle);
		}
	}

	private void initRepairContent() {
		// The null check keeps one instance per field, and each init method commits its own add
		// transaction into android.R.id.content.
		if (mRepairFragment == null) {
			mRepairFragment = (RepairManDetailFragment) Fragment.instantiate(
					this, RepairManDetailFragment.class.getName());
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content, mRepairFragment);
			ft.commit();
		}

	}

	private void initDriveContent() {
		if (mDriverFragment == null) {
			mDriverFragment = (DriverDetailFragment) Fragment.instantiate(this,
					DriverDetailFragment.class.getName());
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content, mDriverFragment);
			ft.commit();
		}
	}

	private void initTruckContent() {
		if (mTruckFragment == null) {
			mTruckFragment = (TrunkerDetailFragment) Fragment.instantiate(this,
					TrunkerDetailFragment.class.getName());
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content, mTruckFragment);
			ft.commit();
		}
	}
}
