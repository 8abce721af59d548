/*
 * Shows a pull-to-refresh list of the current store's goods, titled as awaiting review, loaded
 * page by page from a Volley POST request. requestDataList builds each request from the shared
 * page counter and storeid. onRefresh, onResume and onLoadMore set requestDataStatus and page
 * before calling it. The success and error listeners read that status when the reply arrives and
 * finish the matching refresh or load-more gesture. Parsed rows collect in infors, the same list
 * the adapter shows and the item click reads.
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

public class SHZDDHSP_Activity extends Activity implements View.OnClickListener,
		PullToRefreshLayout.OnRefreshListener {

	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.si_view)
	private PullToRefreshLayout refreshView;
	@ViewInject(R.id.my_list)
	private PullableListView listView;
	private SP_Infor infor;
	/**
	 * Shared with the adapter and the click handler. A refresh clears it and each successful page
	 * appends to it, so a list position indexes it directly.
	 */
	private List<SP_Infor> infors = new ArrayList<SP_Infor>();
	private SH_SP_Adapter adapter;
	/**
	 * Page number starting at 1. It is reset to 1 on refresh and resume, raised on load more, and
	 * lowered again when a load-more request fails.
	 */
	private int page = 1;
	private JSONObject result;
	private JSONArray ysjObject;
	private String storeid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read once here, so every request from this screen uses the store id of the user saved
		// when it opened.
		storeid=SharePreferenceUtils.getInstance(getApplicationContext()).getUser().getStoreid()+"";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shsp_);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		refreshView.setOnRefreshListener(this);
		txtTitle.setText("等待审核的商品");
		imgRight.setVisibility(View.INVISIBLE);
		listView.setDividerHeight(0);
		// Sent before the adapter is assigned; the reply is delivered later through the listener,
		// which uses adapter. onResume then sends a second page 1 request with REFRESH, so both
		// replies are handled as refreshes.
		requestDataList();
		adapter = new SH_SP_Adapter(infors, this,0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SHZDDHSP_Activity.this,
						ExchangeGoodRevise.class);
				// The next screen gets the row's exchange_id, not its goods_id, under the key id.
				intent.putExtra("id", infors.get(position).getExchange_id());
				intent.putExtra("error", 0);
				startActivity(intent);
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
		default:
			break;
		}
	}

	// 请求数据
	public void requestDataList() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=GoodsExchange&a=getGoodsList");// 网络地址
		// The query carries type 3, the current page and the store id, all as strings.
		url.setmGetParamPrefix("type").setmGetParamValus("3");
		url.setmGetParamPrefix("page").setmGetParamValus(page + "");
		url.setmGetParamPrefix("storeid").setmGetParamValus(storeid);
		param.setPostRequestMethod();
		param.setmHttpURL(url);

		RequestManager.getRequestData(SHZDDHSP_Activity.this,
				createReqSuccessListener(), createMyReqErrorListener(), param);
	}

	// 请求成功监听
	private Response.Listener<Object> createReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				try {
					List<SP_Infor> mProductListDatas = new ArrayList<SP_Infor>();
					// A code other than 1, or info equal to the no-data text, leaves
					// mProductListDatas empty, which the status handling below reports as no data.
					result = new JSONObject(object.toString());
					int code = result.optInt("code", -1); // 商品获取成功的状态码！
					switch (code) {
					case 1:
						if (result.optString("info").equals("暂无数据")) {
							SmartToast.showText(getApplicationContext(), "暂无数据");
						} else {

							ysjObject = result.optJSONArray("info");

							for (int i = 0; i < ysjObject.length(); i++) {
								infor = new SP_Infor();
								infor.setGoods_id(ysjObject.optJSONObject(i)
										.optString("goods_id"));
								infor.setGoods_name(ysjObject.optJSONObject(i)
										.optString("goods_name"));
								infor.setGoods_price(ysjObject.optJSONObject(i)
										.optString("goods_price"));
								infor.setGoods_image(ysjObject.optJSONObject(i)
										.optString("goods_image"));
								infor.setGoods_addtime(ysjObject.optJSONObject(
										i).optString("goods_addtime"));
								infor.setExchange_id(ysjObject.optJSONObject(i)
										.optString("exchange_id"));
								mProductListDatas.add(infor);
							}

						}

						break;
					}

					// The status is read when the reply arrives, not when the request was sent. On
					// REFRESH the old rows are dropped before the new page is appended below; on
					// LOADMORE they are kept. In the starting state neither branch runs and rows
					// are only appended.
					if (requestDataStatus == REFRESH) {
						refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
						infors.clear();
						adapter.refreshView(infors);
						if (mProductListDatas == null
								|| mProductListDatas.size() == 0) {
							SmartToast.showText(SHZDDHSP_Activity.this,
									R.string.loaded_nodata);
						}
					} else if (requestDataStatus == LOADMORE) {
						refreshView
								.loadmoreFinish(PullToRefreshLayout.SUCCEED);
						if (mProductListDatas == null
								|| mProductListDatas.size() == 0) {
							SmartToast.showText(SHZDDHSP_Activity.this,
									R.string.loadmore_nodata);
						}
					}
					if (mProductListDatas != null
							&& mProductListDatas.size() > 0) {
						infors.addAll(mProductListDatas);
						adapter.refreshView(infors);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that fails to parse ends the gesture as failed but leaves page
					// unchanged, unlike the network error path.
					if (requestDataStatus == REFRESH) {
						refreshView.refreshFinish(PullToRefreshLayout.FAIL);
					} else if (requestDataStatus == LOADMORE) {
						refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
					}
				}
			}
		};
	}

	// 请求失败的监听
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// FAIL tells the layout the load failed, where a successful reply passes SUCCEED.
				if (requestDataStatus == REFRESH) {
					refreshView.refreshFinish(PullToRefreshLayout.FAIL);
				} else if (requestDataStatus == LOADMORE) {
					// Undoes the increment from onLoadMore so the next try asks for the same page.
					// A failed request for page 3 sets page back to 2, and the next load more
					// requests 3 again.
					page = page - 1;
					refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
				}
			}
		};
	}

	/**
	 * 0:初始化数据 1:加载更多 2:下拉刷新数据
	 */
	private int requestDataStatus = 0;
	private final int LOADMORE = 1;
	private final int REFRESH = 2;
	/**
	 * INIT matches the field's starting value of 0; no method here sets the status back to it.
	 */
	private final int INIT = 0;

	// 下拉刷新
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = REFRESH;
		page = 1;
		requestDataList();
	}

	// 加载更多
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = LOADMORE;
		page = page + 1;
		requestDataList();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs each time the screen becomes visible, including first launch and return from
		// ExchangeGoodRevise, and replaces the list with page 1.
		requestDataStatus = REFRESH;
		page = 1;
		requestDataList();
	}
}
