/*
 * Turns a nearby-worker response into a NeedResult that holds two lists built side by side. One
 * holds Needs entries with each worker's profile; the other holds Map points wrapped in a MyList.
 * Map here is the app's own map class, not java.util.Map.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.MyList;
import com.obvevex.jiqimall.bean.NeedResult;
import com.obvevex.jiqimall.bean.Needs;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.map.Map;
import com.obvevex.jiqimall.utility.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NeedsParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		NeedResult mNeedResult=new NeedResult();
		ArrayList<Needs> mneeds=new ArrayList<Needs>();
		MyList mList=new MyList();
		ArrayList<Map> maps=new ArrayList<Map>();
 	     // optInt returns 0 for a missing code, so such a response counts as success; any other
 	     // code returns null.
 	     int code = json.optInt("code");
			if(code==0){
			
				JSONArray jsonData = json.optJSONArray("data");
				if(jsonData!=null){
					for(int i=0;i<jsonData.length();i++ ){
						JSONObject temjson = jsonData.optJSONObject(i);
						Needs rMan = new Needs();
						
						rMan.setmExtendMemberId(temjson.optString("member_extend_id"));
						rMan.setmTrueName(temjson.optString("member_truename"));
						rMan.setmPhone(temjson.optString("member_phone"));
						rMan.setmSkill(temjson.optString("mechines"));
						rMan.setmJuLi(temjson.optString("juli"));
						rMan.setImg_head(temjson.optString("member_avatar"));
						rMan.setWorkeryear(temjson.optString("workyear"));
						rMan.setSex(temjson.optInt("member_sex"));
						rMan.setMember_x(temjson.optString("member_x"));
						rMan.setArea(temjson.optString("member_areainfo"));
						
						// One point is made per worker in the same pass, so index i in both lists
						// refers to the same entry.
						Map map = new Map();
						
						// member_y is used as latitude and member_x as longitude; member_x is also
						// kept as text on the Needs entry. Missing coordinates become NaN through
						// optDouble.
						map.setLatitude(temjson.optDouble("member_y"));
						map.setLongitude(temjson.optDouble("member_x"));
						maps.add(map);
						mneeds.add(rMan);
					}
				}
			
			// Both lists are set even when data is absent, and are then empty.
			mList.setmArrayList(maps);
			mNeedResult.setNeedList(mneeds);
			mNeedResult.setMapList(mList);
		   }else{
			   mNeedResult = null;
		   }
		return mNeedResult;
	}

	@Override
	public Object fromJson(String jsonText) {
		Object obj = null;
		try {
			JSONObject mJsonObject = new JSONObject(jsonText);
			obj = fromJson(mJsonObject);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return obj;
	}

}
