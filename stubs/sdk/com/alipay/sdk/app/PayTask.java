/*
 * Stand-in for the Alipay client SDK's PayTask (a billing service, not served by the registry): no payment can be made
 * here, so every order comes back unpaid (resultStatus 4000). Only test code (same package, under src/test) may put a
 * paying PayTask into sTest.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	static PayTask sTest;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return sTest != null ? sTest.pay(orderInfo) : "resultStatus={4000};memo={支付服务不可用，订单未支付};result={}";
	}
}
