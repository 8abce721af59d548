/*
 * Asks another account for gold coins. The user enters the account, an amount and a message of at
 * most 20 characters, and the current balance from the "JBYE2" extra is shown. The send button
 * requires the account and the amount, then zsjb posts them with the saved user's id to the
 * begMoney endpoint. When the response code is 0 the page closes.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class QZJB_Activity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.ed_zhangfu)
	private EditText edZF;
	@ViewInject(R.id.ed_liuyan)
	private EditText editText;
	@ViewInject(R.id.num)
	private TextView txtNum;
	@ViewInject(R.id.ed_jin_e)
	private EditText ed_ZS_jine;
	@ViewInject(R.id.txt_zfyu_e)
	private TextView txtzszfyu_e;
	private String yue;
	private User mUser;
	/**
	 * Maximum message length, also shown as the starting value of the remaining-characters
	 * counter.
	 */
	private int num = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qzjb);
		ViewUtils.inject(this);
		initView();
		// The user is loaded after initView, which is acceptable because only zsjb, run on click,
		// reads it.
		mUser = SharePreferenceUtils.getInstance(QZJB_Activity.this).getUser();
	}

	private void initView() {
		txtNum.setText(num + "");
		yue = getIntent().getStringExtra("JBYE2");
		// A missing balance extra is shown as "0金币".
		if (yue != null) {
			txtzszfyu_e.setText(yue + "金币");
		} else {
			txtzszfyu_e.setText("0金币");
		}
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int l = editText.getText().toString().length();
				// Remaining characters: a 23-character message gives -3 and is truncated.
				int nowNum = num - l;
				if (nowNum >= 0) {
					txtNum.setText(nowNum + "");
				} else {
					// Cutting to the first 20 characters and calling setText re-enters
					// afterTextChanged. That call sees length 20 and sets the counter to 0, and
					// setSelection puts the cursor at the end.
					String myContent = editText.getText().toString().subSequence(0, num).toString();
					editText.setText(myContent);
					editText.setSelection(num);
				}
			}
		});
	}

	
	@Override
	@OnClick({ R.id.btn_back, R.id.btn_zs })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_zs:
			// The account is checked before the amount, and each has its own toast.
			if (edZF.length() != 0) {
				if (ed_ZS_jine.length() != 0) {
					zsjb();
				} else {
					SmartToast.showText(QZJB_Activity.this, "求赠的金额不能为空");
				}
			} else {
				SmartToast.showText(QZJB_Activity.this, "求赠的账户不能为空");
			}
			break;

		default:
			break;
		}

	}

	/* 求赠接口 */
	private void zsjb() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://api.example/jqm/index.php?m=Home&c=bank&a=begMoney");
		url.setmGetParamPrefix("memberid").setmGetParamValus(mUser.getId()+"");
		// The type and title are fixed. Only the account, amount and message come from the user.
		url.setmGetParamPrefix("type").setmGetParamValus("1");
		url.setmGetParamPrefix("membername").setmGetParamValus(edZF.getText().toString());
		url.setmGetParamPrefix("price").setmGetParamValus(ed_ZS_jine.getText().toString());
		url.setmGetParamPrefix("title").setmGetParamValus("求增金币");
		url.setmGetParamPrefix("text").setmGetParamValus(editText.getText().toString());
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		RequestManager.getRequestData(QZJB_Activity.this,
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				try {
					JSONObject request = new JSONObject(object.toString());
					// optInt returns 0 when "code" is absent, so such a response is treated as
					// success. Success text comes from "info" and failure text from "message".
					if (request.optInt("code") == 0) {
						SmartToast.showText(QZJB_Activity.this,request.optString("info"));
						finish();
					} else {
						SmartToast.showText(QZJB_Activity.this,request.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Any Volley failure shows the same retry message and leaves the page open.
				SmartToast.showText(QZJB_Activity.this, "网络请求失败，请稍后重试");
			}
		};
	}

}
