/*
 * Wraps a feedback-submission response in a Suggest: the top-level "message" and "code" go into
 * message and reply content, and the nested "data" object, if present, supplies id, content and
 * creation time.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.Suggest;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestParser implements Parser {

    @Override
    public Object fromJson(JSONObject source) {
        Suggest suggest = new Suggest();
        // A null object, or one without "data", still yields a Suggest, just with those fields
        // left at their defaults; "code" is stored as a string, not checked.
        if (source != null) {
            suggest.setmMessage(source.optString("message"));
            suggest.setmReplyContent(source.optString("code"));
            JSONObject obj = source.optJSONObject("data");
            if (obj != null) {
                suggest.setmId(obj.optInt("id"));
                suggest.setmContent(obj.optString("content"));
                suggest.setmTime(obj.optString("createTime"));
            }
        }
        return suggest;
    }

    @Override
    public Object fromJson(String source) {
        // Only text that fails to parse gives null here, since the JSONObject overload never
        // returns null.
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
