/*
 * Parses a list response into PartsTemp entries, one per object in the data array, each with store
 * id, label image, name, x and y coordinates and the distance from the juli field. The object
 * overload always returns a list, which is empty when the code is non-zero or data is missing or
 * empty; the text overload gives null for invalid JSON.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.PartsTemp;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartsTempParser implements Parser{

	@Override
	public Object fromJson(JSONObject json) {
		ArrayList<PartsTemp> mArrayList = new ArrayList<PartsTemp>();
		// optInt yields 0 when code is absent, so only an explicit non-zero code skips the array.
		if(json.optInt("code") == 0){
			JSONArray mJsonArray = json.optJSONArray("data");
			if(mJsonArray != null && mJsonArray.length() > 0){
				for(int i = 0 ; i < mJsonArray.length() ; i ++){
					JSONObject mJsonObject = mJsonArray.optJSONObject(i);
					if(mJsonObject != null){
						PartsTemp mPartsTemp = new PartsTemp();
						mPartsTemp.setmId(mJsonObject.optString("store_id"));
						mPartsTemp.setmImage(mJsonObject.optString("store_label"));
						mPartsTemp.setmName(mJsonObject.optString("store_name"));
						mPartsTemp.setX(mJsonObject.optString("store_x"));
						mPartsTemp.setY(mJsonObject.optString("store_y"));
						mPartsTemp.setmDistance(mJsonObject.optString("juli"));
						mArrayList.add(mPartsTemp);
					}
				}
			}
		}
		return mArrayList;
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
