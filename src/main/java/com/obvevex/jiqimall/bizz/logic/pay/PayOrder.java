/*
 * Collects order values through setters and joins them into the Alipay order-info string that
 * PaymentImpl hands to PayTask. Each setter should run before getOrderInfo, because an unset field
 * is concatenated as the text null.
 */
package com.obvevex.jiqimall.bizz.logic.pay;

/**
 * 支付订单: what is paid, to whom, and where Alipay reports it.
 */
public class PayOrder {

	private String mAccountId;
	private String mMerchantId;
	private String mNotifyUrl;
	private String mOrderNo;
	private String mProductPrice;
	private String mProductName;
	private String mProductDesc;

	public void setmAccountId(String mAccountId) {
		this.mAccountId = mAccountId;
	}

	public void setmMerchantId(String mMerchantId) {
		this.mMerchantId = mMerchantId;
	}

	public void setmNotifyUrl(String mNotifyUrl) {
		this.mNotifyUrl = mNotifyUrl;
	}

	public void setmOrderNo(String mOrderNo) {
		this.mOrderNo = mOrderNo;
	}

	public void setmProductPrice(String mProductPrice) {
		this.mProductPrice = mProductPrice;
	}

	public void setmProductName(String mProductName) {
		this.mProductName = mProductName;
	}

	public void setmProductDesc(String mProductDesc) {
		this.mProductDesc = mProductDesc;
	}

	/**
	 * 支付宝订单信息 (mobile.securitypay.pay)
	 */
	public String getOrderInfo() {
		// Values go in unescaped between quotes: mMerchantId becomes partner, mAccountId
		// seller_id, mOrderNo out_trade_no and mProductPrice total_fee, such as "0.01".
		return "partner=\"" + mMerchantId + "\"&seller_id=\"" + mAccountId + "\"&out_trade_no=\"" + mOrderNo
				+ "\"&subject=\"" + mProductName + "\"&body=\"" + mProductDesc + "\"&total_fee=\"" + mProductPrice
				+ "\"&notify_url=\"" + mNotifyUrl
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
	}
}
