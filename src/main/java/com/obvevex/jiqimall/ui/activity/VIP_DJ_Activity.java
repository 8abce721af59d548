/*
 * Shows the stored user's avatar, name and VIP label, with buttons leading to the VIP info and VIP
 * purchase screens. All of the text comes from the user saved in preferences, read once in
 * onCreate; apart from the avatar image load, nothing is fetched here.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * VIP等级
 * 
 */
public class VIP_DJ_Activity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.img_icon)
	private ImageView ic_touxiang;
	@ViewInject(R.id.txt_user_name)
	private TextView user_name;
	@ViewInject(R.id.txt_user_type)
	private TextView Isvip;
	@ViewInject(R.id.txt_content)
	private TextView txt_content;

	private Context context;
	private Intent intent;
	/**
	 * Must be set before initView runs, because initView reads the avatar, name and level from it.
	 */
	private User mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip__dj_);
		ViewUtils.inject(this);
		context = VIP_DJ_Activity.this;
		mUser = SharePreferenceUtils.getInstance(context).getUser();
		initView();
	}

	private void initView() {
		txtTitle.setText("VIP等级");
		imgRight.setVisibility(View.INVISIBLE);
		ImageLoader.getInstance().displayImage(mUser.getAvatar(), ic_touxiang,
				ImageLoaderUtil.mUserIconLoaderOptions);
		user_name.setText(mUser.getUsername());
		// The level is stored as a string; parseInt throws NumberFormatException if it is not a
		// whole number.
		int vip_level = Integer.parseInt(mUser.getVip_level());
		Isvip.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_two));
		// Server levels 2 to 8 map to VIP1 to VIP7, so the label is the level minus one; for
		// example, level 5 shows VIP4. Any other level leaves the label and content text
		// unchanged, though the bg_two background is still applied.
		switch (vip_level) {
		case 2:
			Isvip.setText("VIP1");
			txt_content.setText("您是VIP1，尊享以下特权");
			break;
		case 3:
			Isvip.setText("VIP2");
			txt_content.setText("您是VIP2，尊享以下特权");
			break;
		case 4:
			Isvip.setText("VIP3");
			txt_content.setText("您是VIP3，尊享以下特权");
			break;
		case 5:
			Isvip.setText("VIP4");
			txt_content.setText("您是VIP4，尊享以下特权");
			break;
		case 6:
			Isvip.setText("VIP5");
			txt_content.setText("您是VIP5，尊享以下特权");
			break;
		case 7:
			Isvip.setText("VIP6");
			txt_content.setText("您是VIP6，尊享以下特权");
			break;
		case 8:
			Isvip.setText("VIP7");
			txt_content.setText("您是VIP7，尊享以下特权");
			break;

		}

	}

	@OnClick({ R.id.img_btn_left, R.id.btn_vip_etail, R.id.btn_goumai })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.btn_vip_etail:
			// The shared intent field is overwritten on each click, and nothing in this class
			// reads it afterwards.
			intent = new Intent(context, GY_VIP_Activity.class);
			startActivity(intent);

			break;
		case R.id.btn_goumai:
			intent = new Intent(context, GM_VIP_Activity.class);
			startActivity(intent);
			break;
		}
	}
}
