/*
 * Shows a paged product list loaded from a URL supplied at construction, with pull-to-refresh and
 * load-more. The URL is stored in the fragment arguments, and onCreate reads it back from there.
 * onViewCreated builds the list and fires the first request. onRefresh resets page to 1 and
 * onLoadMore increments it; both set requestDataStatus before calling requestData. That status
 * picks the loading message and tells the listeners whether to finish a refresh, finish a
 * load-more or neither. Only a JSON response with code 1 and a non-empty "info" array produces
 * items, which are appended to mDatas.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.SP_Infor;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.JBSP_Adapter;
import com.obvevex.jiqimall.ui.view.PullToRefreshLayout;
import com.obvevex.jiqimall.ui.view.PullToRefreshLayout.OnRefreshListener;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.RedirectHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赚机币活动颁发接口
 */

@SuppressLint("ValidFragment")
public class EarnGoldFragment extends CommonFragment implements OnRefreshListener{
	private ListView plv;
	private PullToRefreshLayout refreshView;
	private List<SP_Infor> mDatas = new ArrayList<SP_Infor>();
	private JBSP_Adapter adapter;
	private SP_Infor eg;
	private JSONObject result;
	private String silverUrl;
	/**
	 * requestDataStatus takes INIT for the first automatic load, REFRESH after a pull-down and
	 * LOADMORE after a pull-up.
	 */
	private final int LOADMORE = 0X01;
	private final int REFRESH = 0X02;
	private final int INIT = 0X00;
	private int requestDataStatus = INIT;
	/**
	 * Pages count from 1 and are sent as the "page" GET parameter.
	 */
	private int page = 1;
	private JSONArray ja_pric;

	// for the system, which recreates the fragment with this constructor and its arguments
	public EarnGoldFragment() {
	}

	@SuppressLint("ValidFragment")
	public EarnGoldFragment(String url) {
		super();
		silverUrl = url;
		Bundle bundle = new Bundle();
		// The URL is saved in the arguments because a fragment the system recreates through the
		// empty constructor gets its arguments back but not this field.
		bundle.putString("url", url);
		setArguments(bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		silverUrl = getArguments().getString("url");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout parameters are not resolved against a
		// container.
		View view = inflater.inflate(R.layout.fragment_earndold_push, null);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		requestData();
	}
	
	private void initView(View view) {
		refreshView = (PullToRefreshLayout) view.findViewById(R.id.earn_view);
		plv = (ListView) view.findViewById(R.id.earn_lv);
		refreshView.setOnRefreshListener(this);
		adapter = new JBSP_Adapter(mDatas,getActivity());
		plv.setAdapter(adapter);
		plv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list position indexes mDatas directly, which holds because no header views
				// are added to this list.
				RedirectHelper.showProductInfo(getActivity(), mDatas
						.get(position).getGoods_id());
			}
		});
	}



	@Override
	public void requestData() {
		// A pull-down refresh posts NET_REFRESHING. The first load and load-more post NET_LOAD.
		if (requestDataStatus == REFRESH) {
			mLoadHandler.sendEmptyMessage(Constant.NET_REFRESHING);
		} else {
			mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
		}
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(silverUrl);
		// For example, with page 3 the request carries the "page" parameter with the value "3".
		url.setmGetParamPrefix("page").setmGetParamValus(page+"");
		param.setmHttpURL(url);
		
		RequestManager.getRequestData(getActivity(), new Listener<Object>() {
			
			@Override
			public void onResponse(Object object) {
				// NET_SUCCESS is posted for any response that arrives, before its body is parsed.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				try {
					List<SP_Infor> mProductListDatas = new ArrayList<SP_Infor>();
					result = new JSONObject(object.toString());
					// optInt falls back to -1, so a missing code is treated like any code other
					// than 1, and no items are built.
					int code = result.optInt("code", -1);
					if(code == 1){
						ja_pric = result.optJSONArray("info");
						if(ja_pric != null && ja_pric.length() > 0){
							for (int i = 0; i < ja_pric.length(); i++) {
								eg = new SP_Infor();
								// Every item from this feed is given type 1. Missing fields come
								// back from optString as empty strings.
								eg.setType(1);
								eg.setGoods_name(ja_pric.optJSONObject(i).optString("goods_name"));
								eg.setGoods_id(ja_pric.optJSONObject(i).optString("goods_id"));
								eg.setGoods_price(ja_pric.optJSONObject(i).optString("goods_price"));
								eg.setGoods_image(ja_pric.optJSONObject(i).optString("goods_image"));
								mProductListDatas.add(eg);
							}
						}
					}
					// A refresh clears the old rows, then the new page is added below, so the list
					// ends up holding only page 1. An empty result leaves it empty and shows a
					// toast.
					if(requestDataStatus == REFRESH){
						refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
						mDatas.clear();
						adapter.refreshView(mDatas);
						if(mProductListDatas == null || mProductListDatas.size() == 0){
							showSmartToast(R.string.loaded_nodata, 2000);
						}
					}else if(requestDataStatus == LOADMORE){
						// Load-more keeps existing rows and only shows a toast when the new page
						// is empty.
						refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
						if(mProductListDatas == null || mProductListDatas.size() == 0){
							showSmartToast(R.string.loadmore_nodata, 2000);
						}
					}
					
					// The first load reaches only this step, appending its items without calling a
					// finish method on the refresh layout.
					if(mProductListDatas != null && mProductListDatas.size() > 0){
						mDatas.addAll(mProductListDatas);
						adapter.refreshView(mDatas);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				// The pull gesture is ended with FAIL for the mode that started it. A failed first
				// load only posts NET_FAILURE.
				if(requestDataStatus == REFRESH){
					refreshView.refreshFinish(PullToRefreshLayout.FAIL);
				}else if(requestDataStatus == LOADMORE){
					refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
				}
				mLoadHandler.removeMessages(Constant.NET_FAILURE);
				mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
			}
		}, param);
	}

	/**
	 * 下拉刷新时触发
	 */
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = REFRESH;
		// A refresh always starts over from page 1.
		page = 1 ;
		requestData();
	}
	/**
	 * 上拉加载时触发
	 */
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = LOADMORE;
		// The page is advanced before the request, so after page 2 the next pull-up asks for page
		// 3.
		page++;
		requestData();
	}
}
