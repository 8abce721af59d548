package com.obvevex.jiqimall.bizz.logic.pay;

import android.app.Activity;

/**
 * 支付接口: pays an order and reports the outcome on the main thread.
 */
public interface IPayment {

	interface PayCallBack {
		/** 支付失败 */
		void onFail(String message);

		/** 支付结果未知 (still being processed, or unknown) */
		void onError(String message);

		/** 支付成功 */
		void onComplete();

		/** 用户取消 */
		void onCancel();
	}

	void onPay(Activity activity, PayOrder order, PayCallBack callBack);
}
