/*
 * Shows the silver-coin spending total and two sub-amounts for the logged-in user, and opens a
 * detail screen from each of two rows. onCreate binds the views, loads the user, sets the title
 * through initView and then sends one GET request itself. The success listener fills the three
 * labels from the info object, and a failure only shows a toast.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class HYBZE_Activity extends Activity implements View.OnClickListener {
	/** 控件块 */
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	
	@ViewInject(R.id.txt_hjbzong_e)
	private TextView tv_hjbzong_e;
	@ViewInject(R.id.txt_dhybsphd)
	private TextView tv_dhybsphd;
	@ViewInject(R.id.txt_zcdyb)
	private TextView tv_zcdyb;
	
	/** 当前登录用户 */
	private User mUser;
	/** Conetext上下文对象 */
	private Context context;
	
	/** Intent */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hybze);
		// Binding must happen before initView touches txtTitle and imgRight.
		ViewUtils.inject(this);
		context = this;
		mUser = SharePreferenceUtils.getInstance(context).getUser();
		initView();
		// Here the request is sent from onCreate after initView, not from inside initView; mUser
		// must already be loaded for the memberid parameter.
		requestdata();
		
	}

	/* 初始化标题栏 */
	private void initView() {
		// 设置标题栏文本
		txtTitle.setText("花银币总额");
		// 设置标题栏右侧按钮不可见
		imgRight.setVisibility(View.INVISIBLE);
	}

	// 控件点击事件
	@OnClick({R.id.img_btn_left,R.id.rl_yqhbsd,R.id.rl_hbgwzd})
	public void onClick(View v) {
		// Handles only the ids listed in the @OnClick annotation above this method.
		switch(v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.rl_yqhbsd://已兑换商品花得
			// The name extra passes the screen label to DHYBSPHD_Activity.
			intent = new Intent(context,DHYBSPHD_Activity.class);
			intent.putExtra("name", "兑换银币商品花的");
			startActivity(intent);
		    break;
		case R.id.rl_hbgwzd://花保购物账单
			// Opens the second detail screen without extras, reusing the intent field.
			intent = new Intent(context,ZCDYB_Activity.class);
			startActivity(intent);
		    break;
		}
	}

	//请求数据
		private void requestdata() {
			RequestParam param = new RequestParam();
			HttpURL url = new HttpURL();
			// Same endpoint as the gold-coin screen, here with type1=5 and type2 sent as the comma
			// list 17,18.
			url.setmBaseUrl("http://api.example/jqm/index.php?m=Home&c=Bank&a=getBankBuyPriceCount");
			url.setmGetParamPrefix("memberid")
					.setmGetParamValus(String.valueOf(mUser.getId()));
			url.setmGetParamPrefix("type1")
					.setmGetParamValus("5");
			url.setmGetParamPrefix("type2")
			.setmGetParamValus("17,18");
			
			param.setmHttpURL(url);
			
			RequestManager.getRequestData(HYBZE_Activity.this,
					CreatReqSuccessListener(), CreateErrorListener(), param);

		}
		// *********************************请求成功*********************
		private Response.Listener<Object> CreatReqSuccessListener() {
			return new Response.Listener<Object>() {

				@Override
				public void onResponse(Object response) {
					try {
						JSONObject result = new JSONObject(response.toString());
						int code = result.optInt("code");
						// Any other code leaves the labels unchanged, with no message.
						if (code == 1) {
							// count fills the total, key "0" goes to zcdyb and key "1" to
							// dhybsphd; a missing key blanks its label.
							JSONObject JBInfo = result.optJSONObject("info");
							tv_hjbzong_e.setText(JBInfo.optString("count"));
							tv_zcdyb.setText(JBInfo.optString("0"));
							tv_dhybsphd.setText(JBInfo.optString("1"));
						}
						
						
					} catch (JSONException e) {
						// A parse failure is only logged, so the labels keep their layout text.
						e.printStackTrace();
					}
					
				}
			};
		}

		// *********************************请求失败*******************************
		private Response.ErrorListener CreateErrorListener() {
			return new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError arg0) {
					// The labels are left as they were, and only this toast reports the failure.
					Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
				}
			};
		}
 
}
