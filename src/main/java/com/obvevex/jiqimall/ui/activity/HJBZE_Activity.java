/*
 * Shows the gold-coin spending total and four sub-amounts for the logged-in user, and opens a
 * detail screen from each of four rows. onCreate binds the views, loads the user and calls
 * initView, which sets the title and sends a single GET request. The success listener copies
 * fields of the response's info object into the five labels. Two rows open the same
 * DHJBSPHD_Activity and differ only in the name extra they pass.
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

public class HJBZE_Activity extends Activity implements View.OnClickListener {
	/** 控件块 */
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	
	@ViewInject(R.id.txt_hjbzong_e)
	private TextView tv_hjbzong_e;
	@ViewInject(R.id.txt_dhjbsphd)
	private TextView tv_dhjbsphd;
	@ViewInject(R.id.txt_zjgwhd)
	private TextView tv_zjgwhd;
	@ViewInject(R.id.txt_zcdjb)
	private TextView tv_zcdjb;
	@ViewInject(R.id.txt_dhybhd)
	private TextView tv_dhybhd;
	
	
	/** 当前登录用户 */
	private User mUser;
	/** Conetext上下文对象 */
	private Context context;
	
	/** Intent */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hjbze);
		// Must come before initView so the injected labels are bound and the @OnClick ids reach
		// onClick.
		ViewUtils.inject(this);
		context = this;
		// Needed before initView, because initView calls requestdata, which reads the user's id.
		mUser = SharePreferenceUtils.getInstance(context).getUser();
		initView();
		
		
	}

	/* 初始化标题栏并请求数据 */
	private void initView() {

		// 设置标题栏文本
		txtTitle.setText("花金币总额");
		// 设置标题栏右侧按钮不可见
		imgRight.setVisibility(View.INVISIBLE);
		requestdata();
	}

	// 控件点击事件
	@OnClick({R.id.img_btn_left,R.id.rl_yqhbsd,R.id.rl_zjgmd,R.id.rl_hbgwzd,R.id.rl_gmdjb})
	public void onClick(View v) {
		// A case here is only reached if its id is also listed in the @OnClick annotation above.
		switch(v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.rl_yqhbsd://已兑换商品花得
			// This case and the next open the same screen and differ only in the name extra.
			intent = new Intent(context,DHJBSPHD_Activity.class);
			intent.putExtra("name", "兑换金币商品花的");
			startActivity(intent);
		    break;
		case R.id.rl_zjgmd://直接购物花得
			intent = new Intent(context,DHJBSPHD_Activity.class);
			intent.putExtra("name", "直接购物花的");
			startActivity(intent);
		    break;
		case R.id.rl_hbgwzd://花保购物账单
			// The intent field is reused on every click, and this screen gets no extras.
			intent = new Intent(context,ZCDJB_Activity.class);
			startActivity(intent);
		    break;
		case R.id.rl_gmdjb://购买得金币
			intent = new Intent(context, DHYBHD_Activity.class);
			startActivity(intent);
		    break;
		
		}
	}
	
	
	//请求数据
		private void requestdata() {
			RequestParam param = new RequestParam();
			HttpURL url = new HttpURL();
			// Same endpoint as the silver-coin screen, but with type1=2 and type2 sent as the
			// comma list 7,8,9,10.
			url.setmBaseUrl("http://api.example/jqm/index.php?m=Home&c=Bank&a=getBankBuyPriceCount");
			url.setmGetParamPrefix("memberid")
					.setmGetParamValus(String.valueOf(mUser.getId()));
			url.setmGetParamPrefix("type1")
					.setmGetParamValus("2");
			url.setmGetParamPrefix("type2")
			.setmGetParamValus("7,8,9,10");
			
			param.setmHttpURL(url);
			
			RequestManager.getRequestData(HJBZE_Activity.this,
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
						// On any other code, the labels keep their layout text.
						if (code == 1) {
							// count fills the total, and keys "0" to "3" fill dhjbsphd, zjgwhd,
							// zcdjb and dhybhd in that order; a missing key blanks its label.
							JSONObject JBInfo = result.optJSONObject("info");
							tv_hjbzong_e.setText(JBInfo.optString("count"));
							tv_dhjbsphd.setText(JBInfo.optString("0"));
							tv_zjgwhd.setText(JBInfo.optString("1"));
							tv_zcdjb.setText(JBInfo.optString("2"));
							tv_dhybhd.setText(JBInfo.optString("3"));
						}
						
						
					} catch (JSONException e) {
						// A malformed body is only logged, with no message to the user.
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
					// On failure the labels keep their layout text and only this toast appears.
					Toast.makeText(context, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			};
		}
   
}
