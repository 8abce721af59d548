package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvevex.jiqimall.R;

/**
 * 扫一扫: the scan screen of the home tile; this build has no camera scanner, so it only says so.
 */
public class BarcodeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_barcode);
		((TextView) findViewById(R.id.header_title)).setText("扫一扫");
		findViewById(R.id.header_left_icon).setVisibility(View.VISIBLE);
		findViewById(R.id.header_left_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
