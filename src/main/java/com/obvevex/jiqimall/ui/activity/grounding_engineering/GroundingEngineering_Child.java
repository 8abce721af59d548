/*
 * Opens one project list without a title bar, with GroundingEngineering_ChildFrament filling the
 * whole content area.
 */
package com.obvevex.jiqimall.ui.activity.grounding_engineering;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.obvevex.jiqimall.ui.fragment.grounding_engineering.GroundingEngineering_ChildFrament;

/**
 * One project list (extra type 1..9): hosts GroundingEngineering_ChildFrament, whose filter bar
 * my_rb anchors the popups.
 */
public class GroundingEngineering_Child extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title request has to come before any content exists, so it precedes
		// super.onCreate and the fragment transaction.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// A recreated activity already has the restored fragment, so the fragment is added only on
		// first start.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GroundingEngineering_ChildFrament()).commit();
		}
	}
}
