/*
 * Shows a read-only detail page for one recommended merchant: onCreate takes an Agent passed in
 * the launching Intent under the key "obj", and initDate copies its fields into the injected
 * views. Tapping the details row opens the store page for that merchant's store id, and the back
 * arrow closes the screen.
 */
package com.obvevex.jiqimall.ui.activity.myAgency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Agent;
import com.obvevex.jiqimall.ui.activity.StoreDetaiActivity;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MerchantRecommendDetailsActivity extends Activity implements View.OnClickListener{
	
	// 标题
	@ViewInject(R.id.title_top)
	private TextView title_top;
	
	// 查看详情
	@ViewInject(R.id.details)
	private RelativeLayout details;
	
	//商家头像
	@ViewInject(R.id.iv_business)
	private ImageView iv_business;
	
	// 商家名称
	@ViewInject(R.id.name)
	private TextView name;
	
	// 商家联系人
	@ViewInject(R.id.person)
	private TextView person;
	
	// 商家联系电话
	@ViewInject(R.id.phone)
	private TextView phone;
	
	// 商家地区
	@ViewInject(R.id.area)
	private TextView area;
	
	// 商家具体地址
	@ViewInject(R.id.adress)
	private TextView adress;
	
	// 商家邮箱
	@ViewInject(R.id.email)
	private TextView email;
	
	// 营业框架
	@ViewInject(R.id.frame)
	private TextView frame;
	
	// 计划补贴
	@ViewInject(R.id.ad_price)
	private TextView ad_price;
	
	/**
	 * Merchant record received from the Intent; both initDate and the details click read it, so it
	 * must be set before initDate runs.
	 */
	private Agent agent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this call comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_recommend_details);
		// Fills the @ViewInject fields and binds the @OnClick method, which needs the layout
		// inflated first.
		ViewUtils.inject(this);
		
		agent = (Agent)getIntent().getSerializableExtra("obj");
		initDate();
	}
	
	private void initDate(){
		title_top.setText("商家详情");
		
		// Loads the store logo asynchronously with the shared display options from
		// ImageLoaderUtil.
		ImageLoader.getInstance().displayImage(agent.getStore_label(), iv_business, ImageLoaderUtil.mUsershop);
		name.setText(agent.getStore_name());
		person.setText(agent.getContacts_name());
		phone.setText(agent.getContacts_phone());
		area.setText(agent.getArea_info());
		adress.setText(agent.getStore_address());
		email.setText(agent.getContacts_email());
		frame.setText(agent.getBusiness_sphere());
		// The planned subsidy text joins the goods amount and the cash amount, each passed through
		// ToolsUtils.doubleNum, followed by the yuan unit.
		ad_price.setText(ToolsUtils.doubleNum(agent.getAd_goods_amount())+ToolsUtils.doubleNum(agent.getAd_cash_amount())+"元");
		
		//查看详情
		details.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(MerchantRecommendDetailsActivity.this, StoreDetaiActivity.class);
				// The store page receives the store id under the key "store_id".
				intent.putExtra("store_id", agent.getStore_id());
				startActivity(intent);
			}
		});
		
	}
	
	// 点击事件
	@Override
	@OnClick({R.id.img_left,R.id.shopTake,R.id.inquiry})
	public void onClick(View v){
		// The back arrow finishes the activity; any other bound id falls through to default and
		// does nothing.
		switch (v.getId()) {
			case R.id.img_left:
				finish();
				break;
	
			default:
				break;
		}
	}
}
