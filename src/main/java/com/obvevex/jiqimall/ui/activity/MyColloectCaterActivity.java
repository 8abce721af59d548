/*
 * Puts MyColloectCaterFragment into the content area, only when there is no saved state, so
 * recreation never duplicates it.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.MyColloectCaterFragment;

/**
 * 收藏的店铺
 */
public class MyColloectCaterActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyColloectCaterFragment()).commit();
		}
	}
}
