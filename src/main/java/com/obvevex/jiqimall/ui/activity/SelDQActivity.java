/*
 * Lets the user pick a region by drilling through nested levels loaded in a single request. show
 * replaces the list with one level of the tree. Each tap appends the tapped name to mPicked, then
 * either descends into sub_area or, at a leaf, hands the joined path to onPicked, which returns it
 * as the result.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bizz.parser.AddressAreaParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择地区：省、市、区县逐级列表，选到最末一级时以 "address"（"省 市 区"）返回 RESULT_OK
 */
public class SelDQActivity extends Activity implements AdapterView.OnItemClickListener {
	private ArrayAdapter<String> mAdapter;
	/**
	 * The level currently shown, which tap positions index into.
	 */
	private JSONArray mLevel;
	/**
	 * Names tapped so far, separated by single spaces.
	 */
	private String mPicked = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sel_dq);
		// The caller may set the title through the name extra.
		String title = getIntent().getStringExtra("name");
		((TextView) findViewById(R.id.txt_title_top)).setText(title != null ? title : "选择地区");
		findViewById(R.id.txt_btn_right).setVisibility(View.INVISIBLE);
		// Back closes the screen at any depth and does not step up a level.
		findViewById(R.id.img_btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView list = (ListView) findViewById(R.id.sel_dq_list);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Area&a=areaList");
		param.setmHttpURL(url);
		param.setmParserClassName(AddressAreaParser.class.getName());
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				JSONObject obj = (JSONObject) response;
				// A missing code reads as -1, and any non-zero code leaves the list empty with no
				// message.
				if (obj.optInt("code", -1) == 0) {
					show(obj.optJSONArray("data"));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(SelDQActivity.this, "加载地区失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
			}
		}, param);
	}

	private void show(JSONArray level) {
		mLevel = level;
		mAdapter.clear();
		// A null level simply leaves the list empty.
		for (int i = 0; level != null && i < level.length(); i++) {
			mAdapter.add(level.optJSONObject(i).optString("area_name"));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject area = mLevel.optJSONObject(position);
		// For example, tapping A, then B, then the leaf C gives "A B C".
		mPicked = mPicked.length() == 0 ? area.optString("area_name") : mPicked + " " + area.optString("area_name");
		JSONArray sub = area.optJSONArray("sub_area");
		// An empty sub_area counts as a leaf, the same as a missing one.
		if (sub != null && sub.length() > 0) {
			show(sub);
		} else {
			onPicked(mPicked);
		}
	}

	/** The last level was tapped; area is "省 市 区". */
	protected void onPicked(String area) {
		// Callers read the picked path from the address extra.
		setResult(RESULT_OK, new Intent().putExtra("address", area));
		finish();
	}
}
