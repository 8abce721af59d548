/*
 * onPay builds the order string, runs the blocking PayTask call on a new thread, then posts the
 * parsed result back through a main-looper Handler, where one callback method runs per result.
 */
package com.obvevex.jiqimall.bizz.logic.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付: PayTask is called off the main thread; its resultStatus goes to the callback on the main thread
 * (9000 paid, 6001 cancelled, 8000/6004 not known yet, anything else failed).
 */
public class PaymentImpl implements IPayment {

	@Override
	public void onPay(final Activity activity, PayOrder order, final PayCallBack callBack) {
		final String orderInfo = order.getOrderInfo();
		// Made before the thread starts, so the result reaches the main thread wherever onPay was
		// called from.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = new PayTask(activity).pay(orderInfo);
				main.post(new Runnable() {
					@Override
					public void run() {
						String status = value(result, "resultStatus");
						String memo = value(result, "memo");
						if ("9000".equals(status)) {
							callBack.onComplete();
						} else if ("6001".equals(status)) {
							callBack.onCancel();
						} else if ("8000".equals(status) || "6004".equals(status)) {
							callBack.onError(memo);
						} else {
							callBack.onFail(memo);
						}
					}
				});
			}
		}).start();
	}

	/** resultStatus={9000};memo={...};result={...} */
	private static String value(String result, String key) {
		// Captures the text inside the braces after key, up to the first '}'; a missing key yields
		// "", which falls through to onFail.
		Matcher m = Pattern.compile(key + "=\\{([^}]*)\\}").matcher(result);
		return m.find() ? m.group(1) : "";
	}
}
