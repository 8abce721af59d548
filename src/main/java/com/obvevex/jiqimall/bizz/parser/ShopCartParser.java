/*
 * Rebuilds the shared ShopCar singleton from a cart response: the cart is emptied first, then each
 * store group in "data" is walked and every entry in its "goods" array becomes a Product. Each
 * Product is filled in steps (base fields, stock status, item and store discounts, bundle
 * contents) and added to ShopCar with setLocalCartProduct. A bundle entry is replaced in the cart
 * by its component products. The return value is a constant, so callers read the result from
 * ShopCar, not from fromJson.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.bean.ProductDiscount;
import com.obvevex.jiqimall.bean.ProductStatus;
import com.obvevex.jiqimall.bizz.logic.ShopCar;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析得到的购物车信息
 * @className:ShopCartParser
 */
public class ShopCartParser  implements Parser{

	@Override
	public Object fromJson(JSONObject obj) {
		JSONArray jArray,jArray_goods;
		// getInt throws when "code" is missing, leaving -1, so unlike optInt a missing code is not
		// taken as success.
		int code = -1;
		try {
			code = obj.getInt("code");
		} catch (JSONException e1) {
			AppLog.Logd("Fly", "JSONException"+e1.getMessage());
		}
		// The cart is cleared before the code check, so an error response still leaves ShopCar
		// empty.
		ShopCar.getShopCar().emptyproductes();
		if (code == 0) {
			/*
			 * 解析shop_cart
			 */
			jArray=obj.optJSONArray("data");
			for (int i=0;jArray!=null&&i<jArray.length();i++) {	
				// The try sits inside the store loop: a JSONException, such as a store with no
				// "goods" array, drops the rest of that store's goods but earlier products stay in
				// the cart and later stores are still read.
				try {
					JSONObject objd=jArray.getJSONObject(i);
					jArray_goods=objd.getJSONArray("goods");
					for (int j=0;j<jArray_goods.length();j++) {
						Product product=new Product();
						
						JSONObject obj2=jArray_goods.getJSONObject(j);
						// Store name and id must be set before parserProductBundle, which copies
						// them onto each bundle component.
						product.setmBelongStore(objd.getString("store_name"));
						product.setmBelongStoreId(objd.getString("store_id"));
						/*解析得到的产品基本信息*/
						parserBaseProductInfo(product,obj2);
						
						/*解析得到产品的状态信息*/
						parserProductStatus(product,obj2);
						
						/*解析得到产品的折扣信息*/
						parserProductDiscount(product,obj2,objd);
						
						/*解析得到产品的优惠品信息*/
						parserProductBundle(product,obj2);
						// With components present only the components go into the cart, not the
						// parent entry; a bundle flag with an empty or missing bundle_goods array
						// falls through to adding the parent itself.
						if (product.getmBundlePro()!=null&&product.getmBundlePro().size()>0) {
							for(Product pro : product.getmBundlePro()) {
								// For store "A" and parent "Kit" the component's store label
								// becomes "A(Kit)"; each component also takes the bundle id from
								// bl_id and the parent's quantity.
								pro.setmBelongStore(product.getmBelongStore()+"("+product.getmName()+")");
								pro.setmBundleId(obj2.optString("bl_id"));
								pro.setmAmount(product.getmAmount());
								ShopCar.getShopCar().setLocalCartProduct(pro, true);
							}
						} else {
							ShopCar.getShopCar().setLocalCartProduct(product, true);
						}
					}
				} catch (JSONException e) {
                    AppLog.Logd("Fly", "ShopCartParser Exception===="+e.getMessage());
				}
			}
		}
		// Always returns Integer 0, whatever the code or parse outcome.
		return 0;
	}

	/**
	 * Stock count, sale state and storage state come from the same goods object; missing flags
	 * read as false.
	 */
	private void parserProductStatus(Product product, JSONObject obj) {
		ProductStatus productStatus=new ProductStatus();
		productStatus.setmGoodsStorage(obj.optInt("goods_storage"));
		productStatus.setmStatus(obj.optBoolean("state"));
		productStatus.setmStorageState(obj.optBoolean("storage_state"));
		product.setmProductStatus(productStatus);
	}

