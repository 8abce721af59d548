/*
 * Builds the list of collected products from the favourites reply, one Product per data entry,
 * with goods and store fields copied as strings. The String overload parses the text first and
 * gives null for malformed JSON. A valid reply with a non-zero or missing code, or with no data
 * array, gives an empty list rather than null.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏的商品: data[] of Collect/goodsCollectList as Products; an empty list unless code is 0.
 */
public class ProductColletParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		ArrayList<Product> list = new ArrayList<Product>();
		JSONArray data = json.optJSONArray("data");
		// Both checks must pass; for example, code 0 without a data array still returns the empty
		// list.
		if (json.optInt("code", -1) == 0 && data != null) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.optJSONObject(i);
				Product product = new Product();
				product.setmId(obj.optString("goods_id"));
				product.setmName(obj.optString("goods_name"));
				product.setmPrice(obj.optString("goods_price"));
				product.setmImgUrl(obj.optString("goods_image"));
				product.setmBelongStore(obj.optString("store_name"));
				product.setmBelongStoreId(obj.optString("store_id"));
				// Set true on every entry, because each item in this reply is already a favourite.
				product.setmCollect(true);
				list.add(product);
			}
		}
		return list;
	}

	@Override
	public Object fromJson(String json) {
		try {
			return fromJson(new JSONObject(json));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
			return null;
		}
	}
}
