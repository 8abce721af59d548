/*
 * Lists the store's goods that failed review, fetched page by page from the server with
 * pull-to-refresh and pull-to-load-more. Each request sends the store id, type 4 and the current
 * page. Tapping a row opens ExchangeGoodRevise for that row's exchange id with an error flag.
 * requestDataStatus tells the shared response handler which gesture it is answering, and onResume
 * reloads page 1 each time the screen comes to the front, so rows are rebuilt after returning from
 * the edit screen.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.SP_Infor;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.SH_SP_Adapter;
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

/**
 * 审核未通过的商品
 */
public class SHWTGDDHSP_Activity extends Activity implements View.OnClickListener,
		PullToRefreshLayout.OnRefreshListener {
	@ViewInject(R.id.my_list)
	private PullableListView listView;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	private List<SP_Infor> infors = new ArrayList<SP_Infor>();

	private SP_Infor infor;
	private JSONObject result;
	private JSONArray ysjObject;
	private SH_SP_Adapter adapter;
	
	@ViewInject(R.id.si_view)
	private PullToRefreshLayout refreshView;
	private int page = 1;

	private String storeid;

	private final int LOADMORE = 1;
	private final int REFRESH = 2;
	private final int INIT = 0;

	/**
	 * Records which gesture started the current request. INIT marks the load from initView, whose
	 * response only appends rows.
	 */
	private int requestDataStatus = INIT;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The store id is read once from the saved user and turned into a String for the storeid
		// query parameter.
		storeid = SharePreferenceUtils.getInstance(getApplicationContext())
				.getUser().getStoreid()
				+ "";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shsp_);
		ViewUtils.inject(this);// 注入view和事件

		initView();

	}

	private void initView() {
		refreshView.setOnRefreshListener(this);
		txtTitle.setText("审核未通过的商品");
		imgRight.setVisibility(View.INVISIBLE);
		listView.setDividerHeight(0);
		// First load with status INIT. onResume runs right after onCreate and also sends a REFRESH
		// request for page 1.
		requestDataList();
		
		adapter = new SH_SP_Adapter(infors,this,0);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes infors directly, so the list and the adapter must keep the same
				// order. The edit screen receives the row's exchange_id as id, with error set to
				// 1.
				Intent it=new Intent(SHWTGDDHSP_Activity.this, ExchangeGoodRevise.class);
				it.putExtra("id", infors.get(position).getExchange_id());
				it.putExtra("error", 1);

				startActivity(it);
			}
		});
	}

	@Override
	@OnClick({ R.id.img_btn_left })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		}
	}
	public void requestDataList() {
		RequestParam param = new RequestParam();
		HttpURL httpURL = new HttpURL();
		httpURL.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=GoodsExchange&a=getGoodsList");
		// type 4 is what distinguishes this request from the bindable-goods list, which sends 2 to
		// the same address.
		httpURL.setmGetParamPrefix("type").setmGetParamValus("4");
		httpURL.setmGetParamPrefix("page").setmGetParamValus(
				page + "");
		httpURL.setmGetParamPrefix("storeid").setmGetParamValus(
				storeid);
		param.setPostRequestMethod();
		param.setmHttpURL(httpURL);
		RequestManager.getRequestData(this,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object object) {
						try {

							List<SP_Infor> mProductListDatas = new ArrayList<SP_Infor>();

							result = new JSONObject(object.toString());
							int codess = result.optInt("code", -1);
							// Only code 1 produces rows; any other code, or a missing one read as
							// -1, leaves the new list empty.
							if (codess == 1) {
								if (result.optString("info").equals(
										"暂无数据")) {
									SmartToast.showText(
											getApplicationContext(),
											"暂无数据");
								} else {
									ysjObject = result
											.optJSONArray("info");
									for (int i = 0; i < ysjObject
											.length(); i++) {
										infor = new SP_Infor();
										infor.setGoods_id(ysjObject
												.optJSONObject(i)
												.optString("goods_id"));
										infor.setGoods_name(ysjObject
												.optJSONObject(i)
												.optString(
														"goods_name"));
										infor.setGoods_price(ysjObject
												.optJSONObject(i)
												.optString(
														"goods_price"));
										infor.setGoods_image(ysjObject
												.optJSONObject(i)
												.optString("goods_image"));
										infor.setGoods_addtime(ysjObject
												.optJSONObject(i)
												.optString(
														"goods_addtime"));
										// Unlike the bindable-goods list, each row here also keeps
										// exchange_id, because the row click passes it on to the
										// edit screen.
										infor.setExchange_id(ysjObject
												.optJSONObject(i)
												.optString("exchange_id"));
										mProductListDatas.add(infor);
									}
								}
							}
							
							// The list is cleared here so that
							// page 1 replaces the old rows instead of adding to them.
							if(requestDataStatus == REFRESH){//下拉刷新
								refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
								infors.clear();
								if(mProductListDatas == null ||mProductListDatas.size() == 0){
									// The adapter is told about the emptied list only when no rows
									// came back. Otherwise the addAll below refreshes it once with
									// the new rows.
									adapter.refreshView(infors);
									SmartToast.showText(SHWTGDDHSP_Activity.this, R.string.loaded_nodata);
								}
							}else if (requestDataStatus == LOADMORE){//上拉加载
								refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);	
								if(mProductListDatas == null ||mProductListDatas.size() == 0){
									SmartToast.showText(SHWTGDDHSP_Activity.this, R.string.loadmore_nodata);
								}
							}
							if(mProductListDatas != null && mProductListDatas.size() > 0){
							infors.addAll(mProductListDatas);
							adapter.refreshView(infors);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if(requestDataStatus == REFRESH){
								refreshView.refreshFinish(PullToRefreshLayout.FAIL);
							}else if(requestDataStatus == LOADMORE){
								refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if(requestDataStatus == REFRESH){//下拉刷新
							refreshView.refreshFinish(PullToRefreshLayout.FAIL);
						}else if(requestDataStatus == LOADMORE){//上拉加载
							// A failed load-more lowers page again, so the next pull-up retries
							// the same page; for example, a failure on page 3 returns page to 2.
							page--;
							refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
						}
					}
				}, param);
	}
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = REFRESH;
		page = 1;
		requestDataList();
		
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = LOADMORE;
		// page is raised before the request so the URL carries the next page.
		page++;
		requestDataList();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to this screen, for example coming back from ExchangeGoodRevise, reloads
		// from page 1 as a refresh, replacing the rows already shown.
		requestDataStatus = REFRESH;
		page = 1;
		requestDataList();
	}
}
