/*
 * Carries a product's status flag, a storage-state flag and a stock count. Only mStatus is
 * annotated for Gson, under the key "status".
 */
package com.obvevex.jiqimall.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductStatus {
	@Expose
	@SerializedName("status")
	private boolean mStatus;
	/**
	 * This flag and the count below start as false and 0 until set.
	 */
	private boolean mStorageState;
	private int mGoodsStorage;

	public boolean getmStatus() {
		return mStatus;
	}

	public void setmStatus(boolean mStatus) {
		this.mStatus = mStatus;
	}

	public boolean ismStorageState() {
		return mStorageState;
	}

	public void setmStorageState(boolean mStorageState) {
		this.mStorageState = mStorageState;
	}

	public int getmGoodsStorage() {
		return mGoodsStorage;
	}

	public void setmGoodsStorage(int mGoodsStorage) {
		this.mGoodsStorage = mGoodsStorage;
	}

}
