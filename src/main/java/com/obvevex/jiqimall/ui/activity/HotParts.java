/*
 * A menu screen with five product rows and a back icon. onCreate looks up each view, sets the
 * header text and registers this activity as the click listener for all six. onClick then sends
 * each row to a RedirectHelper screen, so a new row needs both a listener registration and a case
 * here.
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

public class HotParts extends Activity implements View.OnClickListener {
	private TextView tv_title;
    private ImageView back ;
	private RelativeLayout comment_parts;
	private RelativeLayout bundle;
	private RelativeLayout oils;
	private RelativeLayout xianshi_parts;
	private RelativeLayout group_parts;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_parts);
		comment_parts =  (RelativeLayout) findViewById(R.id.comment_parts);
		bundle =  (RelativeLayout) findViewById(R.id.bundle);
		oils =  (RelativeLayout) findViewById(R.id.oils);
		back = (ImageView) findViewById(R.id.gd_fa_back);
		tv_title=(TextView) findViewById(R.id.tv_gd_faheader);
		xianshi_parts=(RelativeLayout) findViewById(R.id.xianshi_parts);
		group_parts=(RelativeLayout) findViewById(R.id.group_parts);
		tv_title.setText("热销配件");
		xianshi_parts.setOnClickListener(this);
		group_parts.setOnClickListener(this);
		comment_parts.setOnClickListener(this);
		bundle.setOnClickListener(this);
		oils.setOnClickListener(this);
		back.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		// Only the registered views reach here; the ids must match the ones looked up in onCreate.
		switch (view.getId()) {
		case R.id.gd_fa_back:
			finish();
			break;
		case R.id.comment_parts:
			// comment_parts, xianshi_parts and group_parts all call showProductList with second
			// argument 2. They differ only in the first argument: 3, 4 and 5.
			RedirectHelper.showProductList(this, 3,2);
			break;
		case R.id.bundle:
			// bundle and oils use their own RedirectHelper methods, which take only the activity.
			RedirectHelper.showProductBundleList(this);
			break;
		case R.id.group_parts:
			RedirectHelper.showProductList(this, 5,2);
			break;
		case R.id.oils:
			RedirectHelper.showProductListOils(this);
			break;
		case R.id.xianshi_parts:
			RedirectHelper.showProductList(this, 4,2);
			break;
		// Any other id is ignored.
		default:
			break;
		}
	}
}
