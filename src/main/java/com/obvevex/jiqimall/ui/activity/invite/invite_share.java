/*
 * Builds one share text from extra TYPE and the stored user's invite link, shows it, and on send
 * passes it to the system chooser as plain text.
 */
package com.obvevex.jiqimall.ui.activity.invite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

/**
 * 分享: shows the text to share and hands it to the system share sheet. TYPE 1 = the gold mine, 2 = invite
 * partners (both with my invite link), 3 = a goods (GOODNAME), 4 = an ad business code (CODE).
 */
public class invite_share extends Activity implements View.OnClickListener {

	private String mText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.invite_share);
		User user = SharePreferenceUtils.getInstance(this).getUser();
		// With no stored user the link ends with an empty id.
		String link = Constant.INVITE_DANGMIAN_URL + (user != null ? user.getId() : "");
		// A missing TYPE defaults to 1, and any value other than 2, 3 or 4 also gets the gold-mine
		// text.
		switch (getIntent().getIntExtra("TYPE", 1)) {
		case 2:
			mText = "我在机器猫商城等你，一起做伙伴赚金币：" + link;
			break;
		case 3:
			// A missing GOODNAME or CODE extra appears as "null" in the text, because string
			// concatenation turns null into that word.
			mText = "我在机器猫兑换商城发现了「" + getIntent().getStringExtra("GOODNAME") + "」，快来看看吧！";
			break;
		case 4:
			mText = "我的广告业务代码：" + getIntent().getStringExtra("CODE") + "，发广告时填写即可。";
			break;
		default:
			mText = "机器猫金矿：看广告抢银币，赚金币换好礼：" + link;
			break;
		}
		((TextView) findViewById(R.id.share_text)).setText(mText);
		findViewById(R.id.share_send).setOnClickListener(this);
		findViewById(R.id.share_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.share_send) {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_TEXT, mText);
			// The chooser lets the user pick the target app, and this screen finishes right after
			// starting it.
			startActivity(Intent.createChooser(send, "分享到"));
		}
		// Both buttons end here, so the screen closes whether or not anything was sent.
		finish();
	}
}
