/*
 * Turns an order-confirmation response into a ConfirmOrder that holds a delivery address and a
 * list of ProductStore entries. fromJson(String) parses the text and hands the object to
 * fromJson(JSONObject), which checks the code and walks the data array through parserStoreList.
 * For each store, small helpers fill in the fee, discount rule, free freight, vouchers and
 * delivery fee. parserProductList then splits the store's goods: each bundle becomes a separate
 * cloned store entry in the shared result list, while plain goods stay on the store itself.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.AddressDemo;
import com.obvevex.jiqimall.bean.ConfirmOrder;
import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.bean.ProductStore;
import com.obvevex.jiqimall.bean.Voucher;
import com.obvevex.jiqimall.bean.discount.FreeFreight;
import com.obvevex.jiqimall.bean.discount.ManSongRule;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		ConfirmOrder confirmOrder = new ConfirmOrder();
		// Stays -1 if code is missing or is not an integer, so such a response yields an empty
		// ConfirmOrder rather than null; only code 0 fills in the address and stores.
		int code = -1;
		try {
			code = json.getInt("code");
		} catch (JSONException e) {
		}
		if (code == 0) {
			// The address object is attached even when the address key is absent, and then keeps
			// its default fields.
			AddressDemo address = new AddressDemo();
			JSONObject addressJson = json.optJSONObject("address");
			if (null != addressJson) {
				address.setName(addressJson.optString("true_name"));
				address.setId(addressJson.optInt("address_id"));
				address.setPhone(addressJson.optString("mob_phone"));
				// Area and street are joined with no separator; a missing key adds an empty
				// string.
				address.setAddress(addressJson.optString("area_info")+ addressJson.optString("address"));
			}
			JSONArray dataJsonArray = json.optJSONArray("data");
			List<ProductStore> proList = new ArrayList<ProductStore>();
			parserStoreList(dataJsonArray, proList);
			confirmOrder.setmAddress(address);
			confirmOrder.setmProList(proList);
		}
		return confirmOrder;
	}

	/**
	 * Reads the product's name and cart id, so it must run after parserProductList has set them. A
	 * bundle list is set only when bundle is true, and it is empty if bundle_goods is missing or
	 * holds no objects.
	 */
	private void parserProductBundle(Product product, JSONObject goodJson) {
		boolean isBundle = goodJson.optBoolean("bundle");
		if (isBundle) {
			JSONArray bundlePro = goodJson.optJSONArray("bundle_goods");
			List<Product> bundleProList = new ArrayList<Product>();
			if (null != bundlePro) {
				for (int j = 0; j < bundlePro.length(); j++) {
					JSONObject bundleProductJson = bundlePro.optJSONObject(j);
					if (null != bundleProductJson) {
						Product bundleproduct = new Product();
						// The bundled item's store label is the parent product's store label with
						// the product name appended directly.
						bundleproduct.setmBelongStore(product.getmBelongStore()+ product.getmName());
						bundleproduct.setmBelongStoreId(product.getmBelongStoreId());
						// Each bundled item carries the cart_id of its bundle's cart line.
						bundleproduct.setmCartId(product.getmCartId());
						bundleproduct.setmImgUrl(bundleProductJson.optString("goods_image"));
						bundleproduct.setmName(bundleProductJson.optString("goods_name"));
						bundleproduct.setmPrice(bundleProductJson.optString("goods_price"));
						bundleproduct.setmProductStorage(bundleProductJson.optInt("goods_storage"));
						bundleproduct.setmId(bundleProductJson.optString("goods_id"));
						bundleProList.add(bundleproduct);
					}
				}
			}
			product.setmBundlePro(bundleProList);
		}
	}

	/**
	 * The helpers below each read one part of the store JSON. parserProductList may add bundle
	 * entries to proList before this store, so a store with one bundle and one plain item appears
	 * in the list as the bundle entry first, then the store.
	 */
	private void parserStoreList(JSONArray storeList,
			List<ProductStore> proList) {
		// parser store
		if (null != storeList) {
			for (int i = 0; i < storeList.length(); i++) {
				ProductStore productStore = new ProductStore();
				JSONObject storeJson = storeList.optJSONObject(i);
				productStore.setmName(storeJson.optString("store_name"));
				productStore.setmId(storeJson.optString("store_id"));
				// parser store total price
				parserStoreFee(storeJson, productStore);
				// parser store mansong rule
				parserManSongRule(storeJson, productStore);
				// parser store free freight
				parserFreeFright(storeJson, productStore);
				// parser store voucher list
				parserVoucherList(storeJson, productStore);
				// parser store deliver fee
				parserStoreDeliverFee(storeJson, productStore);

				// parser product list
				boolean mIsNeedAdd = parserProductList(storeJson, productStore,
						proList);
				// False only when all of the store's goods were bundles, so a store with no plain
				// goods left is not added.
				if (mIsNeedAdd) {
					proList.add(productStore);
				}
			}
		}
	}

	/**
	 * If voucher_list is absent, the store's voucher list is not set at all, whereas an empty
	 * array sets an empty list.
	 */
	private void parserVoucherList(JSONObject storeJson,
			ProductStore productStore) {
		List<Voucher> vouchList = new ArrayList<Voucher>();
		JSONArray vouchArray = storeJson.optJSONArray("voucher_list");
		if (null != vouchArray) {
			for (int i = 0; i < vouchArray.length(); i++) {
				JSONObject vouchObject = vouchArray.optJSONObject(i);
				Voucher voucher = new Voucher();
				voucher.setmId(vouchObject.optInt("voucher_id"));
				// optDouble gives NaN for a missing key, so a missing limit becomes Float.NaN.
				voucher.setmLimit((float) vouchObject.optDouble("voucher_limit"));
				voucher.setName(vouchObject.optString("voucher_title"));
				voucher.setValue(vouchObject.optString("voucher_price"));
				voucher.setmEndTime(vouchObject.optString("end_time"));
				voucher.setmVoucherTId(vouchObject.optInt("voucher_t_id"));
				vouchList.add(voucher);
			}
			productStore.setmVouchList(vouchList);
		}
	}

	private void parserFreeFright(JSONObject storeJson,
			ProductStore productStore) {
		boolean isFreeFreight = storeJson
				.optBoolean("have_free_freight");
		// Free-freight data is read only when the flag is true; otherwise the store's free-freight
		// field is left untouched.
		if (isFreeFreight) {
			FreeFreight freeFreight = new FreeFreight();
			JSONObject freeJson = storeJson
					.optJSONObject("free_freight");
			freeFreight.setDesc(freeJson.optString("desc"));
			freeFreight.setFree_price((float) freeJson.optDouble("free_price"));
			productStore.setmFreeFreight(freeFreight);
		}
	}

	private void parserManSongRule(JSONObject storeJson,
			ProductStore productStore) {
		boolean isHaveMansong = storeJson
				.optBoolean("have_mansong_rule");
		// The rule is read only when have_mansong_rule is true; otherwise nothing is set.
		if (isHaveMansong) {
			ManSongRule manSongRule = new ManSongRule();
			JSONObject ruleJson = storeJson
					.optJSONObject("mansong_rule");
			manSongRule.setDesc(ruleJson.optString("desc"));
			manSongRule.setDiscount((float) ruleJson.optDouble("discount"));
			manSongRule.setPrice((float) ruleJson.optDouble("price"));
			productStore.setmManSongRule(manSongRule);
		}

	}

	private void parserStoreFee(JSONObject storeJson, ProductStore productStore) {
		productStore.setmTotalPrice((float) storeJson
				.optDouble("total_price"));
	}

	private void parserStoreDeliverFee(JSONObject storeJson,
			ProductStore productStore) {
		productStore.setmDevelerFee((float) storeJson.optDouble("store_freight"));

	}

	/**
	 * Returns whether the store itself should be added to the result. The flag starts true, turns
	 * false on any bundle and goes back to true if at least one plain product remains. So goods
	 * [bundle] gives false, while goods [bundle, plain] or a missing goods array gives true.
	 */
	private boolean parserProductList(JSONObject storeJson,
			ProductStore productStore, List<ProductStore> proList) {
		List<Product> productList = new ArrayList<Product>();
		JSONArray goodList = storeJson.optJSONArray("goods");
		boolean isNeedAdd = true;
		if (null != goodList) {
			for (int j = 0; j < goodList.length(); j++) {
				JSONObject goodJson = goodList.optJSONObject(j);
				Product product = new Product();
				product.setmAmount(goodJson.optInt("goods_num"));
				product.setmName(goodJson.optString("goods_name"));
				product.setmImgUrl(goodJson.optString("goods_image"));
				product.setmPrice(goodJson.optString("goods_price"));
				product.setmId(goodJson.optString("goods_id"));
				product.setmCartId(goodJson.optString("cart_id"));
				product.setmProductStorage(goodJson
						.optInt("goods_storage"));
				parserProductBundle(product, goodJson);
				// a bundle becomes its own store entry in the list
				if (null != product.getmBundlePro()
						&& product.getmBundlePro().size() > 0) {
					ProductStore store = null;
					try {
						// The clone is taken after the fee, rule, voucher and freight helpers have
						// run on productStore; its bundle flag, product list and name are then
						// overwritten.
						store = (ProductStore) productStore.clone();
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
					store.setmBundle(true);
					store.setmProList(product.getmBundlePro());
					// The name becomes the store name followed by the bundle product's name in
					// parentheses, e.g. Shop(Set).
					store.setmName(productStore.getmName() + "("
							+ product.getmName() + ")");
					proList.add(store);
					isNeedAdd = false;
				} else {
					productList.add(product);
				}
			}
			// Holds plain products only, because bundles went to their own entries.
			productStore.setmProList(productList);
			if (productList.size() > 0) {
				isNeedAdd = true;
			}
		}
		return isNeedAdd;
	}

	@Override
	public Object fromJson(String jsonText) {
		Object obj = null;
		try {
			JSONObject json = new JSONObject(jsonText);
			obj = fromJson(json);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());

		}
		return obj;
	}

}
