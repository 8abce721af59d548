/*
 * Hosts three activities as tabs of a TabHost and lets a RadioGroup from the layout switch between
 * them, so tab changes come from the radio buttons rather than from tab indicators. The tags
 * registered in onCreate are the same strings that onCheckedChanged looks up, so the two places
 * must stay in step.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.obvevex.jiqimall.R;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MainDHSC_Activity extends TabActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{

	private TabHost tabHost;
	private Context context;
	private RadioGroup myGroup;
	private Intent oneIntent;
	private Intent twoIntent;
	private Intent threeIntent;
	
	@Override
	@OnClick({})
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_dhsc);
		context = this;
		tabHost = getTabHost();
		oneIntent = new Intent(context, DHSP_Activity.class);
		twoIntent = new Intent(context, SP_ManagerActivity.class);
		threeIntent = new Intent(context, TaoBaoActivity.class);
		// Each tab runs its own activity from an Intent; the tabs are added in the order one, two,
		// three, and the first one added is shown when the screen opens.
		tabHost.addTab(tabHost.newTabSpec("one").setIndicator("one")
				.setContent(oneIntent));
		tabHost.addTab(tabHost.newTabSpec("two").setIndicator("two")
				.setContent(twoIntent));
		tabHost.addTab(tabHost.newTabSpec("three").setIndicator("three")
				.setContent(threeIntent));
		myGroup = (RadioGroup) findViewById(R.id.my_rb);
		myGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A checked id with no matching case leaves the current tab unchanged.
		switch (checkedId) {
		case R.id.rb_index:
			tabHost.setCurrentTabByTag("one");
			break;
		case R.id.rb_city:
			tabHost.setCurrentTabByTag("two");
			break;
		case R.id.rb_ph:
			tabHost.setCurrentTabByTag("three");
			break;
		
		}
	}
}
