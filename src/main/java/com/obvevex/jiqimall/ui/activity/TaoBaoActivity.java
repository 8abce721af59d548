/*
 * Shows the activity_tao_bao layout and runs xUtils injection; the class declares no fields or
 * handlers of its own.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.obvevex.jiqimall.R;
import com.lidroid.xutils.ViewUtils;

public class TaoBaoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tao_bao);
		ViewUtils.inject(this);
		
	}

}
