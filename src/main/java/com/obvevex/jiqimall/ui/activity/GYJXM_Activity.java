/*
 * Shows an about screen with the installed app's version name and routes taps on its rows.
 * onCreate looks up this package's PackageInfo and calls initView only if the lookup succeeds,
 * because initView reads pInfo. In onClick, the back button finishes, the update row hands off to
 * UpdateMgr, and the feedback and intro rows each start another activity.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.update.UpdateMgr;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 关于机器猫界面
 */
public class GYJXM_Activity extends Activity implements View.OnClickListener{

	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.txt_banben)
	private TextView banben;
	@ViewInject(R.id.txt_yqhbsd)
	private TextView bbh;
	private Context context;
	/**
	 * Reused for whichever activity onClick starts; it holds the last Intent built.
	 */
	private Intent intent;
	private PackageManager pm;
	private PackageInfo pInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gyjxm);
		ViewUtils.inject(this);
		context = this;
		pm = context.getPackageManager();
		try {
			// Flags 0 asks for basic package info only, which is enough for versionName.
			pInfo = pm.getPackageInfo(context.getPackageName(), 0);
			// 获取当前关联软件版本号
			initView();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		txtTitle.setText("关于机器猫");
		imgRight.setVisibility(View.INVISIBLE);
		// Both text views show the same versionName string.
		banben.setText(pInfo.versionName);
		bbh.setText(pInfo.versionName);
	}
	
	@OnClick({R.id.img_btn_left,R.id.rl_jianjie,R.id.rl_yjfk,R.id.rl_bbgx})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.rl_bbgx:
			// The update check is delegated to UpdateMgr with the same fixed arguments on every
			// tap.
			UpdateMgr.getInstance(this).checkUpdateInfo(null,false,1);
			break;
		case R.id.rl_yjfk:
			intent=new Intent(context,SuggestActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_jianjie:
			intent=new Intent(context,JXMJJ_Activity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
