/*
 * Shows a fixed agreement page from its layout under a set header text; the back icon only
 * finishes the activity.
 */
package com.obvevex.jiqimall.ui.activity.gold_miner;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;

public class goldMiner_fabu_xieyi  extends FragmentActivity {

	private ImageView back;
	private TextView tablename;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fabu_xieyi);
		back = (ImageView) findViewById(R.id.gd_fa_back);
		tablename = (TextView) findViewById(R.id.tv_gd_faheader);
		tablename.setText("机器猫服务合同");
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
