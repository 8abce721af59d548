/*
 * Shows a paged, pull-to-refresh list of the signed-in member's ads, fetched from the myAd
 * endpoint with the member id, page number and name as query parameters. requestData is the single
 * fetch path: initView, onRefresh and onLoadMore each set page and requestDataStatus first, and
 * the shared response handlers read that status to decide which gesture to finish and whether to
 * clear mDatas before appending. mDatas is the list the adapter was built with, so every change to
 * it is followed by sAdapter.refreshView. Tapping a row opens the detail screen with that row's
 * business_id.
 */
package com.obvevex.jiqimall.ui.activity.myAgency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Agent;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.SelectAdAdapter;
import com.obvevex.jiqimall.ui.view.PullToRefreshLayout;
import com.obvevex.jiqimall.ui.view.PullableListView;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAdActivity extends Activity implements PullToRefreshLayout.OnRefreshListener,
		View.OnClickListener {
	@ViewInject(R.id.lv)
	private PullableListView plv;
	@ViewInject(R.id.title_top)
	private TextView title_top;
	@ViewInject(R.id.si_view)
	private PullToRefreshLayout refreshView;
	private User user;
	private JSONObject result;
	private JSONArray ja_pric;
	private Agent agent_info;
	/**
	 * 1-based page sent to the server; reset to 1 on refresh, incremented before a load-more
	 * request and rolled back if that request fails.
	 */
	private int page = 1;
	private SelectAdAdapter sAdapter;
	private final int LOADMORE = 1, REFRESH = 2, INIT = 0;// 上拉加载更多，下拉刷新，初始化
	/**
	 * Tells the shared response handlers which gesture started the request; INIT means the first
	 * load from initView, which finishes no refresh or load-more animation.
	 */
	private int requestDataStatus = INIT;
	private List<Agent> mDatas = new ArrayList<Agent>();
	private String name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 没有标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Read before any request is built because requestData puts user.getId() into every URL.
		user = SharePreferenceUtils.getInstance(SelectAdActivity.this).getUser();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_select);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		title_top.setText("广告查询");
		requestData();
		refreshView.setOnRefreshListener(this);
		sAdapter = new SelectAdAdapter(SelectAdActivity.this, mDatas);
		plv.setAdapter(sAdapter);
		plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent();
				// position indexes mDatas directly, the same list the adapter displays.
				it.putExtra("business_id", mDatas.get(position).getBusiness_id());
				it.setClass(SelectAdActivity.this, SelectAdDetailsActivity.class);
				startActivity(it);
			}
		});
	}

	/**
	 * 请求数据
	 * 
	 */
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=AdAgent&a=myAd");
		url.setmGetParamPrefix("member_id").setmGetParamValus(user.getId() + "");
		url.setmGetParamPrefix("page").setmGetParamValus(page + "");
		// name starts empty and nothing here changes it, so the request is sent with an empty name
		// value.
		url.setmGetParamPrefix("name").setmGetParamValus(name);
		param.setmHttpURL(url);
		RequestManager.getRequestData(SelectAdActivity.this,
				new Response.Listener<Object>() {

					@Override
					public void onResponse(Object object) {
						try {
							// Holds only this page; it stays empty when code is not 0 or data is
							// missing, which the branches below treat as no data.
							List<Agent> mProductListDatas = new ArrayList<Agent>();
							result = new JSONObject(object.toString());
							int code = result.optInt("code", -1);
							if (code == 0) {// 请求数据成功
								ja_pric = result.optJSONArray("data");
								if (ja_pric != null && ja_pric.length() > 0) {
									for (int i = 0; i < ja_pric.length(); i++) {
										JSONObject allJson = ja_pric
												.optJSONObject(i);
										Gson allGson = new Gson();
										agent_info = allGson.fromJson(
												allJson.toString(),
												Agent.class);
										mProductListDatas.add(agent_info);
									}
								}
							}
							/**
							 * 处理请求成功回调结果
							 */
							if (requestDataStatus == REFRESH) {
								refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
								// A refresh replaces the list: old rows are dropped here and the
								// new page is appended below, so page 1 is not shown twice.
								mDatas.clear();
								sAdapter.refreshView(mDatas);
								if(mProductListDatas == null || mProductListDatas.size() == 0){
									SmartToast.showText(getApplicationContext(), R.string.loaded_nodata);
								}
							} else if (requestDataStatus == LOADMORE) {
								refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
								if(mProductListDatas == null || mProductListDatas.size() == 0){
									SmartToast.showText(getApplicationContext(), R.string.loadmore_nodata);
								} 
							}
							// Appends for every status, e.g. after two loads of 10 rows each
							// mDatas holds 20 until the next refresh clears it.
							if(mProductListDatas != null && mProductListDatas.size() > 0){
								mDatas.addAll(mProductListDatas);
								sAdapter.refreshView(mDatas);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// 请求处理失败回调结果
						if (requestDataStatus == REFRESH) {
							refreshView.refreshFinish(PullToRefreshLayout.FAIL);
						} else if (requestDataStatus == LOADMORE) {
							refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
							// Undo the increment from onLoadMore so the next pull asks for the
							// same page again; a failed refresh needs no undo because page was
							// just set to 1.
							page--;
						}
					}
				}, param);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		requestDataStatus = REFRESH;
		page = 1;
		requestData();
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// 加载操作
		requestDataStatus = LOADMORE;
		page++;
		requestData();
	}

	@OnClick({ R.id.img_left, R.id.search_iv })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_left:// 返回
			finish();
			break;
		case R.id.search_iv:// 指定查询
			Intent it = new Intent();
			it.setClass(SelectAdActivity.this, GoSelectActivity.class);
			startActivity(it);

			break;
		}
	}
}
