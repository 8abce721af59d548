/*
 * Builds a StoreDetails from a store page response: store id, name, label, four ratings, goods
 * count, favourite flag and, when present, the list of the store's goods as ProductList entries.
 * The String overload parses text and delegates to the JSONObject overload.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.ProductList;
import com.obvevex.jiqimall.bean.StoreDetails;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailParser implements Parser{

	@Override
	public Object fromJson(JSONObject json) {
		ArrayList<ProductList> goods = null;
         StoreDetails detailes = new StoreDetails();
         // A missing "code" reads as 0 and is accepted; any other value returns null.
         if (json.optInt("code") == 0) {
             JSONObject obj = json.optJSONObject("data");
             detailes.setmStoreId(obj.optString("store_id"));
             detailes.setmStoreName(obj.optString("store_name"));
             detailes.setmStoreLabel(obj.optString("store_label"));
             double storeRate=obj.optDouble("praise_rate");
             // A zero praise rate is shown as the top score: 0 becomes 5 and, since it is a
             // double, is stored as "5.0", while 4.5 stays "4.5".
             if (storeRate==0) {
            	 storeRate=5;
             }
             detailes.setmPraiseRate(storeRate+"");
             int storeDesccredit=obj.optInt("store_desccredit");
             // The three credit scores are ints, so a missing or zero value becomes "5" without a
             // decimal part.
             if (storeDesccredit==0) {
            	 storeDesccredit=5;
             }
             detailes.setmStoreDesccredit(storeDesccredit+"");
             int storeDeliversccredit=obj.optInt("store_deliverycredit");
             if (storeDeliversccredit==0) {
            	 storeDeliversccredit=5;
             }
             detailes.setmStoreDeliverycredit(storeDeliversccredit+"");
             int storeServicesccredit=obj.optInt("store_servicecredit");
             if (storeServicesccredit==0) {
            	 storeServicesccredit=5;
             }
             detailes.setmStoreServicecredit(storeServicesccredit+"");
             detailes.setmGoodsCount(obj.optString("goods_count"));
             detailes.setmIsCollect(obj.optBoolean("is_collect"));
             JSONArray array = obj.optJSONArray("goods");
             // Without a "goods" array the goods list is never set on StoreDetails; with an empty
             // array it is set to an empty list.
             if (array != null) {
                 goods = new ArrayList<ProductList>();
                 for (int i = 0;i < array.length();i++) {
                     JSONObject tempObj = array.optJSONObject(i);
                     ProductList product = new ProductList();
                     product.setmId(tempObj.optString("goods_id"));
                     product.setmImage(tempObj.optString("goods_image"));
                     product.setmName(tempObj.optString("goods_name"));
                     product.setmPrice(tempObj.optString("goods_price"));
                     product.setmPriceNull(tempObj.optString("goods_price_null"));
                     // The sales count goods_salenum is stored through setGoods_num.
                     product.setGoods_num(tempObj.optString("goods_salenum"));
                     goods.add(product);
                 }
                 detailes.setmGoods(goods);
                 return detailes;
             }
         } else {
             return null;
         }
         return detailes;
	}

	@Override
	public Object fromJson(String source) {
		// Malformed text is logged and null returned.
		Object mData=null;
        try {
            JSONObject json=new JSONObject(source);
            mData=fromJson(json);
        } catch (JSONException e) {
            AppLog.Logd("Fly", "JSONException"+e.getMessage());
        }
        return mData;
	}

}
