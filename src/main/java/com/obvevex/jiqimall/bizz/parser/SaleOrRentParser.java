/*
 * Turns a sale-or-rent listing response into an ArrayList of SaleOrRentInfo, one per element of
 * the "data" array, each holding member and item ids, name, price, add time and an image album.
 * The String overload parses the text into a JSONObject and passes it to the JSONObject overload,
 * which does all the field mapping.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.SaleOrRentInfo;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleOrRentParser implements Parser{

	@Override
	public Object fromJson(JSONObject json) {
		ArrayList<SaleOrRentInfo> list = new ArrayList<SaleOrRentInfo>();
		JSONArray array = null;
		JSONObject tempObj = null;
		SaleOrRentInfo info = null;
		// optInt yields 0 when "code" is absent, so a body such as {} counts as success and gives
		// an empty list; any other code returns null instead of a list.
		if(json.optInt("code") == 0) {
            array = json.optJSONArray("data");
            // A missing or non-array "data" stops the loop at once, so the result is an empty
            // list, not null.
            for(int i=0;array != null && i<array.length();i++) {
                tempObj = array.optJSONObject(i);
                info = new SaleOrRentInfo();
                info.setmMemberId(tempObj.optString("member_id"));
                info.setmSecondHandId(tempObj.optString("second_hand_id"));
                info.setmGoodsName(tempObj.optString("goods_name"));
                JSONArray imageArray = tempObj.optJSONArray("goods_album");
                ArrayList<String> album = new ArrayList<String>();
                // Album URLs keep their order from goods_album; a missing album still gets an
                // empty list, so getters on SaleOrRentInfo never see a null album from this
                // parser.
                for(int j=0;imageArray != null && j<imageArray.length();j++) {
                	album.add(imageArray.optString(j));
                }
                info.setmGoodsAlbum(album);
                info.setmGoodsPrice(tempObj.optString("goods_price"));
                info.setmGoodsAddtime(tempObj.optString("goods_addtime"));
                list.add(info);
            }
        } else {
            return null;
        }
		return list;
	}

	@Override
	public Object fromJson(String source) {
		 // Malformed text is logged and null is returned, the same value a non-zero code produces,
		 // so callers cannot tell the two cases apart.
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
