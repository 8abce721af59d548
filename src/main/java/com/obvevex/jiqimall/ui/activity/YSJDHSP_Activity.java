/*
 * Shows a paged list of exchange goods for the stored store id, together with four counters taken
 * from the reply. Every fetch goes through requestDataList, which sends the current page number.
 * onRefresh and onLoadMore set requestDataStatus and page before calling it. The response and
 * error listeners read that mode to finish the matching pull gesture and to step page back when a
 * load-more fails or returns nothing. Parsed goods are appended to infors, the list shared with
 * SP_Adapter.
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
import com.obvevex.jiqimall.ui.adapter.SP_Adapter;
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

/***
 * 已送积兑换商品
 */

public class YSJDHSP_Activity extends Activity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;// 标题
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;// 右边按钮
	@ViewInject(R.id.si_view)
	private PullToRefreshLayout refreshView;
	@ViewInject(R.id.my_list)
	private PullableListView listView;
	@ViewInject(R.id.txt_ydh_num)
	private TextView txt_ydh_num;// 已兑换
	@ViewInject(R.id.txt_kdh_num)
	private TextView txt_kdh_num;// 可兑换
	@ViewInject(R.id.txt_ygdh_num)
	private TextView txt_ygdh_num;// 已过兑换
	@ViewInject(R.id.txt_dsj_num)
	private TextView txt_dsj_num;// 待升级
	/**
	 * Store id as text, read once in onCreate and sent with every request.
	 */
	private String storeid;

	private SP_Adapter adapter;// 商品适配器
	private SP_Infor infor;// 商品信息数据类
	private List<SP_Infor> infors = new ArrayList<SP_Infor>();// 商品数据
	/**
	 * This field and the two below hold the latest reply and are overwritten by each response.
	 */
	private JSONArray ysjObject;// 已送积
	private JSONObject exejson;// 兑换数
	private JSONObject result;
	/**
	 * Page number sent to the server, starting at 1. Load-more raises it, refresh resets it, and
	 * an empty or failed load-more lowers it again.
	 */
	private int page = 1;
	private final int LOADMORE = 1;
	private final int REFRESH = 2;
	private final int INIT = 0;
	/**
	 * Mode of the request in flight. INIT marks the first load, so the listeners finish no pull
	 * gesture for it.
	 */
	private int requestDataStatus = INIT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only the application context is needed here, so this runs before super.onCreate.
		// Appending "" turns the id into a String.
		storeid = SharePreferenceUtils.getInstance(getApplicationContext())
				.getUser().getStoreid()
				+ "";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ysjdhsp_);
		ViewUtils.inject(this);
		initView();
	}

	/** 初始化view */
	private void initView() {
		refreshView.setOnRefreshListener(this);
		txtTitle.setText("已进兑换商城的商品");
		imgRight.setVisibility(View.INVISIBLE);
		listView.setDividerHeight(0);
		// Volley delivers the reply later on the main thread, so the adapter set just below
		// already exists when the listener calls adapter.refreshView.
		requestDataList();
		adapter = new SP_Adapter(infors, YSJDHSP_Activity.this);
		listView.setAdapter(adapter);
	}

	@OnClick({ R.id.img_btn_left })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 请求数据
	 */
	public void requestDataList() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=GoodsExchange&a=getGoodsList");
		url.setmGetParamPrefix("type").setmGetParamValus("1");
		url.setmGetParamPrefix("page").setmGetParamValus(page + "");
		url.setmGetParamPrefix("storeid").setmGetParamValus(storeid);
		// The parameters are built into the URL, yet the request method is POST.
		param.setPostRequestMethod();
		param.setmHttpURL(url);
		RequestManager.getRequestData(this, new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				try {
					List<SP_Infor> mProductListDatas = new ArrayList<SP_Infor>();
					result = new JSONObject(response.toString());
					// The default of -1 makes a reply without "code" count as a failure.
					int code = result.optInt("code", -1);
					if (code == 1) {
						// The server can send "info" as a text message instead of an array. In
						// that case the code shows a toast and leaves mProductListDatas empty.
						if (!result.optString("info").equals("暂无数据")) {
							exejson = result.optJSONObject("excCount");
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
								infor.setGoods_addtime(ysjObject
										.optJSONObject(i).optString(
												"goods_addtime"));
								infor.setGoods_kcount(ysjObject.optJSONObject(i)
										.optString("exchange_kcount"));
								infor.setGoods_ycount(ysjObject.optJSONObject(i)
										.optString("exchange_ycount"));
								infor.setDcount(ysjObject.optJSONObject(i)
										.optString("exchange_dcount"));
								mProductListDatas.add(infor);
							}
							// The counters come from the excCount object and are only updated when
							// goods are returned.
							txt_kdh_num.setText(exejson.optInt("kcount") + "");
							txt_ygdh_num.setText(exejson.optInt("scount") + "");
							txt_ydh_num.setText(exejson.optInt("ycount") + "");
							txt_dsj_num.setText(exejson.optInt("dcount") + "");
						} else {
							SmartToast.showText(getApplicationContext(),
									"暂无数据");
						}
					}

					// A refresh empties the list before the new rows are appended below, so
					// afterwards only page 1 is shown.
					if (requestDataStatus == REFRESH) {
						refreshView
								.refreshFinish(PullToRefreshLayout.SUCCEED);
						infors.clear();
						adapter.refreshView(infors);
						if (mProductListDatas == null
								|| mProductListDatas.size() == 0) {
							SmartToast.showText(YSJDHSP_Activity.this,
									R.string.loaded_nodata);
						}
					} else if (requestDataStatus == LOADMORE) {
						refreshView
								.loadmoreFinish(PullToRefreshLayout.SUCCEED);
						// An empty load-more undoes the page increment. If page 3 comes back
						// empty, page returns to 2, so the next pull asks for page 3 again.
						if (mProductListDatas == null
								|| mProductListDatas.size() == 0) {
							SmartToast.showText(YSJDHSP_Activity.this,
									R.string.loadmore_nodata);
							page = page - 1;
						}
					}
					// Rows are appended after the first load, a refresh or a load-more alike.
					if (mProductListDatas != null
							&& mProductListDatas.size() > 0) {
						infors.addAll(mProductListDatas);
						adapter.refreshView(infors);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse error ends the pending gesture with FAIL, and a load-more also rolls
					// page back.
					if (requestDataStatus == REFRESH) {
						refreshView.refreshFinish(PullToRefreshLayout.FAIL);
					} else if (requestDataStatus == LOADMORE) {
						refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
						page = page - 1;
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network errors are handled the same way. On the first load nothing is shown.
				if (requestDataStatus == REFRESH) {
					refreshView.refreshFinish(PullToRefreshLayout.FAIL);
				} else if (requestDataStatus == LOADMORE) {
					refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
					page = page - 1;
				}
			}
		}, param);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// The mode is set before the call because the listeners read it when the reply arrives.
		requestDataStatus = REFRESH;
		page = 1;
		requestDataList();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = LOADMORE;
		// page is raised before the request so the page parameter carries the next page.
		page = page + 1;
		requestDataList();

	}

}
