/*
 * Describes one order with its shop, state, rating, count, total, product list, time, address,
 * shop icon and order number. Identity rests only on mId: equals compares mId and hashCode hashes
 * it, so lists and sets treat orders that share an id as the same order. It is Serializable with
 * serialVersionUID fixed at 1.
 */
package com.obvevex.jiqimall.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Order implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mId;
	private String mShop;
	private String mShopId;
	private String mState;// 不同的订单状态
	private String mStateId;//不同的状态
	/**
	 * The rating is an int and starts at 0 until it is set.
	 */
	private int mRate;
	private String mNum;
	/**
	 * The total and the count are text, so a value such as "35.00" needs parsing before use.
	 */
	private String mTotal;
	private ArrayList<Product> mList;
	private String mTime;//时间
	private String mContent;//地址
	private String mShopImg;//商铺图标
	private String mOrderSn; //订单号

	public String getmStateId() {
		return mStateId;
	}

	public void setmStateId(String mStateId) {
		this.mStateId = mStateId;
	}

	/**
	 * Returns the fixed constant 1, the same value that serialization uses for this class.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getmContent() {
		return mContent;
	}

	public void setmContent(String mContent) {
		this.mContent = mContent;
	}

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmShop() {
		return mShop;
	}

	public void setmShop(String mShop) {
		this.mShop = mShop;
	}

	public String getmState() {
		return mState;
	}

	public void setmState(String mState) {
		this.mState = mState;
	}

	public String getmNum() {
		return mNum;
	}

	public void setmNum(String mNum) {
		this.mNum = mNum;
	}

	public String getmTotal() {
		return mTotal;
	}

	public void setmTotal(String mTotal) {
		this.mTotal = mTotal;
	}

	public ArrayList<Product> getmList() {
		return mList;
	}

	public void setmList(ArrayList<Product> mList) {
		this.mList = mList;
	}

	@Override
	public boolean equals(Object o) {
		// Only mId is compared, so two orders with the same id but a different state or total
		// count as equal.
		Order other = (Order) o;
		return mId.equals(other.getmId());
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, and otherwise String.hashCode is used, so two orders that equals
		// treats as the same also get the same hash.
		return mId == null ? 0 : mId.hashCode();
	}

	public String getmShopId() {
		return mShopId;
	}

	public void setmShopId(String mShopId) {
		this.mShopId = mShopId;
	}

	public int getmRate() {
		return mRate;
	}

	public void setmRate(int mRate) {
		this.mRate = mRate;
	}
	
	public String getmTime() {
		return mTime;
	}

	public void setmTime(String mTime) {
		this.mTime = mTime;
	}



	public String getmShopImg() {
		return mShopImg;
	}

	public void setmShopImg(String mShopImg) {
		this.mShopImg = mShopImg;
	}

	public String getmOrderSn() {
		return mOrderSn;
	}

	public void setmOrderSn(String mOrderSn) {
		this.mOrderSn = mOrderSn;
	}

	@Override
	public String toString() {
		// The product list prints through each Product's own toString, and unset fields print as
		// null.
		return "Order [mId=" + mId + ", mShop=" + mShop + ", mShopId=" + mShopId + ", mState=" + mState + ", mStateId="
				+ mStateId + ", mRate=" + mRate + ", mNum=" + mNum + ", mTotal=" + mTotal + ", mList=" + mList
				+ ", mTime=" + mTime + ", mContent=" + mContent + ", mShopImg=" + mShopImg + ", mOrderSn=" + mOrderSn
				+ "]";
	}
	

}
