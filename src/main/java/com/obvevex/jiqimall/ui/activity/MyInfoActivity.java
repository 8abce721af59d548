/*
 * Shows the 我的 menu and opens a screen for each handled row tap: the profile page, wallet,
 * shipping addresses, attention list, deactivation settings and about page. onCreate binds the
 * views and click handler through xUtils, then initView sets the title and hides both title-bar
 * buttons.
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
import com.obvevex.jiqimall.ui.activity.mybank.WDQZ_Activity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 我的信息页
 * 
 */
public class MyInfoActivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.img_btn_left)
	private ImageView imgLeft;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;

	private Context context;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		ViewUtils.inject(this);
		context = this;
		initView();
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		txtTitle.setText("我的");
		imgRight.setVisibility(View.INVISIBLE);
		// INVISIBLE hides both title buttons but keeps their space in the layout.
		imgLeft.setVisibility(View.INVISIBLE);

	}

	@OnClick({
		R.id.rl_my_info,
		R.id.rl_wdqz,
		R.id.rl_wdshdd,
		R.id.rl_wdgz,
		R.id.rl_wddd,
		R.id.rl_wddl,
		R.id.rl_tysz,
		R.id.rl_gyjxm,
		R.id.img_btn_left})
	@Override
	public void onClick(View v) {
		// Every branch reuses the intent field and starts the screen without waiting for a result.
		switch (v.getId()) {
		case R.id.img_btn_left:
			this.finish();
			break;
		case R.id.rl_my_info://个人中心
			// MyCenterActivity reads the saved user itself, so no extras are passed.
			intent = new Intent(context, MyCenterActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_wdqz://我的钱包
			intent = new Intent(context, WDQZ_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_wdshdd://收货地址
			intent = new Intent(context, MySH_AddressActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_wdgz://我的关注
			intent = new Intent(context, MyAttentionActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_tysz://停用设置
			intent = new Intent(context, TYSZ_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_gyjxm://关于机械猫
			intent = new Intent(context, GYJXM_Activity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
