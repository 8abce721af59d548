/*
 * Hosts JBSP_DetailsInfoFragment as the whole window and adds it only when savedInstanceState is
 * null, so recreation does not add a second copy.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.JBSP_DetailsInfoFragment;

/**
 * 金币商品详情: hosts JBSP_DetailsInfoFragment (extra "ID" = goods_id).
 */
public class JBSP_DetailsInfoActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new JBSP_DetailsInfoFragment()).commit();
	}
}
