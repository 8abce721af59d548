/*
 * Builds a category tree up to three levels deep from the top-level goods_class array. Each node's
 * sub array holds its children, and every level copies id, name and parent_id into a
 * ProductCategory. The result is a list of top-level categories, or null when the input is null,
 * the code is not 0, goods_class is missing, or any array element is not an object.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.ProductCategory;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductCategoryParser implements Parser {

	@Override
	public Object fromJson(JSONObject jsonObject) {

		int code = -1;
		List<ProductCategory> mDatas = null;

		if (jsonObject != null) {
			// The -1 default makes a missing code count as failure, where a plain optInt would
			// read it as 0.
			code = jsonObject.optInt("code", -1);
			try {
				JSONArray jArray = jsonObject.optJSONArray("goods_class");

				if (code == 0 && jArray != null) {

					// The list is created only on success, so an empty goods_class array yields an
					// empty list, while a failure yields null.
					mDatas = new ArrayList<ProductCategory>();

					for (int i = 0; i < jArray.length(); i++) {
						JSONObject obj = jArray.getJSONObject(i);
						ProductCategory mCategory = new ProductCategory();
						mCategory.setId(obj.optString("id"));
						mCategory.setName(obj.optString("name"));
						mCategory.setParentId(obj.optString("parent_id"));
						JSONArray childArray = obj.optJSONArray("sub");
						// setmChildCategory is called only when a sub array exists; other nodes
						// keep whatever child list ProductCategory starts with.
						if (childArray != null) {
							List<ProductCategory> mChildDatas = new ArrayList<ProductCategory>();
							for (int j = 0; j < childArray.length(); j++) {
								JSONObject childObject = childArray
										.getJSONObject(j);
								ProductCategory mChildCategory = new ProductCategory();
								mChildCategory.setId(childObject.optString("id"));
								mChildCategory.setName(childObject
										.optString("name"));
								mChildCategory.setParentId(childObject
										.optString("parent_id"));
								JSONArray grandChildArray = childObject
										.optJSONArray("sub");
								if (grandChildArray != null) {
									List<ProductCategory> mGrandChildDatas = new ArrayList<ProductCategory>();
									for (int k = 0; k < grandChildArray.length(); k++) {
										JSONObject grandChildObject = grandChildArray
												.getJSONObject(k);
										ProductCategory mGrandChildCategory = new ProductCategory();
										mGrandChildCategory
												.setId(grandChildObject
														.optString("id"));
										mGrandChildCategory
												.setName(grandChildObject
														.optString("name"));
										mGrandChildCategory
												.setParentId(grandChildObject
														.optString("parent_id"));
										mGrandChildDatas
												.add(mGrandChildCategory);
									}
									mChildCategory
											.setmChildCategory(mGrandChildDatas);
								}
								mChildDatas.add(mChildCategory);
							}
							mCategory.setmChildCategory(mChildDatas);
						}
						mDatas.add(mCategory);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// getJSONObject throws for a non-object element at any depth, and the whole
				// partial tree is then dropped instead of returned.
				mDatas = null;
			}
		}

		return mDatas;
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
