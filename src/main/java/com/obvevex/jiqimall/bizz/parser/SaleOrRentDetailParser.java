/*
 * Parses a listing detail response into a SaleOrRentDetail, putting a fixed placeholder text in
 * five display fields that are empty or null. A non-zero code gives null, while a zero or missing
 * code with no data object gives an empty SaleOrRentDetail; text that is not valid JSON also gives
 * null.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.SaleOrRentDetail;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import org.apache.http.util.TextUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleOrRentDetailParser implements Parser {

	@Override
	public Object fromJson(JSONObject jsonObject) {
		SaleOrRentDetail mSaleOrRentDetail = new SaleOrRentDetail();
		// optInt reads a missing code as 0, so such a response is treated like success.
		if(jsonObject.optInt("code") == 0){
			JSONObject mJsonObject = jsonObject.optJSONObject("data");
			if(mJsonObject != null){
				mSaleOrRentDetail.setmSecondHandId(mJsonObject.optString("second_hand_id"));
				mSaleOrRentDetail.setmGoodsName(mJsonObject.optString("goods_name"));
				String str1 = mJsonObject.optString("goods_description");
				// Each of these checks rejects both an empty value and the literal text null,
				// which optString returns for a JSON null. In those cases the description, body,
				// price, seller name and seller address get the placeholder.
				if(!TextUtils.isEmpty(str1) && !str1.equals("null")){
					mSaleOrRentDetail.setmGoodsDescription(str1);
				}else{
					mSaleOrRentDetail.setmGoodsDescription("未知");
				}
				String str2 = mJsonObject.optString("goods_body");
				if(!TextUtils.isEmpty(str2) && !str2.equals("null")){
					mSaleOrRentDetail.setmGoodsbody(str2);
				}else{
					mSaleOrRentDetail.setmGoodsbody("未知");
				}
				String str3 = mJsonObject.optString("goods_price");
				if(!TextUtils.isEmpty(str3) && !str3.equals("null")){
					mSaleOrRentDetail.setmGoodsPrice(str3);
				}else{
					mSaleOrRentDetail.setmGoodsPrice("未知");
				}
				String str4 = mJsonObject.optString("seller_name");
				if(!TextUtils.isEmpty(str4) && !str4.equals("null")){
					mSaleOrRentDetail.setmSellerName(str4);
				}else{
					mSaleOrRentDetail.setmSellerName("未知");
				}
				String str5 = mJsonObject.optString("seller_address");
				if(!TextUtils.isEmpty(str5) && !str5.equals("null")){
					mSaleOrRentDetail.setmSellerAddress(str5);
				}else{
					mSaleOrRentDetail.setmSellerAddress("未知");
				}
				// Phone, add time and click count are copied as they are, with no placeholder.
				mSaleOrRentDetail.setmSellerPhone(mJsonObject.optString("seller_phone"));
				mSaleOrRentDetail.setmGoodsAddtime(mJsonObject.optString("goods_addtime"));
				mSaleOrRentDetail.setmGoodsClick(mJsonObject.optString("goods_click"));
			}
		}else{
			mSaleOrRentDetail = null;
		}
		return mSaleOrRentDetail;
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
