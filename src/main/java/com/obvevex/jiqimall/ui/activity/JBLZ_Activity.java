/*
 * Hosts two child activities as tabs, ZSJB_Activity and QZJB_Activity, and switches between them
 * with a RadioGroup instead of the TabHost's own indicators. The launching intent's "JBYE1" string
 * is forwarded to both children as "JBYE2". The header's right button opens LZJL_Activity with
 * TYPE 1.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class JBLZ_Activity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private Context context;
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.my_rb)
	private RadioGroup myGroup;
	private Intent intentZS;
	private Intent intentQZ;
	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jblz);
		ViewUtils.inject(this);
		context = this;
		// TabActivity provides the TabHost from the layout, so this must come after
		// setContentView.
		tabHost = getTabHost();
		initView();
	}

	/**
	 * 初始化界面控件
	 */
	private void initView() {
		txtTitle.setText("金币流转");
		intentZS = new Intent(context, ZSJB_Activity.class);
		// getStringExtra gives null when "JBYE1" was not supplied, and that null is forwarded
		// unchanged.
		intentZS.putExtra("JBYE2", getIntent().getStringExtra("JBYE1"));
		intentQZ = new Intent(context, QZJB_Activity.class);
		intentQZ.putExtra("JBYE2", getIntent().getStringExtra("JBYE1"));
		// The tags "zs" and "qz" are the keys used by onCheckedChanged; the first tab added is the
		// one shown at start.
		tabHost.addTab(tabHost.newTabSpec("zs").setIndicator("zs")
				.setContent(intentZS));
		tabHost.addTab(tabHost.newTabSpec("qz").setIndicator("qz")
				.setContent(intentQZ));
		// The listener is attached after both tabs exist, so a check change always finds its tag.
		myGroup.setOnCheckedChangeListener(this);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// rb_all selects the "zs" tab and rb_bm selects "qz"; any other id leaves the current tab.
		switch (checkedId) {
		case R.id.rb_all:
			tabHost.setCurrentTabByTag("zs");
			break;
		case R.id.rb_bm:
			tabHost.setCurrentTabByTag("qz");
			break;
		}
	}

	@OnClick({ R.id.img_btn_left, R.id.txt_btn_right })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.txt_btn_right:
			Intent intent = new Intent(context, LZJL_Activity.class);
			// TYPE 1 is passed to LZJL_Activity unchanged.
			intent.putExtra("TYPE", 1);
			startActivity(intent);
			break;
		}
	}

}
