/*
 * Mutable pair of display strings for the shipping block of an order detail. Both fields stay null
 * until they are set.
 */
package com.obvevex.jiqimall.bean;

/**
 * 订单详情的收货信息（mMobile: 收货人和电话，mLocation: 地址）
 */
public class Address {
	private String mMobile;
	private String mLocation;

	public String getmMobile() {
		return mMobile;
	}

	public void setmMobile(String mMobile) {
		this.mMobile = mMobile;
	}

	public String getmLocation() {
		return mLocation;
	}

	public void setmLocation(String mLocation) {
		this.mLocation = mLocation;
	}
}
