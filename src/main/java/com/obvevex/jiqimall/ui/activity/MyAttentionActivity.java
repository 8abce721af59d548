/*
 * Shows a list of the user's saved and recently viewed items and turns each row tap into a
 * navigation step. onCreate inflates the layout and binds the annotated views and click handler
 * through xUtils ViewUtils.inject, then initView sets the title and hides the right-hand title
 * button. The four saved-item rows each start their own screen, while the two recently-viewed rows
 * only show a toast.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.utility.SmartToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 我的关注
 * 
 */
public class MyAttentionActivity extends Activity implements View.OnClickListener {
	
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	
	/**上下文*/
	private Context context;
	/**页面跳转*/
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_attention);
		ViewUtils.inject(this);
		context = this;
		initView();
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		txtTitle.setText("我的关注");
		// INVISIBLE hides the button but keeps its space in the title bar.
		imgRight.setVisibility(View.INVISIBLE);
	}

	@OnClick({
		R.id.img_btn_left,
		R.id.rl_scdsp,
		R.id.rl_scdgg,
		R.id.rl_scddp,
		R.id.rl_scdxm,
		R.id.rl_zjkgdsp,
		R.id.rl_zjkgdgg})
	@Override
	public void onClick(View v) {
		// The shared intent field is overwritten on each tap and is only used until startActivity
		// returns.
		switch (v.getId()) {
		case R.id.img_btn_left:
			this.finish();
			break;
		case R.id.rl_scdsp://我收藏的产品
			intent = new Intent(context, MyColloectProductActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_scdgg://我收藏的广告
			intent = new Intent(context, SCDGG_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_scddp://我收藏的店铺
			intent = new Intent(context, MyColloectCaterActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_scdxm://我收藏的项目
			intent = new Intent(context, CollectProjectActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_zjkgdsp://最近看过的产品
			SmartToast.showText(context, "功能尚未开发，敬请期待");
			break;
		case R.id.rl_zjkgdgg://最近看过的广告
			SmartToast.showText(context, "功能尚未开发，敬请期待");
			break;

		default:
			break;
		}

	}

}
