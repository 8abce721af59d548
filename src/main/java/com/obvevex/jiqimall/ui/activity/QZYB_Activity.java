/*
 * Sends a request asking another account for a transfer. The screen takes that account's name, an
 * amount and a message of at most 20 characters, and shows the balance the caller passed in.
 * onCreate injects the views and wires a live counter of the remaining characters. onClick checks
 * both required fields before qzyb posts everything with the stored user's id, and a success reply
 * closes the screen.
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

/**
 * 求赠银币: the silver twin of QZJB_Activity (tab "qz" of YBLZ_Activity, extra YBYE1 = silver balance).
 */
public class QZYB_Activity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.ed_zhangfu)
	private EditText edZF;
	@ViewInject(R.id.ed_liuyan)
	private EditText editText;
	@ViewInject(R.id.num)
	private TextView txtNum;
	@ViewInject(R.id.ed_jin_e)
	private EditText ed_jine;
	@ViewInject(R.id.txt_zfyu_e)
	private TextView txtzfyu_e;
	/**
	 * Length cap for the message, used both as the counter's starting value and as the truncation
	 * point.
	 */
	private int num = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qzjb);
		ViewUtils.inject(this);
		txtNum.setText(num + "");
		// The balance comes from the starting intent, and the label reads 0 when that extra is
		// absent.
		String yue = getIntent().getStringExtra("YBYE1");
		txtzfyu_e.setText((yue != null ? yue : "0") + "银币");
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Remaining characters. For example, 23 typed characters give -3, so the text is
				// cut back to its first 20 and the cursor is put at the end. That setText runs
				// this watcher again, and the second pass shows 0.
				int nowNum = num - editText.length();
				if (nowNum >= 0) {
					txtNum.setText(nowNum + "");
				} else {
					editText.setText(editText.getText().subSequence(0, num));
					editText.setSelection(num);
				}
			}
		});
	}

	@Override
	@OnClick({ R.id.btn_back, R.id.btn_zs })
	public void onClick(View v) {
		// Any click other than the send button, which here is the back button, closes the screen.
		if (v.getId() != R.id.btn_zs) {
			finish();
			return;
		}
		// The account is checked before the amount, so only the first missing field is reported,
		// and the message may be left empty.
		if (edZF.length() == 0) {
			SmartToast.showText(this, "求赠的账户不能为空");
		} else if (ed_jine.length() == 0) {
			SmartToast.showText(this, "求赠的金额不能为空");
		} else {
			qzyb();
		}
	}

	/* 求赠接口 */
	private void qzyb() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://api.example/jqm/index.php?m=Home&c=bank&a=begMoney");
		// Every field goes into the request through HttpURL, with the member id read from the user
		// stored by SharePreferenceUtils.
		url.setmGetParamPrefix("memberid").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getId() + "");
		url.setmGetParamPrefix("type").setmGetParamValus("2");
		url.setmGetParamPrefix("membername").setmGetParamValus(edZF.getText().toString());
		url.setmGetParamPrefix("price").setmGetParamValus(ed_jine.getText().toString());
		url.setmGetParamPrefix("title").setmGetParamValus("求增银币");
		url.setmGetParamPrefix("text").setmGetParamValus(editText.getText().toString());
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				try {
					JSONObject result = new JSONObject(object.toString());
					// Code 0 shows the reply's info text and closes the screen, while any other
					// code shows its message. optInt returns 0 when the key is absent, so a reply
					// without a code takes the success branch.
					if (result.optInt("code") == 0) {
						SmartToast.showText(QZYB_Activity.this, result.optString("info"));
						finish();
					} else {
						SmartToast.showText(QZYB_Activity.this, result.optString("message"));
					}
				} catch (JSONException e) {
					// A body that is not JSON is only logged, so no toast appears and the screen
					// stays open.
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.showText(QZYB_Activity.this, "请求失败，请检查网络后重试");
			}
		}, param);
	}
}
