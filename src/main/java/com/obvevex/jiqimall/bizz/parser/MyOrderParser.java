/*
 * Turns an order-list response into a flat ArrayList of Order, each holding its own list of
 * Product. fromJson(JSONObject) walks the data groups, then each group's order_list, then each
 * order's extend_order_goods. Orders from all groups therefore end up in one list, in the order
 * they are met. fromJson(String) parses the text and delegates.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.Order;
import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		// Stays -1 if code is missing or is not an integer, which is logged. Any non-zero code
		// returns an empty list, not null.
		int code = -1;
		ArrayList<Order> orders = new ArrayList<Order>();
		try {
			code = json.getInt("code");
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		if (code == 0) {
			JSONArray jsonData = json.optJSONArray("data");
			if (null != jsonData) {
				int length = jsonData.length();
				for (int i = 0; i < length; i++) {
					JSONObject temp = jsonData.optJSONObject(i);
					JSONArray temp1 = temp
							.optJSONArray("order_list");
					if (null != temp1) {
						int length1 = temp1.length();
						for (int j = 0; j < length1; j++) {
							JSONObject order1 = temp1.optJSONObject(j);
							Order order = new Order();
							order.setmId(order1.optString("order_id"));
							order.setmShop(order1.optString("store_name"));
							order.setmState(order1.optString("state_desc"));
							order.setmOrderSn(order1.optString("order_sn"));
							order.setmStateId(order1.optString("order_state"));
							order.setmTotal(order1.optString("order_amount"));
							order.setmShopId(order1.optString("store_id"));
							order.setmRate(order1.optInt("evaluation_state"));
							order.setmTime(order1.optString("add_time"));
							// The store_lable value is stored as the shop image.
							order.setmShopImg(order1.optString("store_lable"));
							ArrayList<Product> products = new ArrayList<Product>();
							JSONArray temp2 = order1.optJSONArray("extend_order_goods");
							if(null!=temp2){
								int length2 = temp2.length();
								for (int k = 0; k < length2; k++) {
									JSONObject usual_order_goods1 = temp2
											.optJSONObject(k);
									// Set again on every goods pass, so the order keeps the last
									// item's count: goods with counts 2 and 5 leave 5. An order
									// with no goods never sets it.
									order.setmNum(usual_order_goods1
											.optString("goods_num"));
									Product product = new Product();
									product.setmAmount(usual_order_goods1
											.optInt("goods_num"));
									product.setmId(usual_order_goods1
											.optString("goods_id"));
									product.setmName(usual_order_goods1
											.optString("goods_name"));
									product.setmImgUrl(usual_order_goods1
											.optString("goods_image"));
									// The item price comes from goods_pay_price.
									product.setmPrice(usual_order_goods1
											.optString("goods_pay_price"));
									products.add(product);
								}
							}
							// The product list is set even when it is empty.
							order.setmList(products);
							orders.add(order);
						}
					}
				}
			}
		}
		return orders;
	}

	@Override
	public Object fromJson(String jsonText) {
		Object obj = null;
		try {
			JSONObject json = new JSONObject(jsonText);
			obj = fromJson(json);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return obj;
	}

}
