/*
 * Runs password recovery by SMS in three steps. Tapping the phone field looks up the phone bound
 * to the typed account. The verify button asks the server to text a code to that phone and starts
 * a 60-second resend countdown. The confirm button sends the phone and code back for checking.
 * Each step has its own success listener, all share one error listener that only logs, and screen
 * changes go through the handler by message code. The countdown value i is shared between a
 * background thread and that handler, and a confirmed code opens ResetPassWordActivity.
 */
package com.obvevex.jiqimall.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.SmartToast;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassword_PhoneActivity extends Activity implements
		OnClickListener {
	private EditText fpwp_name;// 账号
	/**
	 * Filled only from the phone lookup reply; its text is the mobile number that both the code
	 * request and the code check send.
	 */
	private TextView fpwp_tell;// 电话
	private EditText verify;// 验证码
	private Button fpwp_verify;// 获取验证码
	private Button fpwp_bt;// 确定
	private JSONObject result;
	/**
	 * Seconds left before another code may be requested; the countdown thread lowers it, and
	 * message -8 sets it back to 60.
	 */
	private int i = 60;

	/**
	 * 模仿客户端验证码防发送功能
	 * */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler is built as a field on the main thread, so messages posted by the
			// countdown thread are handled there and may update views. Codes: 0 opens the reset
			// screen, 1 confirms a sent code, -8 ends the countdown and -9 redraws it.
			switch (msg.what) {
			case 0:
				// 验证码成功和登录一样是发送到后台比较验证，正确，进入下一步
				Intent intent = new Intent(FindPassword_PhoneActivity.this,
						ResetPassWordActivity.class);
				// The phone comes from the looked-up field and the code is the one the server just
				// accepted; the reset screen receives both under these keys.
				intent.putExtra("phone", fpwp_tell.getText().toString());
				intent.putExtra("code", verify.getText().toString());
				startActivity(intent);
				break;
			case 1:
				// 验证码发送成功
				SmartToast.showText(FindPassword_PhoneActivity.this, "验证码发送成功");
				break;
			case -8:
				// 重新发送验证码
				fpwp_verify.setText("获取短信验证码");
				fpwp_verify.setClickable(true);
				// Resetting i here lets the next successful send count down from 60 again.
				i = 60;
				break;
			case -9:
				// 计时
				fpwp_verify.setText("重新发送(" + i + ")");
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pw_phone);
		initView();
	}

	private void initView() {
		fpwp_name = (EditText) findViewById(R.id.fpwp_name);
		fpwp_tell = (TextView) findViewById(R.id.fpwp_tell);
		verify = (EditText) findViewById(R.id.verify);
		fpwp_verify = (Button) findViewById(R.id.fpwp_verify);
		fpwp_bt = (Button) findViewById(R.id.fpwp_bt);
		fpwp_verify.setOnClickListener(this);// 获取验证码
		fpwp_tell.setOnClickListener(this);// 获取电话
		fpwp_bt.setOnClickListener(this);// 确定
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A phone must already have been looked up, because fpwp_tell is only filled by the lookup
		// reply.
		case R.id.fpwp_verify:
			// 用户名重输错误没有判断
			if (!fpwp_name.getText().toString().equals("")
					&& !fpwp_tell.getText().toString().equals("")) {
				// 输入用户名和获取电话号码后，请求发送验证码
				requestVerify();
			} else {
				SmartToast.showText(getApplicationContext(), "请获取绑定手机号后再获取验证码");
			}
			break;
		// Tapping the phone text starts the lookup by the typed account name.
		case R.id.fpwp_tell:
			// 输入用户名后，请求获取电话号码
			requestPhoneNumber();
			break;
		// Checks the account first, then the code; the phone field is not checked here, so the
		// request carries whatever fpwp_tell holds.
		case R.id.fpwp_bt:
			// 请求,验证验证码
			if (fpwp_name.getText().toString().equals("")) {
				SmartToast.showText(getApplicationContext(), "请输入账号");
			} else {
				if (verify.getText().toString().equals("")) {
					SmartToast.showText(getApplicationContext(), "请获取验证码");
				} else {
					requestCode();
				}
			}
			break;
		default:
			break;
		}
	}

	private void requestCode() {
		RequestParam mRequestParam = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=sms&a=verificationCode");// 地址
		url.setmGetParamPrefix("mobile").setmGetParamValus(
				fpwp_tell.getText().toString());
		url.setmGetParamPrefix("code").setmGetParamValus(
				verify.getText().toString());
		mRequestParam.setmHttpURL(url);
		RequestManager.getRequestData(this, createCodeReqSuccessListener(),
				createMyReqErrorListener(), mRequestParam);
	}

	// 验证码成功回调
	private Response.Listener<Object> createCodeReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				AppLog.Logd(response.toString());
				try {
					result = new JSONObject(response.toString());
					// Success needs both code 0 and a message of exactly "Success". Any other
					// combination shows the server's message, and a parse error is only printed.
					int code = result.optInt("code");
					String messege = result.optString("message");
					if (code == 0) {
						if (messege.equals("Success")) {
							handler.sendEmptyMessage(0);
						} else {
							SmartToast.showText(getApplicationContext(),
									messege);
						}
					} else {
						SmartToast.showText(getApplicationContext(), messege);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
	}

	private void requestVerify() {
		RequestParam mRequestParam = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=sms&a=getPassWordCode");// 地址
		url.setmGetParamPrefix("mobile").setmGetParamValus(
				fpwp_tell.getText().toString());
		mRequestParam.setmHttpURL(url);
		RequestManager.getRequestData(this, createVerifyReqSuccessListener(),
				createMyReqErrorListener(), mRequestParam);
	}

	// 验证码成功回调
	private Response.Listener<Object> createVerifyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				AppLog.Logd(response.toString());
				try {
					result = new JSONObject(response.toString());
					int code = result.optInt("code");
					String messege = result.optString("message");
					if (code == 0) {
						if (messege.equals("Success")) {
							// Message 1 only shows a toast. The button is disabled and labelled
							// with the starting count on the main thread before the countdown
							// thread starts.
							handler.sendEmptyMessage(1);
							// 倒数，再次发
							// 按钮改为不可被点击
							fpwp_verify.setClickable(false);
							fpwp_verify.setText("重新发送(" + i + ")");
							// Each round posts -9, sleeps one second and lowers i. Starting from
							// 60 that makes 60 rounds, so -8 re-enables the button about 60
							// seconds later. The label reads i when the handler runs, so it may
							// show a value already lowered. An interrupted sleep is printed and
							// the loop goes on.
							new Thread(new Runnable() {
								@Override
								public void run() {

									while (i > 0) {
										handler.sendEmptyMessage(-9);
										if (i <= 0)
										{
											break;
										}

										try {
											Thread.sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}

										i--;
									}

									handler.sendEmptyMessage(-8);// 线程结束后

								}
							}).start();
						} else {
							SmartToast.showText(getApplicationContext(),
									messege);
						}
					} else {
						SmartToast.showText(getApplicationContext(), messege);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
	}

	private void requestPhoneNumber() {
		RequestParam mRequestParam = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=member&a=getPhone");// 地址
		url.setmGetParamPrefix("member_name").setmGetParamValus(
				fpwp_name.getText().toString());
		mRequestParam.setmHttpURL(url);
		RequestManager.getRequestData(this, createPhoneReqSuccessListener(),
				createMyReqErrorListener(), mRequestParam);

	}

	// 请求成功回调
	private Response.Listener<Object> createPhoneReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				AppLog.Logd(response.toString());
				try {
					result = new JSONObject(response.toString());
					int code = result.optInt("code");
					String phone = result.optString("phone");
					if (code == 0) {
						// A phone that is empty or the text "null" counts as not bound. optString
						// also returns an empty string when the key is missing, so that case is
						// treated the same way.
						if (phone.equals("") || phone.equals("null")
								|| phone.equals(null)) {
							SmartToast.showText(getApplicationContext(), "未绑定手机号，请联系客服予以解决");
						} else {
							fpwp_tell.setText(phone);
						}
					} else {
						SmartToast.showText(getApplicationContext(),
								result.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
	}

	// 请求失败回调
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures of all three requests end here and are only logged, so the user sees no
				// message.
				AppLog.Loge(" data failed to load" + error.getMessage());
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
		// Only the first back press is handled: it returns to LoginActivity and finishes this
		// screen, consuming the key. Repeats fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent(FindPassword_PhoneActivity.this,
					LoginActivity.class);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
