/*
 * Holds a store summary and builds one from JSON text through the static getStroe. That method
 * uses org.json opt reads for the store id, name and label, four rating values and the collect
 * flag. Each rating arrives as an int, a zero is replaced by 5, and the result is stored as a
 * String. getStroe never fills mGoodsCount or mGoods, so those stay null unless they are set
 * separately.
 */
package com.obvevex.jiqimall.bean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetails {

	private String mStoreId;
	private String mStoreName;
	private String mStoreLabel;
	private String mPraiseRate;
	private String mStoreDesccredit;
	private String mStoreServicecredit;
	private String mStoreDeliverycredit;
	private String mGoodsCount;
	private ArrayList<ProductList> mGoods;
	private boolean mIsCollect;

	public String getmStoreId() {
		return mStoreId;
	}

	public void setmStoreId(String mStoreId) {
		this.mStoreId = mStoreId;
	}

	public String getmStoreName() {
		return mStoreName;
	}

	public void setmStoreName(String mStoreName) {
		this.mStoreName = mStoreName;
	}

	public String getmStoreLabel() {
		return mStoreLabel;
	}

	public void setmStoreLabel(String mStoreLabel) {
		this.mStoreLabel = mStoreLabel;
	}

	public String getmPraiseRate() {
		return mPraiseRate;
	}

	public void setmPraiseRate(String mPraiseRate) {
		this.mPraiseRate = mPraiseRate;
	}

	public String getmStoreDesccredit() {
		return mStoreDesccredit;
	}

	public void setmStoreDesccredit(String mStoreDesccredit) {
		this.mStoreDesccredit = mStoreDesccredit;
	}

	public String getmStoreServicecredit() {
		return mStoreServicecredit;
	}

	public void setmStoreServicecredit(String mStoreServicecredit) {
		this.mStoreServicecredit = mStoreServicecredit;
	}

	public String getmStoreDeliverycredit() {
		return mStoreDeliverycredit;
	}

	public void setmStoreDeliverycredit(String mStoreDeliverycredit) {
		this.mStoreDeliverycredit = mStoreDeliverycredit;
	}

	public String getmGoodsCount() {
		return mGoodsCount;
	}

	public void setmGoodsCount(String mGoodsCount) {
		this.mGoodsCount = mGoodsCount;
	}

	public ArrayList<ProductList> getmGoods() {
		return mGoods;
	}

	public void setmGoods(ArrayList<ProductList> mGoods) {
		this.mGoods = mGoods;
	}

	public boolean getmIsCollect() {
		return mIsCollect;
	}

	public void setmIsCollect(boolean mIsCollect) {
		this.mIsCollect = mIsCollect;
	}

	/**
	 * JSONException is thrown only when result is not valid JSON object text. Missing keys never
	 * throw, because each opt call falls back to a default value.
	 */
	public static StoreDetails getStroe(String result) throws JSONException {
		StoreDetails store = new StoreDetails();
		JSONObject obj = new JSONObject(result);
		store.setmStoreId(obj.optString("store_id"));
		store.setmStoreName(obj.optString("store_name"));
		store.setmStoreLabel(obj.optString("store_label"));
		// A missing, zero or non-numeric praise_rate gives 0 from optInt and is shown as 5. A JSON
		// 3 stays "3", a decimal such as 4.7 is cut to "4", and 0 becomes "5". The three credit
		// values below follow the same rule.
		int storeRate = obj.optInt("praise_rate");
		if (storeRate == 0) {
			storeRate = 5;
		}
		store.setmPraiseRate(storeRate + "");
		int storeDesccredit = obj.optInt("store_desccredit");
		if (storeDesccredit == 0) {
			storeDesccredit = 5;
		}
		store.setmStoreDesccredit(storeDesccredit + "");
		int storeDeliversccredit = obj.optInt("store_deliverycredit");
		if (storeDeliversccredit == 0) {
			storeDeliversccredit = 5;
		}
		store.setmStoreDeliverycredit(storeDeliversccredit + "");
		int storeServicesccredit = obj.optInt("store_servicecredit");
		if (storeServicesccredit == 0) {
			storeServicesccredit = 5;
		}
		store.setmStoreServicecredit(storeServicesccredit + "");
		// The explicit false default also covers a present but non-boolean value, so mIsCollect is
		// true only when is_collect is true or the string "true".
		store.setmIsCollect(obj.optBoolean("is_collect", false));
		return store;
	}

}
