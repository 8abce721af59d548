/*
 * Wraps a verification-code response in a User, storing the top-level "message" through setScore
 * and "data" through setPhone, without looking at "code".
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCodeParser implements Parser {

	@Override
	public Object fromJson(JSONObject source) {
		User user = new User();
        // Only a null object gives null; any non-null object, even one with an error code,
        // produces a User with empty strings for missing keys.
        if (source != null) {
            user.setScore(source.optString("message"));
            user.setPhone(source.optString("data"));
        } else {
        	return null;
        }
        return user;
	}

	@Override
	public Object fromJson(String source) {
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
