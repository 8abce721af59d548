/*
 * Gson-mapped part of an order-creation request: a postscript, a supplier id and a product list.
 * Each field is exposed under the JSON key given by @SerializedName.
 */
package com.obvevex.jiqimall.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreateOrderEntity {
	/** 补充说明 **/
	@Expose
	@SerializedName("postscript")
	private String mPostScript;
	/** 店铺id **/
	@Expose
	@SerializedName("supplierId")
	private String mSupplierId;
	/** 商品列表 **/
	@Expose
	@SerializedName("goodsList")
	private List<Product> mGoodsList;

	public String getmPostScript() {
		return mPostScript;
	}

	public void setmPostScript(String mPostScript) {
		this.mPostScript = mPostScript;
	}

	public String getmSupplierId() {
		return mSupplierId;
	}

	public void setmSupplierId(String mSupplierId) {
		this.mSupplierId = mSupplierId;
	}

	/**
	 * All three fields start null. Gson by default leaves null fields out of the JSON it writes,
	 * so an unset list produces no goodsList key.
	 */
	public List<Product> getmGoodsList() {
		return mGoodsList;
	}

	public void setmGoodsList(List<Product> mGoodsList) {
		this.mGoodsList = mGoodsList;
	}

}
