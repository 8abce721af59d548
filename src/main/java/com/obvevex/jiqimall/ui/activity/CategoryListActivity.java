/*
 * Hosts a CategoryListFragment that fills the whole content area.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.CategoryListFragment;

public class CategoryListActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager restores the fragment it already holds, so adding
		// another here would stack a duplicate.
		if (savedInstanceState == null) {
			initView();
		}
	}
	
	public void initView()
	{
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CategoryListFragment()).commit();
	}
}
