/*
 * Holds discount data for one product and has no parsing or logic of its own. Setters fill the
 * values and getters read them back, and Product keeps one of these in mProductDiscount.
 */
package com.obvevex.jiqimall.bean;

import java.util.HashMap;
import java.util.Map;

public class ProductDiscount {
	private boolean mIfXianshi;
	/**
	 * Starts as an empty HashMap, so getmDecut returns a usable map until a setter replaces it.
	 * The keys are Float, so a lookup only finds an entry with exactly the same float value.
	 */
	private Map<Float, Float> mDecut = new HashMap<Float, Float>();
	/**
	 * Defaults to 1 until set; the other numbers start at 0 and the flags at false.
	 */
	private int mLowerLimit = 1;
	private float mXianShiPrice;
	private float mDownPrice;
	private boolean mIsHasPromotion;
	private boolean mIsTuanGouPromotion;
	private boolean mTuangouMoney;

	public boolean ismIfXianshi() {
		return mIfXianshi;
	}

	public Map<Float, Float> getmDecut() {
		return mDecut;
	}

	public void setmDecut(Map<Float, Float> mDecut) {
		this.mDecut = mDecut;
	}

	public void setmIfXianshi(boolean mIfXianshi) {
		this.mIfXianshi = mIfXianshi;
	}

	public int getmLowerLimit() {
		return mLowerLimit;
	}

	public void setmLowerLimit(int mLowerLimit) {
		this.mLowerLimit = mLowerLimit;
	}

	public float getmXianShiPrice() {
		return mXianShiPrice;
	}

	public void setmXianShiPrice(float mXianShiPrice) {
		this.mXianShiPrice = mXianShiPrice;
	}

	public float getmDownPrice() {
		return mDownPrice;
	}

	public void setmDownPrice(float mDownPrice) {
		this.mDownPrice = mDownPrice;
	}

	public boolean ismIsHasPromotion() {
		return mIsHasPromotion;
	}

	public void setmIsHasPromotion(boolean mIsHasPromotion) {
		this.mIsHasPromotion = mIsHasPromotion;
	}

	public boolean ismIsTuanGouPromotion() {
		return mIsTuanGouPromotion;
	}

	public void setmIsTuanGouPromotion(boolean mIsTuanGouPromotion) {
		this.mIsTuanGouPromotion = mIsTuanGouPromotion;
	}

	public boolean ismTuangouMoney() {
		return mTuangouMoney;
	}

	public void setmTuangouMoney(boolean mTuangouMoney) {
		this.mTuangouMoney = mTuangouMoney;
	}

}
