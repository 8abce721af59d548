/*
 * Turns a need-detail response into a FindNeedsDetail by filling nine text fields from the data
 * object. fromJson(String) parses the text and delegates to fromJson(JSONObject). That method
 * gives each field the same placeholder text when the value is empty or is the literal text null.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.FindNeedsDetail;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import org.apache.http.util.TextUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FindNeedsDetailParser implements Parser {

	@Override
	public Object fromJson(JSONObject response) {
		FindNeedsDetail fd = new FindNeedsDetail();
		// Stays -1 when code is missing or is not an integer, which is logged. In that case, as
		// with any non-zero code or a missing data object, a FindNeedsDetail with no fields set is
		// returned, not null.
		int code = -1;
		try {
			code = response.getInt("code");
		} catch (JSONException e) {
			AppLog.Logi("Shi","ERROR:parse FindNeedsDetail with code");
		}
		if (code == 0) {
			JSONObject mJsonObject=response.optJSONObject("data");
			if(mJsonObject!=null){
				// The key is spelled addresss here. A missing key gives an empty string, so it
				// also falls back to the placeholder.
				String str=mJsonObject.optString("addresss");
				// TextUtils.isEmpty covers both null and zero length, and the equals check catches
				// the word null sent as text. The same test repeats for each field below.
				if(!TextUtils.isEmpty(str)&& !str.equals("null")){
					fd.setmAddress(str);
				}else{
					fd.setmAddress("未知");
				}
				String str1=mJsonObject.optString("addtime");
				if(!TextUtils.isEmpty(str1)&& !str1.equals("null")){
					fd.setmAddTime(str1);
				}else{
					fd.setmAddTime("未知");
				}
				String contactDel=mJsonObject.optString("contact");
				if(!(TextUtils.isEmpty(contactDel)) && !contactDel.equals("null")){
					fd.setmContactDel(contactDel);
				}else{
					fd.setmContactDel("未知");
				}
				String content=mJsonObject.optString("service_content");
				if(!TextUtils.isEmpty(content) && !content.equals("null")){
					fd.setmContent(content);
				}else{
					fd.setmContent("未知");
				}
				String servicePrice=mJsonObject.optString("service_price");
				if(!TextUtils.isEmpty(servicePrice) && !servicePrice.equals("null")){
					fd.setmServicePrice(servicePrice);
				}else{
					fd.setmServicePrice("未知");
				}
				String storetName=mJsonObject.optString("store_name");
				if(!TextUtils.isEmpty(storetName) && !storetName.equals("null")){
					fd.setmStoreName(storetName);
				}else{
					fd.setmStoreName("未知");
				}
				String title=mJsonObject.optString("service_title");
				if(!TextUtils.isEmpty(title) && !title.equals("null")){
					fd.setmTitle(title);
				}else{
					fd.setmTitle("未知");
				}
				String clickNum=mJsonObject.optString("service_click");
				if(!TextUtils.isEmpty(clickNum) && !clickNum.equals("null")){
					fd.setmClickNum(clickNum);
				}else{
					fd.setmClickNum("未知");
				}
				String contactName=mJsonObject.optString("contact_name");
				if(!TextUtils.isEmpty(contactName) && !contactName.equals("null")){
					fd.setmContactName(contactName);
				}else{
					fd.setmContactName("未知");
				}
			}
		}
		return fd;
	}

	@Override
	public Object fromJson(String jsonText) {
		Object obj = null;
		try {
			JSONObject mJsonObject = new JSONObject(jsonText);
			obj = fromJson(mJsonObject);
		} catch (JSONException e) {
			AppLog.Logd("Shi", "JSONException" + e.getMessage());
		}
		return obj;
	}

}
