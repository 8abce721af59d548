/*
 * Shows the signed-in user's trading messages as a paged list with pull-to-refresh and load-more,
 * fetched from a server endpoint. onViewCreated sets up the views and starts the first load.
 * onRefresh and onLoadMore set requestDataStatus and page, then call requestData. requestData's
 * response listener parses the JSON into TI_Info items and appends them to mDatas, the list shared
 * with the adapter. Tapping a row opens the order details for that message's order id.
 */
package com.obvevex.jiqimall.ui.fragment.Message_center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Order;
import com.obvevex.jiqimall.bean.TI_Info;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.OrderInfoActivity;
import com.obvevex.jiqimall.ui.activity.message_center.TradingInfomationActivity;
import com.obvevex.jiqimall.ui.adapter.TI_Adapter;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.ui.view.PullToRefreshLayout;
import com.obvevex.jiqimall.ui.view.PullableListView;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradingInfomationFragment extends CommonFragment implements
		PullToRefreshLayout.OnRefreshListener {
	/**
	 * Set in onAttach by casting the host activity.
	 */
	private TradingInfomationActivity tradInfo;
	private PullToRefreshLayout refreshView;
	private PullableListView plv;
	private TI_Adapter ti_Adapter;
	private TI_Info ti_Info;
	private LinearLayout ll_null;
	private User user;
	private JSONObject result;
	private JSONArray ja_pric;
	/**
	 * One-based page number sent to the server. onRefresh resets it to 1, onLoadMore adds one, and
	 * a failed load-more network request takes one back off.
	 */
	private int page = 1;
	private final int LOADMORE = 1;
	private final int REFRESH = 2;
	private final int INIT = 0;
	/**
	 * Which kind of request is in flight: INIT for the first load, REFRESH or LOADMORE. The
	 * response handlers use it to pick the refresh-layout callback and the empty-result toast.
	 * Only onRefresh and onLoadMore change it, so it keeps its last value for later calls.
	 */
	private int requestDataStatus = INIT;
	private List<TI_Info> mDatas;

	public TradingInfomationFragment() {
		super();
		// Created here so the list exists before initView hands it to TI_Adapter. Responses then
		// fill this same list.
		mDatas = new ArrayList<TI_Info>();
	}

	@Override
	public void onAttach(Activity activity) {
		// Throws ClassCastException unless the host is a TradingInfomationActivity.
		tradInfo = (TradingInfomationActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater
				.inflate(R.layout.system_infomation, container, false);
		// Read before onViewCreated runs requestData, which needs user.getId() for the memberid
		// parameter.
		user = SharePreferenceUtils.getInstance(getActivity()).getUser();
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		requestData();
	}

	private void initView(View view) {
		setTitleText("交易消息");
		setLeftHeadIcon(R.drawable.back);
		ll_null = (LinearLayout) view.findViewById(R.id.ll_null);
		refreshView = (PullToRefreshLayout) view.findViewById(R.id.si_view);
		plv = (PullableListView) view.findViewById(R.id.si_lv);
		refreshView.setOnRefreshListener(this);
		ti_Adapter = new TI_Adapter(getActivity(), mDatas);
		plv.setAdapter(ti_Adapter);
		plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Order order = new Order();
				// position indexes mDatas, the list the adapter was built on. Only the message's
				// order id is copied into a new Order for the detail screen.
				order.setmId(mDatas.get(position).getMessage_orderid());
				Intent oInfo = new Intent(getActivity(), OrderInfoActivity.class);
				oInfo.putExtra(IntentBundleKey.ORDER, order);
				startActivity(oInfo);
			}
		});
	}

	@Override
	public void requestData() {
		// A pull-to-refresh uses the refreshing state; the first load and load-more use the plain
		// loading state.
		if (requestDataStatus == REFRESH) {
			mLoadHandler.sendEmptyMessage(Constant.NET_REFRESHING);
		} else {
			mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
		}
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();

		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=MessageCenter&a=dealMessageList");
		// Sends page and memberid as GET parameters. After two load-mores, for example, page is 3.
		url.setmGetParamPrefix("page").setmGetParamValus(
				String.valueOf(page));
		url.setmGetParamPrefix("memberid").setmGetParamValus(
				String.valueOf(user.getId()));
		param.setmHttpURL(url);
		Response.Listener<Object> listener = new Response.Listener<Object>() {
			@Override
			public void onResponse(Object o) {
				// Any success message still queued is removed first, so only one is pending.
				mLoadHandler
						.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler
						.sendEmptyMessage(Constant.NET_SUCCESS);
				try {
					List<TI_Info> mProductListDatas = new ArrayList<TI_Info>();
					result = new JSONObject(o.toString());
					// A missing code becomes -1. Any non-zero code leaves the list empty, and the
					// empty list is then handled as "no data".
					int resultCode = result.optInt("code", -1);
					if (resultCode == 0) {
						ja_pric = result
								.optJSONArray("data");
						if (ja_pric != null && ja_pric.length() > 0) {
							for (int i = 0; i < ja_pric.length(); i++) {
								ti_Info = new TI_Info();
								ti_Info.setId(ja_pric.optJSONObject(i)
										.optString("message_id"));
								ti_Info.setType(ja_pric.optJSONObject(i)
										.optString("message_type"));
								ti_Info.setTime(ja_pric.optJSONObject(i)
										.optString("addtime"));
								ti_Info.setTitle(ja_pric.optJSONObject(i)
										.optString("message_title"));
								ti_Info.setContent(ja_pric.optJSONObject(i)
										.optString("message_content"));
								ti_Info.setMessage_orderid(ja_pric.optJSONObject(i)
										.optString("message_orderid"));
								ti_Info.setGoods_image(ja_pric
										.optJSONObject(i).optString(
												"goods_image"));
								mProductListDatas.add(ti_Info);
							}
						}
					}
					// On refresh, mDatas is cleared before the new first page is appended below,
					// so the list holds only page 1.
					if (requestDataStatus == REFRESH) {
						refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
						mDatas.clear();
						ti_Adapter.refreshView(mDatas);
						if (mProductListDatas == null
								|| mProductListDatas.size() == 0) {
							showSmartToast(R.string.loaded_nodata,
									2000);
						}
					} else if (requestDataStatus == LOADMORE) {
						refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
						if (mProductListDatas == null
								|| mProductListDatas.size() == 0) {
							showSmartToast(R.string.loadmore_nodata,
									2000);
						}
					} else if (mProductListDatas == null
							|| mProductListDatas.size() == 0) {
						refreshView.setVisibility(View.GONE);
						ll_null.setVisibility(View.VISIBLE);
					}

					// In every mode, new items are appended to the shared list and the adapter is
					// redrawn.
					if (mProductListDatas != null && mProductListDatas.size() > 0) {
						mDatas.addAll(mProductListDatas);
						ti_Adapter.refreshView(mDatas);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse error ends whichever pull gesture is active as failed, then posts
					// the failure state.
					if (requestDataStatus == REFRESH) {
						refreshView.refreshFinish(PullToRefreshLayout.FAIL);
					} else if (requestDataStatus == LOADMORE) {
						refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
					}
					mLoadHandler.removeMessages(Constant.NET_FAILURE);
					mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if (requestDataStatus == REFRESH) {
					refreshView.refreshFinish(PullToRefreshLayout.FAIL);
				} else if (requestDataStatus == LOADMORE) {
					refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
					// Stepping page back lets the next load-more ask for the same page again.
					page--;
				}
				mLoadHandler.removeMessages(Constant.NET_FAILURE);
				mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
			}
		};
		RequestManager.getRequestData(getActivity(), listener,
				errorListener, param);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = REFRESH;
		// Starts again from the first page; the success handler clears the old items.
		page = 1;
		requestData();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = LOADMORE;
		page++;
		requestData();
	}
}
