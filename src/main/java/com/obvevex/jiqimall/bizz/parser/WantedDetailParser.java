/*
 * Maps a wanted-post detail response into a WantedDetail with member id, title, add time, contact
 * name, contact phone and content. The String overload parses text and passes it on.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.WantedDetail;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WantedDetailParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		JSONObject obj;
        WantedDetail detail = new WantedDetail();
        // A missing "code" reads as 0 and is accepted; a non-zero code returns null.
        if (json.optInt("code") == 0) {
            obj = json.optJSONObject("data");
            // When "data" is missing the result is a WantedDetail with no fields set, not null, so
            // success with no data and a failed call look different to callers.
            if (obj != null) {
                detail.setmMemberId(obj.optString("member_id"));
                detail.setmTitle(obj.optString("title"));
                detail.setmAddtime(obj.optString("addtime"));
                detail.setmContactName(obj.optString("contact_name"));
                detail.setmContactPhone(obj.optString("contact_phone"));
                detail.setmContent(obj.optString("content"));
            }
        } else {
            return null;
        }
        return detail;
	}

	@Override
	public Object fromJson(String source) {
		 // Text that fails to parse is logged and yields null, the same as a non-zero code.
		 Object data=null;
	        try {
	            JSONObject json=new JSONObject(source);
	            data=fromJson(json);
	        } catch (JSONException e) {
	            AppLog.Logd("Fly", "JSONException"+e.getMessage());
	        }
	        return  data;
	}

}
