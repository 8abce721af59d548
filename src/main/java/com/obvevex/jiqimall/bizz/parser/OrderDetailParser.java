/*
 * Turns an order-detail response into one OrderDetails. The text overload parses JSON and
 * delegates to the object overload, which reads the order fields, an optional receiver address and
 * the ordered goods from the data object. A readable response always yields an OrderDetails, whose
 * fields stay unset when the code is not 0 or data is absent; only text that fails to parse as
 * JSON gives null.
 */
package com.obvevex.jiqimall.bizz.parser;

import android.util.Log;

import com.obvevex.jiqimall.bean.Address;
import com.obvevex.jiqimall.bean.Goods;
import com.obvevex.jiqimall.bean.OrderDetails;
import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailParser implements Parser {

	@Override
	public Object fromJson(JSONObject obj) {
		// Starts at -1, so a missing or non-integer code, which makes getInt throw, counts as
		// failure and leaves od empty.
		int code = -1;
		OrderDetails od = new OrderDetails();
		try {
			code = obj.getInt("code");
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		if (code == 0) {
			JSONObject data = obj.optJSONObject("data");
			if(data!=null){
				Log.e("ZHANG", data.toString());
				Log.e("ZHANG", data.optString("add_time"));
				od.setmId(data.optString("order_id")); 
				od.setmNum(data.optString("order_sn"));
				od.setmHallName(data.optString("store_name"));
				od.setmHallId(data.optString("store_id"));
				od.setmCost(data.optString("goods_amount"));
				od.setmDeliverFee(data.optString("shipping_fee"));
				od.setmPackageFee(data.optString("state_desc"));
				
				od.setmCreateTime(data.optString("add_time"));
				JSONObject ecOrderCommond = data.optJSONObject("extend_order_common");
				if(ecOrderCommond!=null){
					Address a = new Address();
					JSONObject ext_reciver_info = ecOrderCommond.optJSONObject("reciver_info");
					if(ext_reciver_info!=null){
						// The address is attached only when reciver_info exists, and its mobile
						// text joins the receiver name and the phone with a run of spaces.
						a.setmMobile(ecOrderCommond.optString("reciver_name")+"     "+ext_reciver_info.optString("phone"));
						a.setmLocation(ext_reciver_info.optString("address"));
						od.setmAddress(a);
					}				
				}
				// Goods is set even when extend_order_goods is missing, and then holds an empty
				// list; array elements that are not objects are skipped.
				Goods goods = new Goods();
				ArrayList<Product> pList = new ArrayList<Product>();
				JSONArray extOrderGoods = data.optJSONArray("extend_order_goods");
				if(extOrderGoods!=null){
					for(int i =0,len=extOrderGoods.length();i<len;i++){
						JSONObject item = extOrderGoods.optJSONObject(i);
						if(item!=null){
							Product p = new Product();
							p.setmId(item.optString("goods_id"));
							p.setmName(item.optString("goods_name"));
							p.setmImgUrl(item.optString("goods_image"));
							p.setmPrice(item.optString("goods_pay_price"));
							p.setmAmount(item.optInt("goods_num"));
							pList.add(p);
						}
					}
				}
				goods.setmproductList(pList);
				od.setmGoods(goods);
			}

		}
		return od;
	}

	/**
	 * Returns null when the text is not valid JSON; the error is only logged.
	 */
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
