/*
 * Exchanges gold coins for silver coins. The caller passes the current gold balance as the "JBYE"
 * extra, the user types an amount, and a text watcher mirrors that amount as a gold-coin cost. On
 * confirm the amount is checked against the balance before changeyb posts the member id and price
 * to the Bank exchangeyb endpoint. SetAddParser turns the reply into a ResultInfo, and its code
 * decides which toast is shown.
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
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bizz.parser.SetAddParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class DHYB_Activity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.ed_num_yb)
	private EditText editText;
	@ViewInject(R.id.txt_jbdnum)
	private TextView txtjbdnum;

	@ViewInject(R.id.txt_jbdye)
	private TextView txtjbdye;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dhyb_);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		txtTitle.setText("兑换银币");
		imgRight.setVisibility(View.INVISIBLE);
		// Starts empty, so the confirm check sees no amount until the user types one.
		editText.setText("");
		txtjbdye.setText(getIntent().getStringExtra("JBYE"));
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
				// Runs after every edit, so typing 25 shows "25 金币", and clearing the field leaves
				// only the suffix.
				txtjbdnum.setText(editText.getText().toString() + " 金币");
			}
		});
	}

	@OnClick({ R.id.img_btn_left, R.id.btn_yes_duihuan })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.btn_yes_duihuan:
			// Both texts are parsed as doubles: a balance of "10.5" and an amount of "3" compare
			// as 10.5 >= 3 and the exchange proceeds, and an amount equal to the balance is also
			// allowed.
			if (editText.getText().toString() == null
					|| editText.getText().toString().equals("")) {
				SmartToast.showText(this, "请输入兑换银币数量");
			} else if ((Double.valueOf(
					txtjbdye.getText().toString()).doubleValue()) >= (Double
					.valueOf(editText.getText().toString()).doubleValue())) {
				changeyb();
				// The screen closes as soon as the request is queued; the outcome is reported only
				// through the listeners' toasts.
				finish();
			} else {
				SmartToast.showText(this, "金币余额不足");
			}
			break;
		default:
			break;
		}
	}

	private void changeyb() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://mall.example/jqm/index.php" + "?m=Home&c=Bank&a=exchangeyb");
		// The member id is read from stored preferences at send time rather than kept in a field.
		url.setmGetParamPrefix("memberid").setmGetParamValus(""+SharePreferenceUtils.getInstance(getApplicationContext())
				.getUser().getId());
		url.setmGetParamPrefix("price").setmGetParamValus(editText.getText().toString());
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		// This parser decides the object type the success listener receives, which it casts to
		// ResultInfo.
		param.setmParserClassName(SetAddParser.class.getName());
		RequestManager.getRequestData(this, createMyReqSuccessListener(),
				createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				ResultInfo result = (ResultInfo) object;
				// Any code other than 1 counts as a failed exchange.
				if (result.getmCode() == 1) {
					SmartToast.showText(DHYB_Activity.this, "兑换成功");
				} else {
					SmartToast.showText(DHYB_Activity.this, "兑换失败");
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.showText(DHYB_Activity.this, "兑换失败");
			}
		};
	}
}
