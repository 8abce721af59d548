/*
 * Partner menu: two rows open the partner list and the thank-the-referrer screen, and the back
 * arrow closes this screen.
 */
package com.obvevex.jiqimall.ui.activity.invite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.obvevex.jiqimall.R;

/**
 * @ClassName invite_huoban_main
 * @Description 伙伴菜单：我的伙伴 @see invite_Myhuoban，答谢推荐人 @see invite_Daxie
 */
public class invite_huoban_main extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_huoban_main);
		((TextView) findViewById(R.id.tv_gd_faheader)).setText("我的伙伴");
		findViewById(R.id.gd_fa_back).setOnClickListener(this);
		findViewById(R.id.rl_myhuoban).setOnClickListener(this);
		findViewById(R.id.rl_daxie).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_myhuoban:
			startActivity(new Intent(this, invite_Myhuoban.class));
			break;
		case R.id.rl_daxie:
			startActivity(new Intent(this, invite_Daxie.class));
			break;
		// Any other clicked view, which here is the back arrow registered in onCreate, closes the
		// screen; the two rows leave it open beneath the screen they start.
		default:
			finish();
			break;
		}
	}
}
