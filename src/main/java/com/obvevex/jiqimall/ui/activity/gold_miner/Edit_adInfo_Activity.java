/*
 * Hosts Edit_adInfo_Fragment with no title bar; the fragment reads the extras itself.
 */
package com.obvevex.jiqimall.ui.activity.gold_miner;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.obvevex.jiqimall.ui.fragment.gold_miner.Edit_adInfo_Fragment;

/**
 * 编辑广告 / 重新提交审核: hosts Edit_adInfo_Fragment, which reads the extras ADID and type.
 */
public class Edit_adInfo_Activity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature is requested before super.onCreate, because it must be set before the
		// window content is created.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Edit_adInfo_Fragment()).commit();
		}
	}
}
