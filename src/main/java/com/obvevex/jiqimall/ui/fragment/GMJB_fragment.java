/*
 * Lets the user buy coins by typing an amount in cents, shows it live as yuan, and pays through
 * the payment flow inherited from PayCommonFragment. The text watcher keeps the entered cents
 * string in monery. The buy button converts that amount to yuan for onPay. On payment success, the
 * fragment passes itself to startReqTask, and requestData posts the member id and monery to the
 * server. The success listener then adds the amount to the balance string yue, which came from the
 * host activity's intent.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.parser.SetAddParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.GMJB_Activity;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GMJB_fragment extends PayCommonFragment implements
		View.OnClickListener {
	private TextView txtTitle;
	private TextView imgRight;
	private EditText editText;
	private TextView txtMonery, HJBZE;
	private String monery;
	private ImageView btn_left;
	private GMJB_Activity mActivity;
	private User mUser;
	private String yue;
	private Button yes_gm;
	private String order_number;

	@Override
	public void onAttach(Activity activity) {
		// The host must be a GMJB_Activity or this cast throws; yue is the displayed balance
		// passed as the "JBYE" extra.
		mActivity = (GMJB_Activity) activity;
		yue = activity.getIntent().getStringExtra("JBYE");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mActivity is already set because onAttach runs before onCreate; mUser supplies the
		// member id in requestData.
		mUser = SharePreferenceUtils.getInstance(mActivity).getUser();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_gmjb_, container, false);
		txtTitle = (TextView) view.findViewById(R.id.txt_title_top);
		imgRight = (TextView) view.findViewById(R.id.txt_btn_right);
		txtMonery = (TextView) view.findViewById(R.id.txt_monery);
		editText = (EditText) view.findViewById(R.id.ed_num);
		btn_left = (ImageView) view.findViewById(R.id.img_btn_left);
		yes_gm = (Button) view.findViewById(R.id.btn_gm);
		HJBZE = (TextView) view.findViewById(R.id.txt_yu_e);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		btn_left.setOnClickListener(this);
		yes_gm.setOnClickListener(this);
		HJBZE.setText(yue);
		txtTitle.setText("购买金币");
		imgRight.setVisibility(View.INVISIBLE);
		editText.setText("");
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
				// A leading zero clears the field, so a typed "0" empties it and amounts never
				// start with 0.
				if (editText.getText().toString().indexOf("0") == 0) {
					editText.setText("");
				}
				// The entered amount is in cents; show it as yuan with two decimals
				if (!"".equals(editText.getText().toString())) {
					// Worked example: "1234" gives "¥12.34", "56" gives "¥0.56" and "7" gives "¥
					// 0.07".
					long m = Long.parseLong(editText.getText().toString());
					// monery keeps the last parsed cents string; requestData sends it as the price
					// and the success listener adds it to the balance.
					monery = m + "";
					if (monery.length() >= 3) {
						txtMonery.setText("¥"
								+ monery.substring(0, monery.length() - 2)
								+ "."
								+ monery.substring(monery.length() - 2,
										monery.length()));
					} else if (monery.length() == 2) {
						txtMonery.setText("¥0." + monery);
					} else if (monery.length() == 1) {
						txtMonery.setText("¥ 0.0" + monery);
					}

				} else {
					txtMonery.setText("¥0.00");
				}

			}
		});
		super.onViewCreated(view, savedInstanceState);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		// A new order number is built on every click, including the back button: the timestamp to
		// the second followed by a random int from 0 to 99999.
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
		order_number = "" + sf.format(new Date(System.currentTimeMillis()))
				+ (int) (Math.random() * 100000);
		switch (v.getId()) {
		case R.id.img_btn_left:
			mActivity.finish();
			break;
		case R.id.btn_gm:
			if (editText.getText().toString() != null
					&& !editText.getText().toString().equals("")) {
				// Dividing by 100 turns cents into yuan, so 1234 becomes "12.34" for onPay.
				double paymoney = Double.parseDouble(editText.getText()
						.toString()) / 100;
				String pay_money = String.valueOf(paymoney);
				if (pay_money != null) {
					onPay(order_number, pay_money, "购买金币",
							new PayCallBack() {

								@Override
								public void onPaySuccess() {
									// The server request starts only from this callback, after the
									// payment reports success.
									startReqTask(GMJB_fragment.this);

								}
							});
				}
			} else {
				SmartToast.showText(mActivity, "请输入购买金币的数量");
			}

			break;
		default:
			break;
		}
	}

	@Override
	public String onEncapleOrderInfo() {
		return null;
	}

	@Override
	public void refresh() {
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Bank&a=shopjb");
		// The request carries the user id as memberid and the cents string monery as price.
		url.setmGetParamPrefix("memberid").setmGetParamValus(
				new StringBuilder(String.valueOf(mUser.getId())).toString());
		url.setmGetParamPrefix("price").setmGetParamValus(monery);
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		// The success listener casts the parsed result to ResultInfo, so this parser must produce
		// one.
		param.setmParserClassName(SetAddParser.class.getName());
		RequestManager.getRequestData(mActivity, createSuccessListener(),
				createErrorListener(), param);
	}

	private Response.Listener<Object> createSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {
				ResultInfo info = (ResultInfo) object;
				// Code 1 is treated as success; with monery "500" and yue "10.0" the new balance
				// is 510.0 plus the appended "0", shown as "510.00".
				if (info.getmCode() == 1) {
					SmartToast.showText(mActivity, "购买成功");
					yue = Long.parseLong(monery)
							+ Double.parseDouble(yue) + "0";
					HJBZE.setText(yue);
				}
				// Both listeners clear any pending NET_SUCCESS before sending one, so the load
				// handler gets a single message per reply, whatever the outcome.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
			}
		};
	}

	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The Volley error message is shown to the user as it comes.
				SmartToast.showText(mActivity, error.getMessage());
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
			}

		};
	}

}
