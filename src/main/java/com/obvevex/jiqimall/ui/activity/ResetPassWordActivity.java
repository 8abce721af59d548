/*
 * Final step of password recovery. It takes the new password twice, checks its length and that
 * both entries match, then posts it with the phone number and code handed over by the previous
 * screen. On success it also finishes the recovery screen, opens login and finishes itself.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.SmartToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码最后一步：用手机号和已验证的验证码设置新密码
 */
public class ResetPassWordActivity extends Activity implements View.OnClickListener {
	private EditText mEtPass;
	private EditText mEtRepass;
	/**
	 * Phone and code come from the starting intent and are sent to the server exactly as they
	 * arrived.
	 */
	private String mPhone;
	private String mCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		mPhone = getIntent().getStringExtra("phone");
		mCode = getIntent().getStringExtra("code");
		mEtPass = (EditText) findViewById(R.id.reset_pass);
		mEtRepass = (EditText) findViewById(R.id.reset_repass);
		findViewById(R.id.reset_btn).setOnClickListener(this);
		findViewById(R.id.img_btn_left).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back icon closes the screen, and the only other view with this listener is the reset
		// button.
		if (v.getId() == R.id.img_btn_left) {
			finish();
			return;
		}
		String pass = mEtPass.getText().toString();
		// Length 6 to 12 inclusive, so 5 or 13 characters are rejected while 6 and 12 pass.
		if (pass.length() < 6 || pass.length() > 12) {
			SmartToast.showText(this, "请输入一个6到12位的新密码");
		} else if (!pass.equals(mEtRepass.getText().toString())) {
			SmartToast.showText(this, "两次输入的密码不一致");
			// Only the repeat field is cleared, which keeps the first entry for the next try.
			mEtRepass.setText("");
		} else {
			requestReset(pass);
		}
	}

	private void requestReset(String pass) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=sms&a=initializePassWord");
		url.setmGetParamPrefix("mobile").setmGetParamValus(mPhone);
		url.setmGetParamPrefix("code").setmGetParamValus(mCode);
		url.setmGetParamPrefix("password").setmGetParamValus(pass);
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				try {
					JSONObject obj = new JSONObject(response.toString());
					// A missing code defaults to -1, so a reply without one counts as failure.
					if (obj.optInt("code", -1) == 0) {
						SmartToast.showText(ResetPassWordActivity.this, "密码重置成功，请重新登录");
						// Finishes the screen held in FindPasswordActivity.mActivity, when it is
						// set, so going back from login does not return to it.
						if (FindPasswordActivity.mActivity != null) {
							FindPasswordActivity.mActivity.finish();
						}
						startActivity(new Intent(ResetPassWordActivity.this, LoginActivity.class));
						finish();
					} else {
						SmartToast.showText(ResetPassWordActivity.this, obj.optString("message"));
					}
				} catch (JSONException e) {
					// An unreadable reply gets the same message as a network failure.
					e.printStackTrace();
					SmartToast.showText(ResetPassWordActivity.this, "网络异常，请尝试刷新");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.showText(ResetPassWordActivity.this, "网络异常，请尝试刷新");
			}
		}, param);
	}
}
