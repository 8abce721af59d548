/*
 * Maps a product search response into an ArrayList of SearchProductItem, one per element of
 * "data", with id, restaurant name and id, product name, image, price, sold count and enabled
 * flag. The String overload parses text and delegates to the JSONObject overload.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.SearchProductItem;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProductListParser implements Parser{

	@Override
	public Object fromJson(JSONObject obj) {
        ArrayList<SearchProductItem> list = new ArrayList<SearchProductItem>();
        SearchProductItem item = null;
        JSONArray jArray = null;
        // A missing "code" reads as 0 and is treated as success; a non-zero code returns null.
        if (obj.optInt("code") == 0) {
            jArray = obj.optJSONArray("data");
            for (int i = 0;jArray != null && i < jArray.length();i++) {
                item = new SearchProductItem();
                // The parameter obj is reused for each array element; this is only possible
                // because "code" and "data" were already read from the outer object before the
                // loop.
                obj = jArray.optJSONObject(i);
                item.setmId(obj.optInt("id"));
                item.setmRestrantName(obj.optString("restaurantName"));
                item.setmRestaurantId(obj.optInt("restaurantId"));
                item.setmName(obj.optString("name"));
                item.setmImage(obj.optString("image"));
                // When a key is missing, price becomes NaN, sold 0 and enabled false rather than
                // raising an error.
                item.setmPrice(obj.optDouble("price"));
                item.setmSold(obj.optInt("sold"));
                item.setmEnabled(obj.optBoolean("enabled"));
                list.add(item);
            }
        } else {
            return null;
        }
		return list;
	}


	@Override
	public Object fromJson(String source) {
        // Unparseable text is logged and yields null, matching the non-zero-code result.
        Object data = null;
        try {
            JSONObject json = new JSONObject(source);
            data = fromJson(json);
        } catch (JSONException e) {
            AppLog.Logd("Fly", "JSONException" + e.getMessage());
        }
        return data;
	}

}
