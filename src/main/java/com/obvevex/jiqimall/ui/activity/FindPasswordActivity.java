/*
 * Hosts password recovery as a TabActivity with two tabs, each backed by its own activity: one for
 * phone and one for mail. Two header buttons switch the visible tab and swap which label is red
 * and bold and which underline is drawn. Leaving by the back image or the hardware back key starts
 * LoginActivity and finishes this one. The static mActivity exposes the live instance to other
 * code while it exists.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class FindPasswordActivity extends TabActivity implements
		View.OnClickListener {

	private Context context;
	private TabHost tabHost;// 使用TabHost
	private Intent intentPhone;
	private Intent intentMail;
	private TextPaint tp;
	@ViewInject(R.id.one)
	private TextView txtOne;
	@ViewInject(R.id.one_line)
	private TextView txtOneLine;
	@ViewInject(R.id.two)
	private TextView txtTwo;
	@ViewInject(R.id.two_line)
	private TextView txtTwoLine;
	/**
	 * Set in onCreate and cleared in onDestroy only when it still points at this instance. This
	 * way, an older instance being destroyed does not wipe a newer instance's reference.
	 */
	public static Activity mActivity;
	@ViewInject(R.id.gd_fa_back)
	private ImageView gd_fa_back;
	@ViewInject(R.id.tv_gd_faheader)
	private TextView tv_gd_faheader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This is called before super.onCreate and setContentView, because a window feature must
		// be requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_mian);
		mActivity = this;
		ViewUtils.inject(this);
		context = this;
		tabHost = getTabHost(); // 获得TabHost对象
		initView();
	}

	private void initView() {
		tv_gd_faheader.setText("找回密码");
		// The tags "phone" and "mail" added below are what setCurrentTabByTag switches on. The
		// first tab added is the one shown at start.
		intentPhone = new Intent(context, FindPassword_PhoneActivity.class);
		intentMail = new Intent(context, FindPassword_MailActivity.class);
		// 设置选项卡文本和内容
		tabHost.addTab(tabHost.newTabSpec("phone").setIndicator("phone")
				.setContent(intentPhone));
		tabHost.addTab(tabHost.newTabSpec("mail").setIndicator("mail")
				.setContent(intentMail));
	}

	@OnClick({ R.id.rl_btn_one, R.id.rl_btn_two, R.id.gd_fa_back })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_btn_one:
			tabHost.setCurrentTabByTag("phone");
			txtOne.setTextColor(Color.parseColor("#e33b3b"));
			tp = txtOne.getPaint();
			tp.setFakeBoldText(true);
			txtOneLine.setBackgroundColor(Color.parseColor("#e33b3b"));
			txtTwo.setTextColor(Color.parseColor("#000000"));
			tp = txtTwo.getPaint();
			tp.setFakeBoldText(false);
			// A fully transparent colour hides the inactive tab's underline while keeping its
			// space in the layout.
			txtTwoLine.setBackgroundColor(Color.parseColor("#00000000"));
			break;
		case R.id.rl_btn_two:
			tabHost.setCurrentTabByTag("mail");
			txtOne.setTextColor(Color.parseColor("#000000"));
			tp = txtOne.getPaint();
			tp.setFakeBoldText(false);
			txtOneLine.setBackgroundColor(Color.parseColor("#00000000"));
			txtTwo.setTextColor(Color.parseColor("#e33b3b"));
			tp = txtTwo.getPaint();
			tp.setFakeBoldText(true);
			txtTwoLine.setBackgroundColor(Color.parseColor("#e33b3b"));
			break;
		case R.id.gd_fa_back:
			Intent intent = new Intent(FindPasswordActivity.this,
					LoginActivity.class);
			startActivity(intent);
			FindPasswordActivity.this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (mActivity == this) {
			mActivity = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled here. Key repeats from holding the button fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent(FindPasswordActivity.this,
					LoginActivity.class);
			startActivity(intent);
			this.finish();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

}
