/*
 * Fetches the top-level goods categories and lists their names. Tapping one opens
 * SPLBDETAIL_Activity with that category and closes this list. mCategorys and the adapter are
 * filled together in the response, so a position maps to its category.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ProductCategory;
import com.obvevex.jiqimall.bizz.parser.ProductCategoryParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.SmartToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品类别: the top level of the goods category tree; a tap opens SPLBDETAIL_Activity with that category, which
 * broadcasts the chosen third-level category to the publish form.
 */
public class SPLB_Activity extends Activity {

	private List<ProductCategory> mCategorys = new ArrayList<ProductCategory>();
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This works after super.onCreate because it still comes before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sort);
		ListView list = (ListView) findViewById(R.id.sort);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SPLB_Activity.this, SPLBDETAIL_Activity.class);
				intent.putExtra("product_category", mCategorys.get(position));
				startActivity(intent);
				// Closing here means that leaving the detail screen goes back past this list.
				finish();
			}
		});
		requestData();
	}

	private void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// Constant.PRODUCT_CATEGORY is appended straight after the script path.
		url.setmBaseUrl("http://shop.example/jqm/index.php" + Constant.PRODUCT_CATEGORY);
		param.setmHttpURL(url);
		// The parser output is the List that onResponse iterates.
		param.setmParserClassName(ProductCategoryParser.class.getName());
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object object) {
				// Cleared first so a second response replaces the entries. ArrayAdapter.add
				// refreshes the list by itself, since notifyOnChange defaults to true.
				mCategorys.clear();
				mAdapter.clear();
				for (ProductCategory category : (List<ProductCategory>) object) {
					mCategorys.add(category);
					mAdapter.add(category.getName());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the list keeps whatever it showed before, which is empty on the first
				// load.
				SmartToast.showText(SPLB_Activity.this, R.string.error_network);
			}
		}, param);
	}
}
