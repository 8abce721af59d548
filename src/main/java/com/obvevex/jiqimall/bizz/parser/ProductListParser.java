/*
 * Reads the data array of a product-list response into ProductList items that carry goods id,
 * name, price and image. The object overload always returns a list, which is empty when the code
 * is non-zero or data is missing or empty.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.ProductList;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListParser implements Parser {

	@Override
	public Object fromJson(JSONObject jsonObject) {
		List<ProductList> mDatas = new ArrayList<ProductList>();
		if (jsonObject.optInt("code") == 0) {
			JSONArray jArray = jsonObject.optJSONArray("data");
			if (jArray != null && jArray.length() > 0) {
				try {
					for (int i = 0; i < jArray.length(); i++) {
						ProductList mItem = new ProductList();
						JSONObject itemObj = jArray.getJSONObject(i);
						mItem.setmId(itemObj.optString("goods_id"));
						mItem.setmName(itemObj.optString("goods_name"));
						mItem.setmPrice(itemObj.optString("goods_price"));
						mItem.setmImage(itemObj.optString("goods_image"));
						mDatas.add(mItem);
					}
				} catch (JSONException e) {
					// A non-object element makes getJSONObject throw and ends the loop; the items
					// parsed before it stay in the returned list.
					e.printStackTrace();
				}
			}
		}
		return mDatas;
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
