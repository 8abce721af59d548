/*
 * Shows the stored user's avatar and name with a fixed "非VIP" badge, and links to the VIP benefits
 * and VIP purchase screens. onCreate reads the user from SharePreferenceUtils before initView,
 * because initView uses mUser to fill the header.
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

public class NOT_VIP_DJ_Activity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.img_icon) // 头像
	private ImageView ic_touxiang;
	@ViewInject(R.id.txt_user_name) // 用户名
	private TextView user_name;
	@ViewInject(R.id.txt_user_type) // 判断VIP
	private TextView Isvip;

	private User mUser;

	private Intent intent;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not_vip__dj_);
		ViewUtils.inject(this);
		context = this;
		// Must run before initView, which reads the avatar and username from mUser.
		mUser = SharePreferenceUtils.getInstance(context).getUser();
		initView();
	}

	private void initView() {
		txtTitle.setText("VIP等级");
		imgRight.setVisibility(View.INVISIBLE);
		ImageLoader.getInstance().displayImage(mUser.getAvatar(), ic_touxiang,
				ImageLoaderUtil.mUserIconLoaderOptions);
		user_name.setText(mUser.getUsername());
		// The badge background and text are fixed here; the user's actual level is not checked on
		// this screen.
		Isvip.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_one));
		Isvip.setText("非VIP");
	}

	/**
	 * The back button finishes the screen; the other two buttons open their screens without
	 * waiting for a result.
	 */
	@OnClick({R.id.img_btn_left, R.id.btn_vip_etail,R.id.btn_goumai })
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.btn_vip_etail: // VIP的权益
			intent = new Intent(context, GY_VIP_Activity.class);
			startActivity(intent);
			break;
		case R.id.btn_goumai:
			intent = new Intent(context, GM_VIP_Activity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
