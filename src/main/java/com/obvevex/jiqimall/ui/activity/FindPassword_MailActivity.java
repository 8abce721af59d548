/*
 * Lets a user ask for a password reset by email. The button handler checks that a user name and a
 * well-formed email address were typed, then requestData sends both as GET parameters through
 * RequestManager. The success listener reads the reply's code: it either shows the server's
 * message or tells the user to check that mailbox and closes the screen. A network failure or an
 * unparsable reply ends in a toast, and the back key returns to LoginActivity.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.invite.checkNum;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassword_MailActivity extends Activity implements
		OnClickListener {
	private EditText fpwm_name;// 用户名
	private EditText fpwm_mail;//邮箱
	private Button fpwp_bt;//发送到邮箱
	/**
	 * Holds the last parsed reply; only the success listener writes and reads it.
	 */
	private JSONObject obj;

	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pw_mail);
		initView();
	}

	private void initView() {
		fpwm_name=(EditText)findViewById(R.id.fpwm_name);
		fpwm_mail=(EditText)findViewById(R.id.fpwm_mail);
		fpwp_bt=(Button)findViewById(R.id.fpwp_bt);
		fpwp_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The checks run in order: name, then email emptiness, then email format. Only the first
		// failing check is reported, and no request is sent until all three pass.
		case R.id.fpwp_bt:
			if(fpwm_name.getText().toString()!=null&&!fpwm_name.getText().toString().equals("")){
				if(fpwm_mail.getText().toString()!=null&&!fpwm_mail.getText().toString().equals("")){
					if (checkNum.isEmail(fpwm_mail.getText().toString())) {
						requestData();
					} else {
						SmartToast.showText(this, "邮箱地址格式不正确");
					}
				}else{
					SmartToast.showText(this, "邮箱地址不能为空");
				}
				
			}else{
				SmartToast.showText(this, "用户名不能为空，填写用户名");
			}
			break;
		default:
			break;
		}
	}

	public void requestData() {
		RequestParam mRequestParam = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/shop/index.php?act=login&op=find_passwordApp");
		// The raw text of both fields is passed, user name first and email second, with no
		// trimming.
		url.setmGetParamPrefix("username").setmGetParamValus(
				fpwm_name.getText().toString());
		url.setmGetParamPrefix("email").setmGetParamValus(
				fpwm_mail.getText().toString());
		mRequestParam.setmHttpURL(url);
		RequestManager.getRequestData(this, createMyReqSuccessListener(),
				createMyReqErrorListener(), mRequestParam);

	}

	// 请求成功回调
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				try {
					obj = new JSONObject(response.toString());
					if (obj != null) {
						int code = obj.optInt("code");
						// Code 0 shows the server's info text and keeps the screen open for
						// another try. Code 1 tells the user to open the typed mailbox and
						// finishes the activity. Any other code does nothing visible.
						switch (code) {
						case 0:
							SmartToast.showText(
									FindPassword_MailActivity.this, obj
											.optString("info".toString()));
							break;
						case 1:
							SmartToast.showText(
									FindPassword_MailActivity.this, "请登陆"
											+ fpwm_mail.getText().toString()
											+ "邮箱修改您的密码");
							finish();
							break;
						default:
							break;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that is not a JSON object ends here, and only a toast reports it.
					SmartToast.showText(FindPassword_MailActivity.this,
							"数据解析失败，请稍后重试");
				}

			}
		};
	}

	// 请求失败回调
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.showText(FindPassword_MailActivity.this,
						"网络请求失败，请稍后重试");

			}
		};
	}

	/*
	 * 
	 * 点击返回键增长响应事件
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled: it opens LoginActivity, finishes this screen and
		// returns true to consume the key. Held repeats fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent(FindPassword_MailActivity.this,
					LoginActivity.class);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
