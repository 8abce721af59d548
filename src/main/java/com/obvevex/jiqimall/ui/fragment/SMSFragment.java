/*
 * Runs the phone-number step of sign-up: the user enters a number, asks for an SMS code, then
 * submits the code to move on to RegisterActivity. Asking for a code first calls requestData(),
 * which checks the number with the server; only when the reply's info field has one fixed value is
 * the code request sent, the button disabled, and a worker thread started to count down. The
 * thread and the UI share countDown and talk through the Handler field: -9 redraws the countdown,
 * -8 resets the button, 1 shows a sent toast, and 0 opens RegisterActivity and closes this
 * activity. Submitting checks the code through requestData2, whose listener sends 0 on a "Success"
 * message.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.RegisterActivity;
import com.obvevex.jiqimall.ui.activity.SMSActivity;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.ClearEditText;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.SmartToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Handler field is an anonymous inner class bound to the main thread's looper, which is why
 * the worker thread can post UI updates through it.
 */
@SuppressLint("HandlerLeak")
public class SMSFragment extends CommonFragment implements View.OnClickListener {

	private SMSActivity mActivity;
	private ClearEditText inputPhoneEt;
	private EditText inputCodeEt;
	private TextView requestCodeBtn;
	private Button commitBtn;
	private JSONObject result;
	/**
	 * Overwritten on every click with the field's text, even when the number then fails
	 * validation.
	 */
	public static String NUMBER = "";
	/**
	 * Seconds left before a new code may be asked for; decremented by the worker thread, read by
	 * the handler for the button text, and set back to 60 by message -8.
	 */
	private int countDown = 60;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (SMSActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.activity_sms, container, false);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);
	}

	private void init(View view) {
		inputPhoneEt = (ClearEditText) view.findViewById(R.id.login_input_phone_et);
		inputCodeEt = (EditText) view.findViewById(R.id.login_input_code_et);
		requestCodeBtn = (TextView) view.findViewById(R.id.login_request_code_btn);
		commitBtn = (Button) view.findViewById(R.id.login_commit_btn);

		requestCodeBtn.setOnClickListener(this);
		commitBtn.setOnClickListener(this);
		setTitleText("注册");
		setLeftHeadIcon(R.drawable.back);
	}

	@Override
	public void onClick(View v) {
		String phoneNums = inputPhoneEt.getText().toString();
		// Both buttons validate the same number read here, so an edited field is checked again on
		// each click.
		NUMBER = phoneNums;
		switch (v.getId()) {
		case R.id.login_request_code_btn:
			if (judgePhoneNums(phoneNums)) {
				requestData();
			}
			break;
		case R.id.login_commit_btn:
			if (judgePhoneNums(phoneNums)) {
				if (inputCodeEt.getText().toString().equals("")) {
					SmartToast.showText(getActivity(),"验证码不能为空！");
				} else {
					// Phone and code are appended to the query string as they were typed, without
					// URL encoding.
					String requestStr = "http://shop.example/jqm/index.php?m=Home&c=sms&a=smsCodeVerify"
								+ "&mobile=" + phoneNums
					            + "&code=" + inputCodeEt.getText().toString();
				    requestData2(requestStr);
				}
			}
			break;
		}
	}

	/**
	 * 判断手机号码
	 */
	private boolean judgePhoneNums(String phoneNums) {
		// Length is checked before the pattern, so "1380000000" (ten digits) fails at once; on
		// failure a toast is shown and false returned.
		if (isMatchLength(phoneNums, 11) && isMobileNO(phoneNums)) {
			return true;
		}
			SmartToast.showText(getActivity(), "手机号码输入有误！");
			return false;
	}

	/**
	 * 判断字符串长度
	 */
	public static boolean isMatchLength(String str, int length) {
		// An empty string returns false before any length comparison.
		if (str.isEmpty()) {
			return false;
		}
		return str.length() == length ? true : false;
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNO(String mobileNums) {
		// The pattern takes exactly 11 digits: a 1, then one of 3, 5, 8, 4 or 7, then nine more;
		// "15000000000" matches, "12000000000" does not.
		String telRegex = "[1][35847]\\d{9}";
		if (TextUtils.isEmpty(mobileNums)){
			return false;
		}else {
			return mobileNums.matches(telRegex);
		}
	}
	
	/**
	 * Sends the code request built in createIFinSuccessListener; its listener only sends message 1
	 * for the sent toast when the reply says "Success".
	 */
	public void requestData(String requestStr) {
		RequestParam param = new RequestParam();
		HttpURL requestUrl = new HttpURL();
		requestUrl.setmBaseUrl(requestStr);
		param.setmHttpURL(requestUrl);
		RequestManager.getRequestData(getActivity(), createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}
	
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			
			@Override
			public void onResponse(Object response) {
				AppLog.Logd(response.toString());
				try {
					result = new JSONObject(response.toString());
					// optString gives "" for a missing key, so a reply without "message" just
					// skips the toast instead of throwing.
					if(result.optString("message").equals("Success")){
						handler.sendEmptyMessage(1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// After a JSON error or a non-"Success" reply, the load state still moves to
				// NET_SUCCESS.
				if ( !SMSFragment.this.isDetached() ) {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				}
			}
		};
	}	
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {			
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// Shared by all three requests; a failed request also sends NET_SUCCESS, so the
				// loading state ends the same way as on success.
				if (!isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				}
			}
		};
	}
	/**
	 * Sends the code check built in onClick; its listener moves on to registration only on
	 * "Success" and otherwise toasts the server's message.
	 */
	public void requestData2(String requestStr) {
		RequestParam param = new RequestParam();
		HttpURL requestUrl = new HttpURL();
		requestUrl.setmBaseUrl(requestStr);
		param.setmHttpURL(requestUrl);
		RequestManager.getRequestData(getActivity(), createMyReqSuccessListener2(), createMyReqErrorListener(), param);
	}
	
	private Response.Listener<Object> createMyReqSuccessListener2() {
		return new Response.Listener<Object>() {
			
			@Override
			public void onResponse(Object response) {
				AppLog.Logd(response.toString());
				try {
					result = new JSONObject(response.toString());
					if(result.optString("message").equals("Success")){
						handler.sendEmptyMessage(0);
					}else{
						SmartToast.showText(getActivity(), result.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if ( !SMSFragment.this.isDetached() ) {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				}
			}
		};
	}
	/**
	 * Every message is handled on the main thread, so the button and activity calls here are made
	 * from the UI thread even when the worker thread sends them.
	 */
	Handler handler = new Handler() {
		
         @Override

         public void handleMessage(Message msg) {
        	 Intent intent;

             switch (msg.what) {
             case -9:
            	 requestCodeBtn.setText("重新发送(" + countDown + ")");
                 break;
             case -8:
                 requestCodeBtn.setText("获取验证码");
                 requestCodeBtn.setClickable(true);
                 // Resetting here lets the next code request start a fresh 60-second countdown.
                 countDown = 60;
                 break;
            case 0:
            	 intent=new Intent(getActivity(), RegisterActivity.class);
            	 startActivity(intent);
            	 // The registration activity is started before this activity finishes, so the user
            	 // cannot come back to this step.
            	 mActivity.finish();
                 break;
            case 1:
            	SmartToast.showText(getActivity(),"验证码发送成功");
                break;
            default:
                 break;

             }
            

         }
   };
    /**
     * First step of a code request: asks the server whether the typed number is already
     * registered.
     */
    @Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL requestUrl = new HttpURL();
		String requestStr = "http://shop.example/jqm/index.php?m=Home&c=member&a=isPhone"
				+ "&member_phone=" + inputPhoneEt.getText().toString();
		requestUrl.setmBaseUrl(requestStr);
		param.setmHttpURL(requestUrl);
		RequestManager.getRequestData(getActivity(), createIFinSuccessListener(), createMyReqErrorListener(), param);
	}
	
	private Response.Listener<Object> createIFinSuccessListener() {
		return new Response.Listener<Object>() {
			
			@Override
			public void onResponse(Object response) {
				AppLog.Logd(response.toString());
				try {
					result = new JSONObject(response.toString());
					// Only this exact info value leads to sending a code; any other value shows
					// the already-registered toast.
					if(result.optString("info").equals("否")){
						String requestStr = "http://shop.example/jqm/index.php?m=Home&c=sms&a=getSmsCode"
							            + "&mobile=" + inputPhoneEt.getText().toString();
						requestData(requestStr);
						// The button stays disabled until the thread sends -8, which blocks repeat
						// code requests during the countdown.
						requestCodeBtn.setClickable(false);
			            requestCodeBtn.setText("重新发送(" + countDown + ")");
			            new Thread(new Runnable() {
							
							@Override
							public void run() {
						            // With countDown at 60, the loop sends -9 for 60, 59, … 1,
						            // sleeping one second after each, so about 60 seconds pass
						            // before -8.
						            for (; countDown > 0; countDown--) {
						                handler.sendEmptyMessage(-9);
						                if (countDown <= 0) {
						                    break;
						                }
						                try {
											Thread.sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
						            }
						            handler.sendEmptyMessage(-8);
							}
						}).start();
					}else{
						SmartToast.showText(getActivity(), "该号码已被注册");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}
}
