/*
 * Offers three image buttons that each open a product list, plus a back button. Views are looked
 * up by id and each one is registered with this activity as click listener. onClick then maps each
 * view id to a RedirectHelper.showProductList call with its own pair of integers.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.utility.RedirectHelper;

public class Good_special extends Activity implements View.OnClickListener {

	private ImageView group_parts;
	private ImageView xianshi_parts;
	private ImageView xianshi_machine;
	private ImageView back;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_selling);
		group_parts=(ImageView)findViewById(R.id.group_parts);
		xianshi_parts=(ImageView)findViewById(R.id.xianshi_parts);
		xianshi_machine=(ImageView)findViewById(R.id.xianshi_machine);
		back=(ImageView) findViewById(R.id.gd_fa_back);
		tv_title=(TextView) findViewById(R.id.tv_gd_faheader);
		tv_title.setText("商品特卖");
		// These views are not annotation-bound, so each click listener must be registered here by
		// hand, or its case in onClick is never reached.
		back.setOnClickListener(this);
		group_parts.setOnClickListener(this);
		xianshi_parts.setOnClickListener(this);
		xianshi_machine.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gd_fa_back:
			finish();
			break;
		case R.id.group_parts:
			// group_parts sends 5 and 2; xianshi_parts differs from it only in the first value.
			RedirectHelper.showProductList(Good_special.this, 5, 2);
			break;
		case R.id.xianshi_parts:
			RedirectHelper.showProductList(Good_special.this, 4, 2);
			break;
		case R.id.xianshi_machine:
			// xianshi_machine shares the first value 4 with xianshi_parts and differs in the
			// second, 1 instead of 2.
			RedirectHelper.showProductList(Good_special.this, 4, 1);
			break;
		default:
			break;

		}
	}
}
