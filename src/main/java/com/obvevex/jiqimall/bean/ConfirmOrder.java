/*
 * Holds what order confirmation needs: products grouped per store as ProductStore entries, plus
 * one AddressDemo address.
 */
package com.obvevex.jiqimall.bean;

import java.util.List;

/**
 * 确认订单
 */
public class ConfirmOrder {
	// 商品放在同一个商铺商品集合里
	private List<ProductStore> mProList;
	private AddressDemo mAddress;

	public List<ProductStore> getmProList() {
		return mProList;
	}

	public void setmProList(List<ProductStore> mProList) {
		this.mProList = mProList;
	}

	public AddressDemo getmAddress() {
		return mAddress;
	}

	public void setmAddress(AddressDemo mAddress) {
		this.mAddress = mAddress;
	}

}