	private void parserBaseProductInfo(Product product, JSONObject obj) {
		product.setmCartId(obj.optString("cart_id"));
		product.setmAmount(obj.optInt("goods_num"));
		product.setmId(obj.optString("goods_id"));
		product.setmImgUrl(obj.optString("goods_image"));
		product.setmName(obj.optString("goods_name"));
		product.setmPrice(obj.optString("goods_price"));
		product.setmMarketPrice(obj.optString("goods_marketprice"));
		product.setmProductStorage(obj.optInt("goods_storage"));
	}
	
	/**
	 * Combines item-level limited-time pricing from the goods object with store-level promotions
	 * from the enclosing store object objd.
	 */
	private void parserProductDiscount(Product product, JSONObject obj,
			JSONObject objd) {
		ProductDiscount productDiscount=new ProductDiscount();
		productDiscount.setmIfXianshi(obj.optBoolean("have_promotion"));
		// Promotion price, quantity limit and price cut are read only when have_promotion is true
		// and good_promotion is an object; otherwise they keep the ProductDiscount defaults.
		if (productDiscount.ismIfXianshi()) {
			JSONObject object=obj.optJSONObject("good_promotion");
			if (object!=null) {
				productDiscount.setmXianShiPrice((float) object.optDouble("promotion_price"));
				productDiscount.setmLowerLimit(object.optInt("num_limit"));
				productDiscount.setmDownPrice((float) object.optDouble("down_price"));
			}
		}
		productDiscount.setmIsHasPromotion(objd.optBoolean("have_store_promotion"));
		if (productDiscount.ismIsHasPromotion()) {
			JSONArray array=objd.optJSONArray("store_promotion");
			// Store tiers are keyed by "price" with "discount" as value; two tiers with the same
			// price keep only the later one, and a missing array leaves an empty map.
			Map<Float, Float> decut=new HashMap<Float, Float>();
			if (array!=null) {
				for (int k=0;k<array.length();k++) {
					JSONObject object=array.optJSONObject(k);
					if (object!=null) {
						// Both values are narrowed from double to float, so a tier such as 99.9 is
						// stored at float precision.
						decut.put((float) object.optDouble("price"),(float) object.optDouble("discount"));
					}
				}
			}
			productDiscount.setmDecut(decut);
		}
		product.setmProductDiscount(productDiscount);
	}
	
	/**
	 * Builds component Products only when "bundle" is true; each component copies store and cart
	 * id from the parent, which is why base info and store fields are set before this call.
	 */
	private void parserProductBundle(Product product,JSONObject obj) {
		if (obj.optBoolean("bundle")) {
			JSONArray array=obj.optJSONArray("bundle_goods");
			List<Product> bundleProducts=new ArrayList<Product>();
			if (array!=null) {
				for (int k=0;k<array.length();k++) {
					JSONObject object=array.optJSONObject(k);
					if (object!=null) {
						Product pro=new Product();
						pro.setmBelongStore(product.getmBelongStore());
						pro.setmBelongStoreId(product.getmBelongStoreId());
						pro.setmImgUrl(object.optString("goods_image"));
						pro.setmName(object.optString("goods_name"));
						pro.setmPrice(object.optString("goods_price"));
						pro.setmId(object.optString("goods_id"));
						pro.setmProductStorage(object.optInt("goods_storage"));
						pro.setmCartId(product.getmCartId());
						bundleProducts.add(pro);
					}
				}
			}
			product.setmBundlePro(bundleProducts);
		}
	}

	@Override
	public Object fromJson(String source) {
		// Malformed text is logged and null returned; in that case ShopCar is not touched at all,
		// because fromJson(JSONObject) is never reached.
		Object data=null;
		try {
			JSONObject json= new JSONObject(source);
			data=fromJson(json);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException"+e.getMessage());
		}
		return data;
	}

}
