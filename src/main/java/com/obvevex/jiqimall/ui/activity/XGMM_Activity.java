/*
 * Runs the password change screen. The confirm button checks the old, new and repeated new
 * password in a fixed order, and only when every check passes does it send the old and new values
 * with the stored user's id as a POST request. A reply with code 1 finishes two other screens
 * through their static activity references, clears the saved user and opens MainActivity so the
 * user signs in again. Any other code shows the server's "info" text, while network errors and
 * unparsable replies show the same fixed toast.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.fragment.PersonCenterFragment1;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class XGMM_Activity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.old_psw)
	private EditText et_old;
	@ViewInject(R.id.new_psw)
	private EditText et_new;
	@ViewInject(R.id.new_psw1)
	private EditText et_new1;

	@ViewInject(R.id.img_btn_left)
	private ImageView imgLeft;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xgmm_);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		txtTitle.setText("修改密码");
		// INVISIBLE hides the right title-bar view but keeps its space in the layout, unlike GONE.
		imgRight.setVisibility(View.INVISIBLE);
	}

	@Override
	@OnClick({ R.id.img_btn_left, R.id.btn_ok })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		// Checks run in order: old filled, new filled, confirm filled, confirm length 6 to 12, new
		// differs from old, new equals confirm; the first failure shows a toast and nothing is
		// sent.
		case R.id.btn_ok:

			// Text is not trimmed, so a field holding only spaces passes this emptiness check.
			if (et_old.getText().toString() == null
					|| et_old.getText().toString().equals("")) {
				SmartToast.showText(this, "请输入旧密码");
				return;
			}

			if (et_new.getText().toString() == null
					|| et_new.getText().toString().equals("")) {
				SmartToast.showText(this, "请输入新密码");
				return;
			}

			// An empty confirm field shows a toast and reaches break without a return, which has
			// the same effect: no request.
			if (et_new1.getText().toString() == null
					|| et_new1.getText().toString().equals("")) {
				SmartToast.showText(this, "请输入确认密码");
			} else {
				// Length is measured on the confirm field only; e.g. new "abc" with confirm
				// "abcdef" passes here with 6 characters and is then rejected as a mismatch.
				if (et_new1.getText().toString().length() < 6
						|| et_new1.getText().toString().length() > 12) {
					SmartToast.showText(this, "请输入一个6到12位的新密码");
					// This and the next two failures clear both new-password fields but leave the
					// old password in place.
					et_new.setText("");
					et_new1.setText("");
					return;
				}
				// Tested before the match check, so a new password equal to the old one gets this
				// message even when the confirm field matches.
				if (et_new.getText().toString()
						.equals(et_old.getText().toString())) {
					SmartToast.showText(this, "新密码不能与旧密码相同");
					et_new.setText("");
					et_new1.setText("");
					return;
				}
				if (et_new.getText().toString()
						.equals(et_new1.getText().toString())) {
					xiugaimima();
				} else {
					SmartToast.showText(this, "两次输入的密码不一致");
					et_new.setText("");
					et_new1.setText("");
				}
			}
			break;
		}

	}

	/**
	 * 修改密码步骤
	 */
	private void xiugaimima() {
		RequestParam params = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Member&a=memberPwd");
		// Sends "mamberid" with the saved user's id, "org_pwd" with the old text and "new_pwd"
		// with the new text; the confirm value is not sent because it equals new_pwd by now.
		url.setmGetParamPrefix("mamberid").setmGetParamValus(
				String.valueOf(SharePreferenceUtils.getInstance(
						getApplicationContext()).getUser().getId()));
		url.setmGetParamPrefix("org_pwd").setmGetParamValus(
				et_old.getText().toString());
		url.setmGetParamPrefix("new_pwd").setmGetParamValus(
				et_new.getText().toString());
		params.setmHttpURL(url);
		// Switches the request to POST once the URL and its parameters are set.
		params.setPostRequestMethod();
		RequestManager.getRequestData(this, createdeletSuccessListener(),
				createdeletErrorListener(), params);

	}

	private Response.Listener<Object> createdeletSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				try {
					JSONObject obj = new JSONObject(object.toString());
					int state = obj.optInt("code");
					if (state == 1) {
						// Both static references are dereferenced without checks, so both screens
						// must have stored themselves there before this reply arrives.
						PersonCenterFragment1.mActivity.finish();// 关闭个人中心的页面
						TYSZ_Activity.tysz_mActivity.finish();
						SmartToast.showText(XGMM_Activity.this, "密码修改成功，请重新登录");
						// Clearing the stored user is what makes the app require a fresh login
						// after the change.
						SharePreferenceUtils.getInstance(XGMM_Activity.this)
								.clearUser();
						Intent intent2 = new Intent(XGMM_Activity.this,
								MainActivity.class);
						startActivity(intent2);
						// This screen closes after MainActivity is started, so back does not
						// return to the form.
						finish();
					} else {
						// If the reply has no "info", optString yields "" and the toast is blank.
						SmartToast
								.showText(XGMM_Activity.this, obj
										.optString("info"));
					}
				} catch (JSONException e) {
					// An unparsable reply shows the same message as a network failure.
					SmartToast.showText(XGMM_Activity.this, "网络异常，请尝试刷新");
					e.printStackTrace();
				}
			}
		};
	};

	private Response.ErrorListener createdeletErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				SmartToast.showText(XGMM_Activity.this, "网络异常，请尝试刷新");
			}
		};
	}

}
