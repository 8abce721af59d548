/*
 * Shows the stored user's exchange messages as a list that the server hands out page by page;
 * tapping a row opens the order detail screen. onViewCreated builds the list and makes the first
 * request. After that, pull-down (onRefresh) resets page to 1 and pull-up (onLoadMore) moves to
 * the next page, and both then call requestData. The requestDataStatus field tells the reply
 * handler whether to replace rows, append them or show the empty view. Parsed rows go into mDatas,
 * which is the list the adapter was built with. mLoadHandler messages report the loading, success
 * and failure states to the base class.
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
import com.obvevex.jiqimall.bean.EI_Info;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.message_center.ExchangeOrderInfoActivity;
import com.obvevex.jiqimall.ui.adapter.EI_Adapter;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.ui.view.PullToRefreshLayout;
import com.obvevex.jiqimall.ui.view.PullableListView;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeInfomationFragment extends CommonFragment implements PullToRefreshLayout.OnRefreshListener{
	/**
	 * The 1-based page number sent with each request. onRefresh sets it to 1, onLoadMore adds one,
	 * and requestFailed takes one back after a failed load-more.
	 */
	private int page = 1;
	private LinearLayout ll_null;
	private PullToRefreshLayout refreshView;
	private PullableListView plv;
	private EI_Adapter ei_Adapter;
	private JSONObject result;
	private JSONArray ja_pric;
	private EI_Info ei_Info;
	private final int LOADMORE = 1;
	private final int REFRESH = 2;
	private final int INIT = 0;
	/**
	 * The gesture that started the current request. It is INIT only until the first pull, because
	 * nothing sets it back to INIT, so every later reply is handled as the last gesture.
	 */
	private int requestDataStatus = INIT;
	private User user;
	
	/**
	 * The adapter is built on this list, so rows added or cleared here are the rows it shows.
	 */
	private List<EI_Info> mDatas = new ArrayList<EI_Info>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.system_infomation, container,false);
		// requestData reads user.getId(), so the user must be loaded here before onViewCreated
		// makes the first request.
		user = SharePreferenceUtils.getInstance(getActivity()).getUser();
		return v;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		requestData();
	}

	
	private void initView(View view){
		setTitleText("兑换消息");
		setLeftHeadIcon(R.drawable.back);
		ll_null=(LinearLayout) view.findViewById(R.id.ll_null);
		refreshView=(PullToRefreshLayout) view.findViewById(R.id.si_view);
		plv=(PullableListView) view.findViewById(R.id.si_lv);
		refreshView.setOnRefreshListener(this);
		ei_Adapter=new EI_Adapter(getActivity(), mDatas);
		plv.setAdapter(ei_Adapter);
		plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it=new Intent(getActivity(), ExchangeOrderInfoActivity.class);
				// The position indexes mDatas directly. The order id travels under the extra "id",
				// which ExchangeOrderInfoFragment reads from its activity's intent.
				it.putExtra("id", mDatas.get(position).getMessage_orderid());
				startActivity(it);
			}
		});
	}
	@Override
	public void requestData() {
		// A pull-down reports a refreshing state; the first load and load-more report a plain
		// load.
		if (requestDataStatus==REFRESH) {
			mLoadHandler.sendEmptyMessage(Constant.NET_REFRESHING);
		}else {
			mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
		}
		RequestParam params = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=MessageCenter&a=exchangeMessageList");
		// Sends the page and member id as GET parameters. For example, two pull-ups after the
		// first load send page=3.
		url.setmGetParamPrefix("page").setmGetParamValus(page+"");
		url.setmGetParamPrefix("memberid").setmGetParamValus(user.getId()+"");
		params.setmHttpURL(url);
		RequestManager.getRequestData(getActivity(), new Response.Listener<Object>(){
			@Override
			public void onResponse(Object response) {
				// Success is reported before parsing, so a JSON error below then also sends
				// NET_FAILURE through requestFailed.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				try {
							List<EI_Info> mProductListDatas = new ArrayList<EI_Info>();
							 result=new JSONObject(response.toString());
						// A missing code becomes -1. Any non-zero code leaves the list empty, so
						// it takes the same no-data branches as an empty array.
						int code=result.optInt("code", -1);
						if (code == 0) {
							ja_pric=result.optJSONArray("data");
							 if (ja_pric!=null&&ja_pric.length()>0) {
								 for (int i = 0; i < ja_pric.length(); i++) {
									 // A fresh object is made on each pass, so the entries added
									 // to the list are separate even though they share one field.
									 ei_Info =new EI_Info();
									 ei_Info.setId(ja_pric.optJSONObject(i).optString("message_id"));
									 ei_Info.setTime(ja_pric.optJSONObject(i).optString("addtime"));
									 ei_Info.setTitle(ja_pric.optJSONObject(i).optString("message_title"));
									 ei_Info.setContent(ja_pric.optJSONObject(i).optString("message_content"));
									 ei_Info.setMessage_orderid(ja_pric.optJSONObject(i).optString("message_orderid"));
									 ei_Info.setGoods_image(ja_pric.optJSONObject(i).optString("goods_image"));
									 mProductListDatas.add(ei_Info);
								}
							}
						}
						// On refresh the old rows are cleared first, so the append below leaves
						// only page 1 on screen.
						if (requestDataStatus == REFRESH) {
							refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
							mDatas.clear();
							ei_Adapter.refreshView(mDatas);
							// The list is made above and is never null, so only its size decides
							// the toast.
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
						// Rows are appended whatever the status, after the branch above has
						// cleared them for a refresh.
						if (mProductListDatas != null && mProductListDatas.size() > 0) {
							mDatas.addAll(mProductListDatas);
							ei_Adapter.refreshView(mDatas);
						}
				} catch (JSONException e) {
					e.printStackTrace();
					requestFailed();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				requestFailed();
			}
		}, params);
	}

	/** A failed or unreadable reply ends the running gesture, steps a load-more's page back and shows the failure. */
	private void requestFailed() {
		if (requestDataStatus == REFRESH) {
			refreshView.refreshFinish(PullToRefreshLayout.FAIL);
		} else if (requestDataStatus == LOADMORE) {
			refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
			// Steps back so that the next pull-up asks for the same page again.
			page--;
		}
		mLoadHandler.removeMessages(Constant.NET_FAILURE);
		mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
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
