package com.obvevex.jiqimall.bean;

/**
 * 生成订单: the pay number and amount of the orders just made (or of an unpaid order to pay).
 */
public class GenerateOrderInfo {
	private int mCode = -1;
	private String mPaySn;
	private double mPayMoney;

	public int getCode() {
		return mCode;
	}

	public void setCode(int code) {
		mCode = code;
	}

	public String getPaySn() {
		return mPaySn;
	}

	public void setPaySn(String paySn) {
		mPaySn = paySn;
	}

	public double getPayMoney() {
		return mPayMoney;
	}

	public void setPayMoney(double payMoney) {
		mPayMoney = payMoney;
	}
}
