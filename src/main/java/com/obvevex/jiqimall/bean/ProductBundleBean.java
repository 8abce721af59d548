/*
 * Describes a product bundle and builds it from a JSON object. getBundle reads the bundle's id,
 * name and price, then turns each bl_goods entry into a Product. Each of those products carries
 * this bundle's id, plus the store name and id read once from the top level.
 */
package com.obvevex.jiqimall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductBundleBean implements Serializable {
	private static final long serialVersionUID = -167251819163757531L;
	private String mId;
	private String mName;
	private String mPrice;
	private List<Product> mProducts;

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

	public String getmPrice() {
		return mPrice;
	}

	public void setmPrice(String mPrice) {
		this.mPrice = mPrice;
	}

	public List<Product> getmProducts() {
		return mProducts;
	}

	public void setmProducts(List<Product> mProducts) {
		this.mProducts = mProducts;
	}

	public static ProductBundleBean getBundle(JSONObject obj)
			throws JSONException {
		ProductBundleBean bundle = new ProductBundleBean();

		// Read once so every product below gets the same bundle id; optString gives an empty
		// string when id is missing.
		String bundleId = obj.optString("id");
		bundle.setmId(bundleId);
		bundle.setmName(obj.optString("name"));
		bundle.setmPrice(obj.optString("price"));

		String storeId = obj.optString("store_id");
		String storeName = obj.optString("store_name");

		JSONArray productJA = obj.optJSONArray("bl_goods");
		// mProducts stays null when bl_goods is missing or empty.
		if (productJA != null && productJA.length() > 0) {
			List<Product> mProducts = new ArrayList<Product>();
			for (int i = 0; i < productJA.length(); i++) {
				Product mProduct = new Product();
				JSONObject productJO = productJA.optJSONObject(i);
				mProduct.setmId(productJO.optString("goods_id"));
				mProduct.setmImgUrl(productJO.optString("goods_image"));
				mProduct.setmName(productJO.optString("goods_name"));
				// Uses the bundle's own price and count for the item instead of the product's
				// usual ones. A missing count becomes 0 through optInt, which replaces Product's
				// default amount of 1.
				mProduct.setmPrice(productJO.optString("bl_goods_price"));
				mProduct.setmAmount(productJO.optInt("bl_goods_num"));
				mProduct.setmBelongStore(storeName);
				mProduct.setmBelongStoreId(storeId);
				mProduct.setmBundleId(bundleId);
				mProduct.setmProductStorage(productJO.optInt("goods_storage"));

				mProducts.add(mProduct);
			}
			bundle.setmProducts(mProducts);
		}
		return bundle;
	}
}
