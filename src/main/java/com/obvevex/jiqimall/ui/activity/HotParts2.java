/*
 * A two-row menu with a back icon. Each row opens RedirectHelper.showProductList with second
 * argument 1; comment_parts passes 3 as the first argument and bundle passes 4.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.utility.RedirectHelper;

public class HotParts2 extends Activity implements View.OnClickListener {
	private TextView tv_title;
    private ImageView back ;
	private RelativeLayout comment_parts;
	private RelativeLayout bundle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_parts2);
		comment_parts =  (RelativeLayout) findViewById(R.id.comment_parts);
		bundle =  (RelativeLayout) findViewById(R.id.bundle);
		back = (ImageView) findViewById(R.id.gd_fa_back);
		tv_title=(TextView) findViewById(R.id.tv_gd_faheader);
		tv_title.setText("热门机械");
		comment_parts.setOnClickListener(this);
		bundle.setOnClickListener(this);
		// All three views share this activity as their listener, so onClick tells them apart by
		// id.
		back.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		// There is no default case: a view not handled below does nothing.
		switch (view.getId()) {
		case R.id.gd_fa_back:
			finish();
			break;
		case R.id.comment_parts:
			RedirectHelper.showProductList(this, 3,1);
			break;
		case R.id.bundle:
			RedirectHelper.showProductList(this, 4,1);
			break;
		}
	}
}
