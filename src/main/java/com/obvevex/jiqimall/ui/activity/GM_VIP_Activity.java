/*
 * Hosts GM_VIP_Fragment with the title bar removed before super.onCreate, adding it only on first
 * creation so a restored activity keeps one copy.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.obvevex.jiqimall.ui.fragment.GM_VIP_Fragment;

/**
 * 购买VIP
 */
public class GM_VIP_Activity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GM_VIP_Fragment()).commit();
		}
	}
}
