/*
 * Shows the stored user's merchant list page by page, with pull-to-refresh and load-more.
 * requestData sends member_id and the current page and reports progress through mLoadHandler from
 * CommonFragment. requestDataStatus, set by onRefresh or onLoadMore before each call, decides how
 * the reply is merged into mDatas. A refresh resets page to 1 and clears the list; load-more
 * increments page and appends, stepping page back on failure. The adapter is created once and
 * shares mDatas, so clicks index the same list it shows.
 */
package com.obvevex.jiqimall.ui.fragment.myAgency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Agent;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.myAgency.MerchantDetails;
import com.obvevex.jiqimall.ui.adapter.MerchantAdapter;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.ui.view.PullToRefreshLayout;
import com.obvevex.jiqimall.ui.view.PullableListView;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMerchantFragment extends CommonFragment implements
		PullToRefreshLayout.OnRefreshListener {

	/**
	 * 1-based page number sent with each request.
	 */
	private int page = 1;
	private final int LOADMORE = 1;
	private final int REFRESH = 2;
	private final int INIT = 0;
	/**
	 * 用于判断是进入界面第一次刷新 还是下拉刷新还是加载更多刷新
	 */
	private int requestDataStatus = INIT;
	/**
	 * 刷新控件
	 */
	private PullToRefreshLayout refreshView;

	private PullableListView plv;

	/**
	 * The one list that both the adapter and the click handler read; it is cleared on refresh and
	 * appended to otherwise, never replaced.
	 */
	private List<Agent> mDatas = new ArrayList<Agent>();
	private MerchantAdapter mcAdapter;

	private JSONArray ja_pric;
	private JSONObject result;
	private Agent agent_info;

	private User user;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.a_list, container, false);
        // Read here because onViewCreated calls requestData, which needs the user id.
        user = SharePreferenceUtils.getInstance(getActivity()).getUser();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		// The first load runs with status INIT, so its rows are appended without finishing any
		// refresh or load-more gesture.
		requestData();
	}

	private void initView(View view) {
		refreshView = (PullToRefreshLayout) view.findViewById(R.id.si_view);
		plv = (PullableListView) view.findViewById(R.id.lv);
		refreshView.setOnRefreshListener(this);

		mcAdapter = new MerchantAdapter(getActivity(), mDatas);
		plv.setAdapter(mcAdapter);
		// 商户详情
		plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				Intent it = new Intent();
				// No header row is added, so the click position indexes mDatas directly.
				it.putExtra("obj", (Serializable) mDatas.get(i));
				it.setClass(getActivity(), MerchantDetails.class);
				startActivity(it);
			}
		});
	}

	@Override
	public void requestData() {
		// Only a pull-down refresh sends NET_REFRESHING; INIT and LOADMORE both send NET_LOAD.
		if (requestDataStatus == REFRESH) {
			mLoadHandler.sendEmptyMessage(Constant.NET_REFRESHING);
		} else {
			mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
		}
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=AdAgent&a=myStore");
		url.setmGetParamPrefix("member_id").setmGetParamValus(user.getId() + "");
		url.setmGetParamPrefix("page").setmGetParamValus(page + "");
		param.setmHttpURL(url);

		RequestManager.getRequestData(getActivity(),
				new Response.Listener<Object>() {

					@Override
					public void onResponse(Object object) {
						// Any pending success message is removed first so only one is queued.
						mLoadHandler.removeMessages(Constant.NET_SUCCESS);
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						// 返回成功
						try {
							// Holds only this page's rows; a non-zero code leaves it empty, and
							// the reply is then handled like an empty page.
							List<Agent> mProductListDatas = new ArrayList<Agent>();
							result = new JSONObject(object.toString());
							int code = result.optInt("code", -1);
							if (code == 0) {

								ja_pric = result.optJSONArray("data");
								if (ja_pric != null && ja_pric.length() > 0) {
									for (int i = 0; i < ja_pric.length(); i++) {
										JSONObject allJson = ja_pric
												.optJSONObject(i);
										Gson allGson = new Gson();
										agent_info = allGson.fromJson(
												allJson.toString(), Agent.class);
										mProductListDatas.add(agent_info);
									}
								}
							}
							// A refresh clears the old rows before the new page is appended; for
							// example, 30 rows shown and a 10-row reply leave 10.
							if (requestDataStatus == REFRESH) {
								refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
								mDatas.clear();
								mcAdapter.refreshView(mDatas);
								if (mProductListDatas == null
										|| mProductListDatas.size() == 0) {
									showSmartToast(R.string.loaded_nodata, 2000);
								}
							} else if (requestDataStatus == LOADMORE) {
								refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
								if (mProductListDatas == null
										|| mProductListDatas.size() == 0) {
									showSmartToast(R.string.loadmore_nodata,
											2000);
								}
							}
							// Rows are appended for every status when the page has data, including
							// the first INIT load.
							if (mProductListDatas != null
									&& mProductListDatas.size() > 0) {
								mDatas.addAll(mProductListDatas);
								mcAdapter.refreshView(mDatas);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if (requestDataStatus == REFRESH) {
								refreshView.refreshFinish(PullToRefreshLayout.FAIL);
							} else if (requestDataStatus == LOADMORE) {
								refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
								// Undoes the increment from onLoadMore so the failed page is asked
								// for again; for example, page 3 failing leaves page at 2, and the
								// next load-more requests 3.
								page -= 1;
							}
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Network errors finish the gesture the same way as a parse failure; an
						// INIT load only reports NET_FAILURE.
						if (requestDataStatus == REFRESH) {
							refreshView.refreshFinish(PullToRefreshLayout.FAIL);
						} else if (requestDataStatus == LOADMORE) {
							refreshView
									.loadmoreFinish(PullToRefreshLayout.FAIL);
							page -= 1;
						}
						mLoadHandler.removeMessages(Constant.NET_FAILURE);
						mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
					}
				}, param);
	}

	// 下拉刷新
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = REFRESH;
		// Reset before the request so the server returns the first page.
		page = 1;
		requestData();
	}

	// 加载下一页
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = LOADMORE;
		// Incremented before the request; both failure paths step it back.
		page++;
		requestData();
	}
}
