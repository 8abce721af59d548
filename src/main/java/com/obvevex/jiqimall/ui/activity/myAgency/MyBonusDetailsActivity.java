/*
 * Shows one commission entry and, when it is unsettled, lets the agent settle it. onCreate reads
 * the entry state from the Intent int "i" and an Agent from "obj", fills the views in initDate,
 * then builds the settle dialog once. Tapping the settle button shows that dialog; its confirm
 * button picks the tax option and calls requestBonus. The reply either closes the screen on
 * success or shows a toast.
 */
package com.obvevex.jiqimall.ui.activity.myAgency;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Agent;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBonusDetailsActivity extends Activity implements View.OnClickListener{
	
	// 标题
	@ViewInject(R.id.title_top)
	private TextView title_top;
	
	//编号
	@ViewInject(R.id.code)
	private TextView code;
			
	//添加时间
	@ViewInject(R.id.add_time)
	private TextView add_time;
			
	//店家名称
	@ViewInject(R.id.name)
	private TextView name;
			
	//商家头像
	@ViewInject(R.id.iv_business)
	private ImageView iv_business;
	
	//状态：未结算，已结算
	@ViewInject(R.id.state)
	private TextView state;
	
	//广告类型：1 银币 2 现金
	@ViewInject(R.id.type)
	private TextView type;
	
	//价格
	@ViewInject(R.id.price)
	private TextView price;
	
	//预计结算
	@ViewInject(R.id.predict)
	private TextView predict;
	
	@ViewInject(R.id.jiesuan)
	private Button jiesuan;
	
	private Agent agent;
	
	private Intent it;
	private AlertDialog.Builder builder;
	private AlertDialog dialog;
	private View view;
	private RadioButton have_tax,no_tax;
	private TextView no,yes;
	/**
	 * Tax option sent to the server: "1" when have_tax is checked and "2" when no_tax is; it keeps
	 * its previous value if neither is checked.
	 */
	private String tax;
	
	private User user;
	private JSONObject result;
	
	/*传过来的状态*/
	private int flag;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		user = SharePreferenceUtils.getInstance(this).getUser();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bonus_details);
		ViewUtils.inject(this);
		
		it = getIntent();
		// getExtras() must return extras here; 1 means settled and 2 unsettled.
		flag = it.getExtras().getInt("i");
		
		agent = (Agent)it.getSerializableExtra("obj");
		initDate();
		// Runs after initDate; the dialog is only built here and stays hidden until the settle
		// button is tapped.
		dialog();
	}
	
	private void dialog(){
		builder = new AlertDialog.Builder(this);
		view = LayoutInflater.from(this).inflate(R.layout.settle_dialog, null);
		have_tax = (RadioButton) view.findViewById(R.id.have_tax);
		no_tax = (RadioButton) view.findViewById(R.id.no_tax);
		no = (TextView) view.findViewById(R.id.no);
		yes = (TextView) view.findViewById(R.id.yes);
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel only dismisses the dialog; no request is sent.
				dialog.cancel();
			}
		});
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (have_tax.isChecked()) {
					tax = "1";
				}
				if (no_tax.isChecked()) {
					tax = "2";
				}
				// The dialog stays open while the request runs, and the success handler closes it.
				requestBonus(tax);
			}
		});
		builder.setView(view);
		dialog = builder.create();
	}
	
	private void initDate(){
		title_top.setText("我的提成");
		
		ImageLoader.getInstance().displayImage(agent.getStore_label(), iv_business, ImageLoaderUtil.mUsershop);
		name.setText(agent.getStore_name());
		code.setText(agent.getBusiness_code());
		add_time.setText(agent.getAdd_time());
		
		// Treats null, the literal text "null" and an empty string alike as no price, which is
		// shown as ¥0.0.
		if (agent.getAd_price() != null && !agent.getAd_price().equals("null") && !agent.getAd_price().equals("")) {
			price.setText("¥"+agent.getAd_price());
		}else {
			price.setText("¥0.0");
		}
		
		// Ad type 1 is a silver-coin ad and 2 a cash ad; any other value leaves the label as the
		// layout sets it.
		switch (ToolsUtils.intNum(agent.getAd_type())) {
		case 1:
			type.setText("银币广告");
			break;
		case 2:
			type.setText("现金广告");
			break;

		default:
			break;
		}
		
		if(agent.getSettlement() == null){
			predict.setText("¥0.0");
		} else {
			predict.setText("¥"+agent.getSettlement());
		}
		
		// Only flag 2 shows the settle button; flag 1 hides it, and other values leave the state
		// text and the button as the layout defines them.
		switch (flag) {
		case 1:
			//已结算
			state.setText("已结算");
			jiesuan.setVisibility(View.GONE);
			break;
		case 2:
			//未结算
			state.setText("未结算");
			jiesuan.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		
		
	}
	
	// 点击事件
	@Override
	@OnClick({R.id.img_left,R.id.jiesuan})
	public void onClick(View v){
		switch (v.getId()) {
			case R.id.img_left:
				finish();
				break;
			case R.id.jiesuan:
				dialog.show();
				break;
	
			default:
				break;
		}
	}
	
	public void requestBonus(String tax){
		RequestParam mRequestParam = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		mHttpURL.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=AdAgent&a=settlement");
		mRequestParam.setmHttpURL(mHttpURL); 				 
		mRequestParam.setPostRequestMethod();
		mHttpURL.setmGetParamPrefix("member_id").setmGetParamValus(user.getId()+"");
		// The business id goes as the array parameter id[], and together with member_id and tax
		// these make up the POST parameters.
		mHttpURL.setmGetParamPrefix("id[]").setmGetParamValus(agent.getBusiness_id());
		mHttpURL.setmGetParamPrefix("tax").setmGetParamValus(tax);
		RequestManager.getRequestData(MyBonusDetailsActivity.this, createMyReqSuccessListener(),
				createMyReqErrorListener(),mRequestParam);
	}
	
	
	//创建成功监听器
	private Response.Listener<Object> createMyReqSuccessListener(){
		return new Response.Listener<Object>(){
			@Override
			public void onResponse(Object response){
				try {
					result = new JSONObject(response.toString());
					int code = result.optInt("code");
					// Success needs both code 0 and the message "Success": the screen then toasts,
					// closes the dialog and finishes. Code 0 with any other message shows that
					// message and keeps the dialog open.
					if (code == 0) {
						if (result.optString("message").equals("Success")) {
							SmartToast.makeText_2(MyBonusDetailsActivity.this, "结算成功", 1).show();
							dialog.cancel();
							finish();
						} else {
							SmartToast.makeText_2(MyBonusDetailsActivity.this, result.optString("message"), 1).show();
						}
						
					} else {
						// A non-zero code, an unparsable reply and a network error all show the
						// same failure toast and leave the dialog open for another try.
						SmartToast.makeText_2(MyBonusDetailsActivity.this, "结算失败", 1).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					SmartToast.makeText_2(MyBonusDetailsActivity.this, "结算失败", 1).show();
				}
			}
		}; 
	}
	
	
	//创建失败监听器
	private Response.ErrorListener createMyReqErrorListener(){
		return new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error){
				SmartToast.makeText_2(MyBonusDetailsActivity.this, "结算失败", 1).show();
			
			}
		};
	}
}
