/*
 * Shows the exchange-goods management menu only when the stored user has a nonzero store id;
 * otherwise it shows a merchant-settlement layout whose button opens the settlement application
 * page in an external viewer. In the management branch, ViewUtils.inject fills the annotated
 * fields and binds the @OnClick ids to onClick, which starts one activity per menu row. The
 * injected fields and the click bindings exist only after that branch runs, so initView and the
 * annotated handler depend on the management layout.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

//兑换商品管理
public class SP_ManagerActivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.img_btn_left)
	private ImageView imgLeft;
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	private Context context;
	private Intent intent;
	private Button bt_ruzhu;//商家入住

	private TextView tView;
	private User user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The user is read before super.onCreate because it decides which layout is inflated.
		user = SharePreferenceUtils.getInstance(this).getUser();
		super.onCreate(savedInstanceState);
		// A missing user and a store id of 0 both take the settlement branch.
		if(user != null&&user.getStoreid()!=0){
			setContentView(R.layout.activity_sp__manager);
			ViewUtils.inject(this);
			context = this;
			intent = getIntent();
			initView();
		}else{
			setContentView(R.layout.merchants_settled);// 未入住商家
			tView = (TextView) findViewById(R.id.txt_title_top);
			bt_ruzhu = (Button) findViewById(R.id.bt_ruzhu);// 入驻申请跳转
			tView.setText("兑换商品管理");
			bt_ruzhu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//跳转入驻申请
					if (user == null) {
						// Without a user there is no member id to send, so only a prompt is shown.
						SmartToast.showText(getApplicationContext(), "请先注册成为用户");
					} else {
						// The member id goes into the query string, and ACTION_VIEW hands the page
						// to whatever app handles the URI.
						Uri uri = Uri.parse("http://store.example:8080/shop//page/appstore/appenteringui.action?memberid="+user.getId() );
						intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				}
			});
		}

	}
	private void initView() {
		txtTitle.setText("兑换商品管理");
		// Both title-bar buttons are hidden, so the img_btn_left case in onClick can only fire if
		// the layout makes the view visible again.
		imgLeft.setVisibility(View.INVISIBLE);
		imgRight.setVisibility(View.INVISIBLE);
	}

	

	/**
	 * These ids are wired by ViewUtils.inject in onCreate; btn_add has no case below and falls to
	 * default.
	 */
	@OnClick({ R.id.img_btn_left, R.id.btn_add, R.id.rl_xzdhsp,R.id.rl_ysjddhsp,R.id.rl_shcgddhsp,R.id.rl_shzddhsp,R.id.rl_shwtgddhsp,R.id.rl_dhdgl})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		//新增兑换商品
		case R.id.rl_xzdhsp:
			intent = new Intent(context, AddDHSP_Activity.class);
			startActivity(intent);
			break;
			//已上架兑换商品
		case R.id.rl_ysjddhsp:
			intent = new Intent(context, YSJDHSP_Activity.class);
			startActivity(intent);
			break;
			//审核成功兑换商品
		case R.id.rl_shcgddhsp:
			intent = new Intent(context, SHCGDDHSP_Activity.class);
			startActivity(intent);
			break;
			//审核中兑换商品
		case R.id.rl_shzddhsp:
			intent = new Intent(context, SHZDDHSP_Activity.class);
			startActivity(intent);
			break;
			//审核未通过兑换商品
		case R.id.rl_shwtgddhsp:
			intent = new Intent(context, SHWTGDDHSP_Activity.class);
			startActivity(intent);
			break;
			//兑换单管理
		case R.id.rl_dhdgl:
			intent = new Intent(context, DHDGL_Activity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}
}
