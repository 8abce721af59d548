/*
 * Gson-mapped holder of cart ids, a type string, a flag, a member id, an address id and voucher
 * ids. Each field is written and read under the JSON key named in its @SerializedName annotation.
 */
package com.obvevex.jiqimall.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CartInfos {
	@Expose
	@SerializedName("istype")
	private String isType;
	/**
	 * Starts as an empty list, so getList returns non-null unless setList is given null.
	 * mVoucherIds has no initializer and stays null until set.
	 */
	@Expose
	@SerializedName("cart_ids")
	List<String> list = new ArrayList<String>();
	/**
	 * The int fields default to 0 when never set.
	 */
	@Expose
	@SerializedName("ifcart")
	private int mIfCarts;
	@Expose
	@SerializedName("member_id")
	private String mMemberId;
	@Expose
	@SerializedName("address_id")
	private int mAddressId;
	@Expose
	@SerializedName("voucher_ids")
	private List<String> mVoucherIds;

	public String getIsType() {
		return isType;
	}

	public void setIsType(String isType) {
		this.isType = isType;
	}

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}

	public int getmIfCarts() {
		return mIfCarts;
	}

	public void setmIfCarts(int mIfCarts) {
		this.mIfCarts = mIfCarts;
	}

	public String getmMemberId() {
		return mMemberId;
	}

	public void setmMemberId(String mMemberId) {
		this.mMemberId = mMemberId;
	}

	public int getmAddressId() {
		return mAddressId;
	}

	public void setmAddressId(int mAddressId) {
		this.mAddressId = mAddressId;
	}

	public List<String> getmVoucherIds() {
		return mVoucherIds;
	}

	public void setmVoucherIds(List<String> mVoucherIds) {
		this.mVoucherIds = mVoucherIds;
	}

}
