/*
 * Holds the detail of one order: id, creation time, an Address, hall id and name, packing and
 * delivery fees, the Goods submission, cost, count and an editable flag. The fees, cost and count
 * are Strings, so any total has to be worked out by the caller after parsing them. None of these
 * fields carries Gson annotations, while the nested Goods keeps its own.
 */
package com.obvevex.jiqimall.bean;

public class OrderDetails {
	private String mId;
	private String mCreateTime;

	private Address mAddress;
	private String mHallId;
	private String mHallName;
	private String mPackageFee;
	private String mDeliverFee;
	/**
	 * This field holds a whole Goods object with its address, cash and product list, so changes
	 * made through getmGoods affect the same object this detail holds.
	 */
	private Goods mGoods;

	private String mCost;
	private String mNum;

	/**
	 * The flag starts false, and its getter is named ismEditable, following the boolean "is" form.
	 */
	private boolean mEditable;

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmCreateTime() {
		return mCreateTime;
	}

	public void setmCreateTime(String mCreateTime) {
		this.mCreateTime = mCreateTime;
	}

	public Address getmAddress() {
		return mAddress;
	}

	public void setmAddress(Address mAddress) {
		this.mAddress = mAddress;
	}

	public String getmHallId() {
		return mHallId;
	}

	public void setmHallId(String mHallId) {
		this.mHallId = mHallId;
	}

	public String getmHallName() {
		return mHallName;
	}

	public void setmHallName(String mHallName) {
		this.mHallName = mHallName;
	}

	public String getmPackageFee() {
		return mPackageFee;
	}

	public void setmPackageFee(String mPackageFee) {
		this.mPackageFee = mPackageFee;
	}

	public String getmDeliverFee() {
		return mDeliverFee;
	}

	public void setmDeliverFee(String mDeliverFee) {
		this.mDeliverFee = mDeliverFee;
	}

	public Goods getmGoods() {
		return mGoods;
	}

	public void setmGoods(Goods mGoods) {
		this.mGoods = mGoods;
	}

	public boolean ismEditable() {
		return mEditable;
	}

	public void setmEditable(boolean mEditable) {
		this.mEditable = mEditable;
	}

	public String getmCost() {
		return mCost;
	}

	public void setmCost(String mCost) {
		this.mCost = mCost;
	}

	public String getmNum() {
		return mNum;
	}

	public void setmNum(String mNum) {
		this.mNum = mNum;
	}

}
