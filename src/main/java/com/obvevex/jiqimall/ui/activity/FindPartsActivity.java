/*
 * Puts FindPartsFragment into the content area on first creation only; a restored activity gets
 * its fragment back from the fragment manager.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.FindPartsFragment;

/**
 * 找配件店: hosts FindPartsFragment (extra title).
 */
public class FindPartsActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindPartsFragment()).commit();
	}
}
