/*
 * Groups a store's products with its freight, gift and voucher data, its checked flag and its
 * computed totals. Equality and hashing go by store name alone. clone copies the fields into a new
 * object that shares the same lists and nested objects.
 */
package com.obvevex.jiqimall.bean;

import com.obvevex.jiqimall.bean.discount.FreeFreight;
import com.obvevex.jiqimall.bean.discount.ManSongRule;

import java.io.Serializable;
import java.util.List;

public class ProductStore implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private String mId;
	private String mName;
	private int mProductCount;

	private List<Product> mProList;
	private FreeFreight mFreeFreight;
	private ManSongRule mManSongRule;
	private List<Voucher> mVouchList;
	/**
	 * Starts true, so a new store begins checked.
	 */
	private boolean mIsCheck = true;

	private float mTotalPrice;
	private float mDevelerFee;
	private boolean mBundle;


	/**
	 * Object.clone makes a shallow copy: the new store shares mProList, mVouchList and the
	 * discount objects with this one, so a change to a shared list shows in both. Implementing
	 * Cloneable is what stops super.clone from throwing.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public boolean ismBundle() {
		return mBundle;
	}

	public void setmBundle(boolean mBundle) {
		this.mBundle = mBundle;
	}

	public int getmProductCount() {
		return mProductCount;
	}

	public List<Product> getmProList() {
		return mProList;
	}

	public void setmProList(List<Product> mProList) {
		this.mProList = mProList;
	}

	public FreeFreight getmFreeFreight() {
		return mFreeFreight;
	}

	public void setmFreeFreight(FreeFreight mFreeFreight) {
		this.mFreeFreight = mFreeFreight;
	}

	public ManSongRule getmManSongRule() {
		return mManSongRule;
	}

	public void setmManSongRule(ManSongRule mManSongRule) {
		this.mManSongRule = mManSongRule;
	}

	public List<Voucher> getmVouchList() {
		return mVouchList;
	}

	public void setmVouchList(List<Voucher> mVouchList) {
		this.mVouchList = mVouchList;
	}

	public void setmProductCount(int mProductCount) {
		this.mProductCount = mProductCount;
	}

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	/**
	 * Same field as getmProductCount; both spellings read and write mProductCount.
	 */
	public int getmproductCount() {
		return mProductCount;
	}

	public void setmproductCount(int mproductCount) {
		this.mProductCount = mproductCount;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ProductStore)) {
			return false;
		}
		ProductStore category = (ProductStore) obj;
		if (mName != null && mName.equals(category.getmName())) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Name-only hash that is 0 for a null name, agreeing with equals.
		return mName != null ? mName.hashCode() : 0;
	}

	public boolean ismIsCheck() {
		return mIsCheck;
	}

	public void setmIsCheck(boolean mIsCheck) {
		this.mIsCheck = mIsCheck;
	}

	public float getmTotalPrice() {
		return mTotalPrice;
	}

	public void setmTotalPrice(float mTotalPrice) {
		this.mTotalPrice = mTotalPrice;
	}

	public float getmDevelerFee() {
		return mDevelerFee;
	}

	public void setmDevelerFee(float mDevelerFee) {
		this.mDevelerFee = mDevelerFee;
	}

}
