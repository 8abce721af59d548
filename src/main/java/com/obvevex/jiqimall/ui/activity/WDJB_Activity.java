/*
 * Shows the user's gold coin balance and its two sub-totals, fetched from the server, and links to
 * the coin explanation, purchase, exchange, the two sub-total detail screens and the coin flow
 * screen. The success listener stores the balance string in Jbye, which the purchase, exchange and
 * flow screens receive as an extra. onCreate calls the request through initView and onResume calls
 * it again, so the first display sends two requests, and returning from a child screen refreshes
 * the figures.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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

/**
 * 我的金币
 * 
 */
public class WDJB_Activity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.my_yu_e)
	private TextView tv_yue;
	@ViewInject(R.id.txt_zjbze)
	private TextView tv_zj_yue;
	@ViewInject(R.id.txt_hjbze)
	private TextView tv_hj_yue;

	private Context context;
	private Intent intent;
	private User mUser;
	/**
	 * Starts empty, so a click before the first successful response passes an empty string as the
	 * JBYE or JBYE1 extra.
	 */
	private String Jbye = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdjb);
		ViewUtils.inject(this);
		context = WDJB_Activity.this;
		mUser = SharePreferenceUtils.getInstance(context).getUser();
		initView();
	}

	private void initView() {
		txtTitle.setText("我的金币");
		imgRight.setText("金币说明");
		requestdata();

	}

	@OnClick({ R.id.img_btn_left, R.id.rl_gmjb, R.id.rl_dhyb, R.id.rl_zjbze,
			R.id.rl_hjbze, R.id.txt_btn_right, R.id.rl_jblz })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		// 金币说明
		case R.id.txt_btn_right:
			intent = new Intent(context, JBSM_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_gmjb:
			intent = new Intent(context, GMJB_Activity.class);
			intent.putExtra("JBYE", Jbye);
			startActivity(intent);
			break;
		case R.id.rl_dhyb:
			intent = new Intent(context, DHYB_Activity.class);
			intent.putExtra("JBYE", Jbye);
			startActivity(intent);
			break;
		case R.id.rl_zjbze:
			intent = new Intent(context, ZJBZE_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_hjbze:
			intent = new Intent(context, HJBZE_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_jblz:
			intent = new Intent(context, JBLZ_Activity.class);
			intent.putExtra("JBYE1", Jbye);
			startActivity(intent);
			break;
		}

	}

	private void requestdata() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Bank&a=getBankBuyPriceCount");
		// Two prefix/value pairs are set in turn: memberid with the user id, then type1 with the
		// value "1,2".
		url.setmGetParamPrefix("memberid").setmGetParamValus(
				String.valueOf(mUser.getId()));
		url.setmGetParamPrefix("type1").setmGetParamValus("1,2");
		param.setmHttpURL(url);
		RequestManager.getRequestData(WDJB_Activity.this,
				CreatReqSuccessListener(), CreateErrorListener(), param);
	}

	// 请求成功
	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				try {
					JSONObject result = new JSONObject(obj.toString());
					// optInt defaults to 0 here, and only code 1 counts as success for this
					// response; anything else leaves the figures already shown in place.
					final int code = result.optInt("code");
					switch (code) {
					case 1:
						JSONObject JBInfo = result.optJSONObject("info");
						Jbye = JBInfo.optString("member_jb");
						tv_yue.setText(JBInfo.optString("member_jb"));
						// The info object carries the two sub-totals under the keys "0" and "1",
						// shown in txt_zjbze and txt_hjbze respectively.
						tv_zj_yue.setText(JBInfo.optString("0"));
						tv_hj_yue.setText(JBInfo.optString("1"));
						break;
					default:

						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	private Response.ErrorListener CreateErrorListener() {

		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the balance each time the screen comes back, so figures changed elsewhere
		// appear on return.
		requestdata();
	}

}
