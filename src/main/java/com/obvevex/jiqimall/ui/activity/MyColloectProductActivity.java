/*
 * Adds MyColloectProductFragment as the whole window on first creation only; after recreation the
 * fragment manager restores the existing one.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.MyColloectProductFragment;

/**
 * 收藏的商品
 */
public class MyColloectProductActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyColloectProductFragment()).commit();
		}
	}
}
