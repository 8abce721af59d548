/*
 * Reads a driver's profile response into a Trunker: name, phone, identity, vehicle type list,
 * brand, dimensions, load, ladder, notes and licence image. The String overload parses text and
 * delegates; parseCarType turns the "mechines" array into a string list.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.Trunker;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机详情解析类
 */
public class TrunkerDetailParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		
		Trunker t = new Trunker();
		// getInt throws when "code" is missing, leaving -1, so only an explicit 0 fills the
		// fields.
		int code = -1;
        try {
            code = json.getInt("code");
        } catch (JSONException e) {
            AppLog.Logd("Fly", "JSONException" + e.getMessage());
        }
        // A non-zero code or missing "data" still returns an empty Trunker rather than null, so
        // callers must check its fields to detect failure.
        if (code == 0) {
        	JSONObject mJsonObject = json.optJSONObject("data");
        	if(mJsonObject!=null){
        		t.setmName(mJsonObject.optString("true_name"));
        		t.setmPhone(mJsonObject.optString("member_phone"));
        		t.setmJob(mJsonObject.optString("member_identity"));
        		t.setmCarTypeList(parseCarType(mJsonObject));
        		t.setmBrand(mJsonObject.optString("brand"));
        		t.setmLength(mJsonObject.optString("mlength"));
        		t.setmWidth(mJsonObject.optString("mwidth"));
        		// mlength and mwidth fill length and width, while the plain "length" key fills the
        		// panel length.
        		t.setmPanelLength(mJsonObject.optString("length"));
        		t.setmCarry(mJsonObject.optString("load"));
        		t.setmLadder(mJsonObject.optString("ladder"));
        		t.setmElseDesc(mJsonObject.optString("explain"));
        		t.setmProveImgUrl(mJsonObject.optString("licence"));
        	}
		}
		return t;
	}
	
	/**
	 * Always returns a list, empty when "mechines" is absent, so setmCarTypeList never receives
	 * null from here.
	 */
	private ArrayList<String> parseCarType(JSONObject json){
		ArrayList<String> list = new ArrayList<String>();
		JSONArray mJsonArray = json.optJSONArray("mechines");
		if(mJsonArray!=null){
			for (int i = 0; i < mJsonArray.length(); i++) {
				String item = mJsonArray.optString(i);
				list.add(item);
			}
			return list;
		}
		return list;
	}

	@Override
	public Object fromJson(String source) {
		// Unparseable text is logged and gives null, the only null result this parser produces.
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
