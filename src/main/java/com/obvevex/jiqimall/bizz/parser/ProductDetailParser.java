/*
 * Maps the data object of a product-detail response onto one Product without checking the response
 * code. A null input or missing data gives an empty Product; absent fields become empty strings
 * and favored becomes false. Text that is not valid JSON gives null.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailParser implements Parser {

	@Override
	public Object fromJson(JSONObject obj) {
		Product p = new Product();
		if(obj!=null){
			JSONObject data = obj.optJSONObject("data");
			if(data==null){
				return p;
			}
	
			p.setmId(data.optString("id"));
			p.setmName(data.optString("name"));
			p.setmCollect(data.optBoolean("favored"));
			p.setmImgUrl(data.optString("image"));
			p.setmPrice(data.optString("price"));
			p.setmSold(data.optString("sold"));
			p.setmDesc(data.optString("description"));
		}
		return p;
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
