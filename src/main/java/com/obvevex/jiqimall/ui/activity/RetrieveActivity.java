/*
 * Lists the top-level part categories fetched from the server and opens the sub-list of the tapped
 * one. onCreate builds the list and then calls initData, a hook that subclasses override to fill
 * the list from elsewhere. show fills mCategorys and the adapter together, and onItemClick reads
 * the category at the tapped position.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ProductCategory;
import com.obvevex.jiqimall.bizz.parser.ProductCategoryParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.RedirectHelper;
import com.obvevex.jiqimall.utility.SmartToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 零件检索: the parts classes (Constant.PRODUCT_RETRIEVE); a tap opens the class's sub-classes
 * @see RetrieveDetailListActivity
 */
public class RetrieveActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Kept index-aligned with mAdapter's names, so a list position selects the matching category
	 * object.
	 */
	protected List<ProductCategory> mCategorys = new ArrayList<ProductCategory>();
	protected ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrieve);
		findViewById(R.id.header_left_icon).setVisibility(View.VISIBLE);
		findViewById(R.id.header_left_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView list = (ListView) findViewById(R.id.retrieve_list);
		// The empty view shows while the adapter is empty, which includes before the request
		// returns and after a null result.
		list.setEmptyView(findViewById(R.id.retrieve_empty));
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);
		// Called only after the adapter exists, because show writes into it.
		initData();
	}

	protected void initData() {
		((TextView) findViewById(R.id.header_title)).setText("零件检索");
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?" + Constant.PRODUCT_RETRIEVE);
		param.setmHttpURL(url);
		// The parser turns the reply into the List of ProductCategory that onResponse casts to.
		param.setmParserClassName(ProductCategoryParser.class.getName());
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object object) {
				show((List<ProductCategory>) object);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.showText(RetrieveActivity.this, R.string.error_network);
			}
		}, param);
	}

	protected void show(List<ProductCategory> categorys) {
		// Both lists are cleared first, so a repeated call replaces the entries instead of
		// appending, and a null input leaves them empty.
		mCategorys.clear();
		mAdapter.clear();
		if (categorys != null) {
			for (ProductCategory c : categorys) {
				mCategorys.add(c);
				mAdapter.add(c.getName());
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is valid for mCategorys because show adds to both lists in the same order.
		RedirectHelper.showRetrieveDetailList(this, mCategorys.get(position));
	}
}
