/*
 * Converts a search response into a StoreInfo whose product list holds one Product per data entry,
 * with amount set to 0 and categoryName stored as the product's store. A code that is absent,
 * non-integer or non-zero gives null, and so does invalid JSON text.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.bean.StoreInfo;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductSearchParser implements Parser {

	@Override
	public Object fromJson(JSONObject obj) {
		int code = -1;
		try {
			// getInt throws when code is missing or not numeric; the empty catch leaves -1, so the
			// method returns null.
			code = obj.getInt("code");
		} catch (JSONException e) {
		}
		
		if (code == 0) {
			StoreInfo storeInfo = new StoreInfo();
			JSONArray data = obj.optJSONArray("data");
			ArrayList<Product> productList = new ArrayList<Product>();
			for (int i = 0; data != null && i < data.length(); i++) {
				JSONObject item = data.optJSONObject(i);
				Product p = new Product();
				p.setmAmount(0);
				p.setmId(item.optString("id"));
				p.setmName(item.optString("name"));
				p.setmPrice(item.optString("price"));
				p.setmBelongStore(item.optString("categoryName"));
				p.setmImgUrl(item.optString("image"));
				p.setmSold(item.optString("sold"));
				productList.add(p);
			}
			storeInfo.setmproductList(productList);
			return storeInfo;
		} else {
			return null;
		}
	}

	@Override
	public Object fromJson(String str) {
		Object obj = null;
		try {
			JSONObject json = new JSONObject(str);
			obj = fromJson(json);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return obj;
	}


}
