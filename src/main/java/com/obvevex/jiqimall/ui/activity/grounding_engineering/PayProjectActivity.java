/*
 * Confirms payment for a project after checking the user's payment password. onCreate reads
 * project_id, the pay kind "type" (1 cash, 2 gold, 3 silver) and the balance "qian" from the
 * intent, then shows the fixed price for that kind. Pressing confirm with a non-empty password
 * sends the member id and the MD5 of the typed password to the server. In the reply,
 * bound_bank_state decides the next step, and state 1 chains into requestQian, which posts the
 * actual payment. A successful payment broadcasts the pay serial and closes this screen and, if it
 * is open, the PaymentActivity.
 */
package com.obvevex.jiqimall.ui.activity.grounding_engineering;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.FindPasswordActivity;
import com.obvevex.jiqimall.utility.Md5;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class PayProjectActivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.asset)
	private TextView asset;
	@ViewInject(R.id.rl_psw)
	private LinearLayout rl_psw;
	@ViewInject(R.id.gg)
	private LinearLayout gg;
	@ViewInject(R.id.ll_hehe)
	private LinearLayout ll_hehe;
	@ViewInject(R.id.tv)
	private TextView tv;
	@ViewInject(R.id.price)
	private TextView price;
	@ViewInject(R.id.login_psw)
	private EditText login_psw;
	@ViewInject(R.id.cao)
	private Button cao;
	@ViewInject(R.id.ca)
	private Button ca;
	

	private Intent intent;
	private String project_id, mian_type;
	private User user;
	private JSONObject data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Loaded from shared preferences before super.onCreate. Both requests read its id, and the
		// payment request also reads its stored password.
		user = SharePreferenceUtils.getInstance(this).getUser();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_project);
		ViewUtils.inject(this);
		ViewGroup.LayoutParams params = gg.getLayoutParams();
		params.height = ToolsUtils.getScreenSize(this)[1] / 2;
		gg.setLayoutParams(params);
		intent = getIntent();
		project_id = intent.getStringExtra("project_id");
		// Kept as the raw string because requestQian sends it unchanged as paytype; only the
		// switch below converts it to an int.
		mian_type = intent.getStringExtra("type");

		switch (ToolsUtils.intNum(mian_type)) {
		case 1:
			asset.setText("¥ " + intent.getStringExtra("qian"));
			price.setText("¥ 1.00");
			break;
		case 2:
			asset.setText(intent.getStringExtra("qian") + "金币");
			price.setText("100金币");
			break;
		case 3:
			asset.setText(intent.getStringExtra("qian") + "银币");
			price.setText("100银币");
			break;
		default:
			break;
		}
		// These labels are set for every type, including values outside 1–3 that leave the balance
		// and price at their layout defaults.
		tv.setText("本单支付");
		cao.setText("确认支付");
	}

	@OnClick({ R.id.back, R.id.cao, R.id.ca })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.cao:
			// An empty field only shows a prompt and sends no request.
			if (!TextUtils.isEmpty(login_psw.getText().toString())) {
				verifyPassword();
			} else {
				SmartToast.showText(getApplicationContext(), "请填写密码！");
			}
			break;
		// The ca button is made visible only after a -1 password result, and it opens password
		// recovery.
		case R.id.ca:
			intent = new Intent(this,FindPasswordActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 请求网络，验证密码是否正确
	 */
	private void verifyPassword() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=MemberBank&a=boundBankSet2");
		url.setmGetParamPrefix("member_id").setmGetParamValus(
				user.getId() + "");
		url.setmGetParamPrefix("password").setmGetParamValus(
				Md5.GetMD5Code(login_psw.getText().toString()));
		param.setmHttpURL(url);
		RequestManager.getRequestData(this, CreatReqSuccessListener(),
				CreateErrorListener1(), param);
	}

	/* 请求类 */
	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				JSONObject result;
				try {
					result = new JSONObject(obj.toString());
					// A non-zero code leads to no change on screen.
					if (result.optInt("code") == 0) {
						int bank_state = result.optInt("bound_bank_state");
						// State 1 goes on to the payment request with the same type. State 0 shows
						// the server message and keeps the form for another try. State -1 shows
						// the message, hides the password input, price row and confirm button, and
						// reveals the recovery button.
						switch (bank_state) {
						case 1:
							requestQian(mian_type);
							break;
						case 0:
							title.setText(result.optString("message"));
							break;
						case -1:
							title.setText(result.optString("message"));
							rl_psw.setVisibility(View.GONE);
							ll_hehe.setVisibility(View.GONE);
							cao.setVisibility(View.GONE);
							ca.setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
	}

	/**
	 * 支付接口
	 * 
	 * @param type
	 */
	public void requestQian(String type) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=project&a=projectPay");
		url.setmGetParamPrefix("memberid").setmGetParamValus(
				user.getId() + "");
		// The payment request sends the MD5 of the password stored in User, not the one typed on
		// this screen.
		url.setmGetParamPrefix("password").setmGetParamValus(
				Md5.GetMD5Code(user.getPass()));
		url.setmGetParamPrefix("paytype").setmGetParamValus(type);
		url.setmGetParamPrefix("projectid").setmGetParamValus(
				this.project_id);
		param.setmHttpURL(url);
		// Unlike the password check, this call uses POST, while the parameters are still built
		// through HttpURL.
		param.setPostRequestMethod();
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				try {
					data = new JSONObject(object.toString());
					intent = new Intent();
					if (data.optInt("code") == 0) {
						// Success needs both code 0 and data.state 1. Code 0 with any other state
						// shows a failure toast, and a non-zero code shows the server's message.
						if (data.optJSONObject("data").optInt("state") == 1) {
							SmartToast.showText(getApplicationContext(),
									"支付成功");
							// Broadcasts a custom action carrying paysn so receivers for that
							// action can react; it is sent before this screen finishes.
							Intent mIntent = new Intent("android.intent.action.Details");
							mIntent.putExtra("paysn", data.optJSONObject("data").optString("paysn"));
							sendBroadcast(mIntent);
							finish();
							// PaymentActivity.payActivity is a static reference, and the null
							// check lets this screen finish even when that activity is not open.
							if (PaymentActivity.payActivity != null) {
								PaymentActivity.payActivity.finish();
							}
						} else {
							SmartToast.showText(getApplicationContext(),
									"支付失败");
						}
					} else {
						SmartToast.showText(getApplicationContext(),
								data.optString("message"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that is not valid JSON is reported with the same network error toast
					// as a Volley failure.
					SmartToast.showText(PayProjectActivity.this,
							R.string.error_network);
				}

			}
		}, CreateErrorListener1(), param);
	}
	
	/**
	 * 错误请求
	 */
	private Response.ErrorListener CreateErrorListener1() {
		// Shared by both requests: any transport failure shows the network error toast and leaves
		// the screen as it is.
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.showText(PayProjectActivity.this,
						R.string.error_network);
			}
		};
	}

}
