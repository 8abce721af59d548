/*
 * Lets the user choose how to pay for viewing a project: one of three coin types or Alipay. A coin
 * choice posts a check to the server and then opens PayProjectActivity or DeficiencyActivity,
 * depending on the returned state. The Alipay path runs three steps in order: request a payment
 * serial number, run the Alipay SDK payment for it, and once that completes report the serial
 * number back to the server. After that last step it broadcasts the serial number so the project
 * detail screen can reveal the contact details, then closes itself. The shared fields user,
 * project_id, data and intent are read or rewritten by each of these callbacks.
 */
package com.obvevex.jiqimall.ui.activity.grounding_engineering;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.logic.pay.IPayment;
import com.obvevex.jiqimall.bizz.logic.pay.PayOrder;
import com.obvevex.jiqimall.bizz.logic.pay.PaymentImpl;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.Md5;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity implements View.OnClickListener{

	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.gg)
	private LinearLayout gg;
	private User user;
	private Intent intent;
	/**
	 * Project id received from the detail screen; it is forwarded to PayProjectActivity and sent
	 * to the projectMakeSn endpoint.
	 */
	private String project_id;
	/**
	 * Holds the last parsed response and is overwritten by every request callback, so its contents
	 * are only meaningful inside the callback that just set it.
	 */
	private JSONObject data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The stored user supplies the member id, password and username for every request, so it
		// must be loaded before any click can fire.
		user = SharePreferenceUtils.getInstance(this).getUser();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mode_of_payment);
		// Publishes the running instance through the static payActivity field so other code can
		// reach it.
		payActivity = this;
		ViewUtils.inject(this);
		// 设置图层的宽高
		ViewGroup.LayoutParams params = gg.getLayoutParams();
		// Sets the panel height to half of the second value returned by getScreenSize, e.g. 1920
		// gives 960.
		params.height = ToolsUtils.getScreenSize(this)[1] / 2;
		gg.setLayoutParams(params);
		intent = getIntent();
		project_id = intent.getStringExtra("project_id");

	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only when it still points at this instance, so destroying an
		// older instance does not wipe out a newer one that has already replaced it.
		if (payActivity == this) {
			payActivity = null;
		}
		super.onDestroy();
	}
	@OnClick({ R.id.rl_silver, R.id.rl_gold, R.id.back, R.id.rl_cash, R.id.rl_alipay })
	@Override
	public void onClick(View v) {
		// The three coin buttons differ only in the paytype code they send: silver sends "3", gold
		// sends "2" and cash sends "1".
		switch (v.getId()) {
		case R.id.rl_silver:// 银瑞币
			requestQian("3");
			break;
		case R.id.rl_gold:// 金瑞币
			requestQian("2");
			break;
		case R.id.back:// 返回
			finish();
			break;
		case R.id.rl_cash:// 现金瑞币
			requestQian("1");
			break;
		case R.id.rl_alipay:// 支付宝
			requestZhiFuBao();
			break;

		}
	}

	/**
	 * Posts projectIsPay with the member id, hashed password and paytype, then routes the user
	 * according to the response; type is captured so it can be forwarded in the next screen's
	 * extras.
	 */
	public void requestQian(final String type) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=project&a=projectIsPay");
		url.setmGetParamPrefix("memberid").setmGetParamValus(
				new StringBuilder().append(user.getId()).toString());
		// Sends the MD5 hash of the stored password rather than the password itself.
		url.setmGetParamPrefix("password").setmGetParamValus(Md5.GetMD5Code(user.getPass()));
		url.setmGetParamPrefix("paytype").setmGetParamValus(type);
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		RequestManager.getRequestData(PaymentActivity.this,
				new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {
				try {
					data = new JSONObject(object.toString());
					intent = new Intent();
					// Only code 0 leads on to another screen; any other code just shows the
					// server's message.
					if (data.optInt("code") == 0) {
						// state 为 1 时进入支付页面，否则跳转 DeficiencyActivity
						if (data.optJSONObject("data").optInt("state") == 1) {
							// 跳转页面
							intent.setClass(PaymentActivity.this,
									PayProjectActivity.class);
							// PayProjectActivity gets the paytype, the server's money value under
							// the key "qian", and the project id.
							intent.putExtra("type", type);
							intent.putExtra("qian",
									data.optJSONObject("data").optString(
											"money"));
							intent.putExtra("project_id", project_id);
							startActivity(intent);

						} else {
							// DeficiencyActivity gets the same type and money extras, but not the
							// project id.
							intent.setClass(PaymentActivity.this,
									DeficiencyActivity.class);
							intent.putExtra("type", type);
							intent.putExtra("qian",
									data.optJSONObject("data").optString(
											"money"));
							startActivity(intent);
						}
					} else {
						SmartToast.showText(getApplicationContext(),
								data.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, createMyReqErrorListener(), param);

	}

	/**
	 * Step one of the Alipay path: asks projectMakeSn for a payment serial number (paysn) for this
	 * member and project.
	 */
	public void requestZhiFuBao() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=project&a=projectMakeSn");
		url.setmGetParamPrefix("memberid").setmGetParamValus(
				new StringBuilder().append(user.getId()).toString());
		url.setmGetParamPrefix("projectid").setmGetParamValus(project_id);
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		RequestManager.getRequestData(PaymentActivity.this,
				new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {

				try {
					data = new JSONObject(object.toString());
					intent = new Intent();
					if (data.optInt("code") == 0) {
						final String str = data.optJSONObject("data")
								.optString("paysn");
						// Charges a fixed price of "1". requestZhiFuBao2 runs only from the
						// success callback, so the serial number is reported back only after the
						// SDK reports completion.
						onPay(str, "1", "1元看项目", new PayCallBack() {

							@Override
							public void onPaySuccess() {
								requestZhiFuBao2(str);
							}
						});
					} else {
						SmartToast.showText(getApplicationContext(),
								data.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}, createMyReqErrorListener(), param);
	}

	/**
	 * Final step of the Alipay path: reports the paid serial number to projectUpdateSn.
	 */
	public void requestZhiFuBao2(final String paysn) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=project&a=projectUpdateSn");
		url.setmGetParamPrefix("memberid").setmGetParamValus(
				new StringBuilder().append(user.getId()).toString());
		url.setmGetParamPrefix("paysn").setmGetParamValus(paysn);
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		RequestManager.getRequestData(PaymentActivity.this,
				new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {

				try {
					data = new JSONObject(object.toString());
					if (data.optInt("code") == 0) {
						// The action string matches the one Project_detail_Activity registers for,
						// and the paysn extra is the key its receiver reads.
						Intent mIntent = new Intent("android.intent.action.Details");
						mIntent.putExtra("paysn", paysn);
						sendBroadcast(mIntent);
						// Finishes only when the server accepts the update; on a non-zero code the
						// screen stays open and shows the message.
						finish();
					} else {
						SmartToast.showText(getApplicationContext(),
								data.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}, createMyReqErrorListener(), param);
	}

	/**
	 * All three requests in this class share this listener, which shows the generic network-error
	 * text on any Volley failure.
	 */
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.showText(PaymentActivity.this,
						R.string.error_network);
			}
		};
	}

	/**
	 * Builds a PayOrder from fixed merchant settings plus the given order number, price and name,
	 * then hands it to PaymentImpl.
	 */
	protected void onPay(final String orderId, String payMoney,
			String productName, final PayCallBack callback) {
		IPayment pay = new PaymentImpl();
		PayOrder order = new PayOrder();
		order.setmAccountId("payment@shop.example");
		order.setmMerchantId("YOUR_ALIPAY_PARTNER_ID");
		order.setmNotifyUrl("http://shop.example/shop/index.php?act=payment&op=return_app2");
		order.setmOrderNo(orderId);
		order.setmProductPrice(payMoney);
		order.setmProductName(productName);
		String username = user.getUsername();
		// The description is the username followed by "购买" and the product name, e.g.
		// "<username>购买1元看项目".
		order.setmProductDesc(new StringBuilder().append(username).append("购买")
				.append(productName).toString());
		// Of the four outcomes, only onComplete reaches the caller's callback. Fail, error and
		// cancel just show a toast, so the server is not told about the serial number in those
		// cases.
		pay.onPay(this, order, new IPayment.PayCallBack() {

			@Override
			public void onFail(String message) {
				if (PaymentActivity.this != null) {
					SmartToast.showText(PaymentActivity.this, message);
				}
			}

			@Override
			public void onError(String message) {
				if (PaymentActivity.this != null) {
					SmartToast.showText(PaymentActivity.this, message);
				}
			}

			@Override
			public void onComplete() {
				if (PaymentActivity.this != null) {
					SmartToast.showText(PaymentActivity.this,
							R.string.alipay_success_promt);
				}
				// A null callback is allowed; completion then only shows the success toast.
				if (callback != null) {
					callback.onPaySuccess();
				}
			}

			@Override
			public void onCancel() {
				if (PaymentActivity.this != null) {
					SmartToast.showText(PaymentActivity.this,
							R.string.alipay_cancel_promt);
				}
			}
		});
	}

	/**
	 * A single hook that onPay fires after the payment SDK reports completion.
	 */
	public interface PayCallBack {
		public void onPaySuccess();
	}

	/**
	 * Static handle set in onCreate and cleared in onDestroy; it is null when no instance is
	 * alive.
	 */
	public static Activity payActivity;
}
