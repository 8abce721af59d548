/*
 * Shows one paged list of income records, fetched from a server URL passed in as the fragment
 * argument "url", with pull-to-refresh and load-more. onCreate reads the URL back from the
 * arguments. requestData adds the current page to it and posts the request. The success listener
 * parses the "data" array into Cash_money items for cash_Money_Adapter. onRefresh and onLoadMore
 * set requestDataStatus and page before calling requestData, and both listeners read those fields
 * to choose between replacing rows, appending them, or showing the empty view.
 */
package com.obvevex.jiqimall.ui.fragment.mybank;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Cash_money;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.cash_Money_Adapter;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.ui.view.PullToRefreshLayout;
import com.obvevex.jiqimall.ui.view.PullableListView;
import com.obvevex.jiqimall.utility.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Income_statement_child extends CommonFragment implements
		PullToRefreshLayout.OnRefreshListener {
	private PullToRefreshLayout refreshView;
	private PullableListView plv;
	private LinearLayout ll_null;
	private String localUrl;
	private cash_Money_Adapter mAdapter;

	/**
	 * Backing list shared with the adapter; responses append to it and a refresh clears it first.
	 */
	private List<Cash_money> arrayList = new ArrayList<Cash_money>();
	/**
	 * Page number sent with each request, starting at 1; onRefresh resets it to 1, onLoadMore
	 * increments it, and a failed load-more steps it back.
	 */
	private int page = 1;

	// for the system, which recreates the fragment with this constructor and its arguments
	public Income_statement_child() {
	}

	/**
	 * Copies the URL into the arguments so that an instance recreated through the empty
	 * constructor still finds it in onCreate.
	 */
	public Income_statement_child(String localurl) {
		this.localUrl = localurl;
		Bundle bundle = new Bundle();
		bundle.putString("url", localurl);
		setArguments(bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments holding "url"; getArguments() returns null when none were set, and
		// this line would then throw.
		localUrl = getArguments().getString("url");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_income_statement_child,
				null, false);
		ll_null = (LinearLayout) v.findViewById(R.id.ll_null);
		refreshView = (PullToRefreshLayout) v.findViewById(R.id.si_view);
		plv = (PullableListView) v.findViewById(R.id.si_lv);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The first request goes out with requestDataStatus still INIT, so an empty first page
		// swaps the list for ll_null.
		requestData();
		refreshView.setOnRefreshListener(this);
		mAdapter = new cash_Money_Adapter(getActivity(), arrayList);
		plv.setAdapter(mAdapter);

	}

	private final int LOADMORE = 1;
	private final int REFRESH = 2;
	private final int INIT = 0;
	/**
	 * Records which action started the current request for the shared listeners; it is never
	 * reset, so after the first refresh or load-more it is never INIT again.
	 */
	private int requestDataStatus = INIT;

	@Override
	public void requestData() {
		// message codes for the base fragment's loading handler
		if (requestDataStatus == REFRESH) {
			mLoadHandler.sendEmptyMessage(Constant.NET_REFRESHING);
		} else {
			mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
		}
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// localUrl must already carry a query string, since the page is joined with "&"; for
		// example "...?a=1" with page 3 becomes "...?a=1&page=3".
		url.setmBaseUrl(localUrl + "&page=" + page);
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		RequestManager.getRequestData(getActivity(), CreatReqSuccessListener(),
				CreateErrorListener(), param);

	}

	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				// Removing any queued NET_SUCCESS first keeps a single one pending; the error
				// listener posts the same code, so the loading state ends on failure too.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				try {
					List<Cash_money> mbankListDatas = new ArrayList<Cash_money>();
					JSONObject data = new JSONObject(obj.toString());
					// A non-zero code leaves mbankListDatas empty, so it is handled exactly like a
					// page with no records.
					if (data.optInt("code") == 0) {
						JSONArray arr = data.optJSONArray("data");
						if (arr != null) {
							for (int i = 0; i < arr.length(); i++) {
								Cash_money item = new Cash_money();
								item.setIncome_title(arr.optJSONObject(i)
										.optString("income_title"));
								item.setIncome_predeposit(arr.optJSONObject(i)
										.optString("income_predeposit"));
								item.setAdd_time(arr.optJSONObject(i)
										.optString("add_time"));
								item.setIncome_type(arr.optJSONObject(i).optInt("income_type"));
								mbankListDatas.add(item);
							}
						}
					}
					// A refresh clears the old rows and notifies the adapter before the new page
					// is appended below, so only page 1 remains.
					if (requestDataStatus == REFRESH) {
						refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
						arrayList.clear();
						mAdapter.refreshView(arrayList);
						if (mbankListDatas == null
								|| mbankListDatas.size() == 0) {
							showSmartToast(R.string.loaded_nodata, 2000);
						}
					} else if (requestDataStatus == LOADMORE) {
						refreshView
								.loadmoreFinish(PullToRefreshLayout.SUCCEED);
						if (mbankListDatas == null
								|| mbankListDatas.size() == 0) {
							showSmartToast(R.string.loadmore_nodata, 2000);
						}
					} else {
						// On the first load an empty result hides the list and shows ll_null
						// instead of a toast; a non-empty one falls through to the append.
						if (mbankListDatas == null
								|| mbankListDatas.size() == 0) {
							refreshView.setVisibility(View.GONE);
							ll_null.setVisibility(View.VISIBLE);
						}
					}
					if (mbankListDatas != null && mbankListDatas.size() > 0) {
						arrayList.addAll(mbankListDatas);
						mAdapter.refreshView(arrayList);
					}

				} catch (JSONException e) {
					// Only new JSONObject can throw here, since the opt getters return defaults; a
					// failed load-more steps page back so the next pull asks for the same page
					// again.
					e.printStackTrace();
					if (requestDataStatus == REFRESH) {
						refreshView.refreshFinish(PullToRefreshLayout.FAIL);
					} else if (requestDataStatus == LOADMORE) {
						refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
						page -= 1;
					}
				}

			}
		};
	}

	private Response.ErrorListener CreateErrorListener() {

		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				// Same rollback as the parse-failure path; a failed first load changes nothing but
				// the loading message.
				if (requestDataStatus == REFRESH) {
					refreshView.refreshFinish(PullToRefreshLayout.FAIL);
				} else if (requestDataStatus == LOADMORE) {
					refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
					page -= 1;
				}
			}
		};
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = REFRESH;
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
