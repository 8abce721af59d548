/*
 * Shows one SMSFragment as the whole content of this activity, with no title bar.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.obvevex.jiqimall.ui.fragment.SMSFragment;

/**
 * 短信页面
 */
public class SMSActivity extends FragmentActivity
{
	
	private SMSFragment smsFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The no-title feature has to be requested before any content is added to the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		initContent();
	}
	
	private void initContent()
	{
		// After recreation the fragment manager may already hold the restored fragment in the
		// content view, so it is looked up first.
		if (smsFragment == null)
		{
			smsFragment = (SMSFragment) getSupportFragmentManager()
					.findFragmentById(android.R.id.content);
		}
		// A new fragment is created and added only when none was found, so a restored screen never
		// gets a second copy.
		if (smsFragment == null)
		{
			smsFragment = (SMSFragment) Fragment.instantiate(this,
					SMSFragment.class.getName());
			FragmentManager fmanager = this.getSupportFragmentManager();
			FragmentTransaction ft = fmanager.beginTransaction();
			ft.add(android.R.id.content, smsFragment);
			ft.commit();
		}
		
	}
	
}
