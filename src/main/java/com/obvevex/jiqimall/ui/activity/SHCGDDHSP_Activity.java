/*
 * Lists the store's goods that can be bound to an advert, fetching them page by page from the
 * server with pull-to-refresh and pull-to-load-more. The store id is read once at creation and
 * sent with every request, together with type 2 and the current page. requestDataStatus records
 * which gesture started a request, so the single response handler knows which indicator to close
 * and whether to drop the old rows before appending. page and infors are shared by all requests,
 * and the adapter draws infors.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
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
 * 可绑定广告的商品
 */
public class SHCGDDHSP_Activity extends Activity implements View.OnClickListener,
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
	/**
	 * This is the page sent to the server. onRefresh resets it to 1, onLoadMore raises it before
	 * requesting, and a failed load-more lowers it again.
	 */
	private int page = 1;

	private String storeid;

	private final int LOADMORE = 1;
	private final int REFRESH = 2;
	private final int INIT = 0;

	/**
	 * Records which gesture started the current request. It stays INIT for the first load from
	 * initView; in that case the response only appends rows and closes no indicator.
	 */
	private int requestDataStatus = INIT;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The store id is read from the saved user before setContentView. Concatenating an empty
		// string turns it into a String whatever type getStoreid returns.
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
		txtTitle.setText("可绑定广告的商品");
		imgRight.setVisibility(View.INVISIBLE);
		listView.setDividerHeight(0);
		 // The first request goes out here with status INIT and page 1. The adapter created next
		 // is bound to the same infors list, which the response later fills.
		 requestDataList();
		
		adapter = new SH_SP_Adapter(infors,this,1);
		
		listView.setAdapter(adapter);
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
		// Each prefix/value pair adds one query parameter. type is fixed at 2 here, while the
		// rejected-goods list sends 4.
		httpURL.setmGetParamPrefix("type").setmGetParamValus("2");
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

							// Rows from this response collect here first, so that a refresh can
							// empty infors before they are appended.
							List<SP_Infor> mProductListDatas = new ArrayList<SP_Infor>();

							result = new JSONObject(object.toString());
							int codess = result.optInt("code", -1);
							// Only code 1 produces rows. Any other code, or a missing code read as
							// -1, leaves the new list empty, and a refresh or load-more then shows
							// its no-data message.
							if (codess == 1) {
								if (result.optString("info").equals(
										"暂无数据")) {
									SmartToast.showText(
											getApplicationContext(),
											"暂无数据");
								} else {
									ysjObject = result
											.optJSONArray("info");
									// Each element of the info array becomes one SP_Infor, with
									// id, name, price, image and add time copied as strings. A key
									// missing from an element gives an empty string through
									// optString.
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
										mProductListDatas.add(infor);
									}
								}
							}
							
							// The list is cleared here so that
							// page 1 replaces the old rows instead of adding to them.
							if(requestDataStatus == REFRESH){//下拉刷新
								// On refresh the indicator is closed as succeeded even when no
								// rows came back, and the adapter is shown the emptied list before
								// any new rows are added.
								refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
								infors.clear();
								adapter.refreshView(infors);
								if(mProductListDatas == null ||mProductListDatas.size() == 0){
									SmartToast.showText(SHCGDDHSP_Activity.this, R.string.loaded_nodata);
								}
							}else if (requestDataStatus == LOADMORE){//上拉加载
								refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);	
								if(mProductListDatas == null ||mProductListDatas.size() == 0){
									SmartToast.showText(SHCGDDHSP_Activity.this, R.string.loadmore_nodata);
								}
							}
							if(mProductListDatas != null && mProductListDatas.size() > 0){
							infors.addAll(mProductListDatas);
							adapter.refreshView(infors);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if(requestDataStatus == REFRESH){//下拉刷新
								refreshView.refreshFinish(PullToRefreshLayout.FAIL);
							}else if(requestDataStatus == LOADMORE){//上拉加载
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
							refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
							// Rolling page back makes the next pull-up ask for the same page. For
							// example, if page 2 fails, page returns to 1 and the next load-more
							// requests page 2 again.
							page--;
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
		// page is raised before the request so the URL carries the next page, and the error
		// listener undoes this if the request fails.
		page++;
		requestDataList();
	}
}
