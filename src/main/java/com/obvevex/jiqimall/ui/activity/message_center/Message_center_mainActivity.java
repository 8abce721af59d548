/*
 * Message centre entry screen whose whole content is Message_center_mainFragment.
 */
package com.obvevex.jiqimall.ui.activity.message_center;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvevex.jiqimall.ui.fragment.Message_center.Message_center_mainFragment;

/**
 * 消息中心: hosts Message_center_mainFragment.
 */
public class Message_center_mainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the restored fragment is reused instead of being added again.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Message_center_mainFragment()).commit();
	}
}
