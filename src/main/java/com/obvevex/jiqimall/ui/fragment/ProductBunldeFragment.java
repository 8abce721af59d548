/*
 * Shows a paged list of product bundles in an XListView with pull-to-refresh and
 * pull-to-load-more. onRefresh and onLoadMore set requestDataStatus and page, then call
 * requestData. requestData signals the loading state and sends the page number to the bundle list
 * endpoint. The success listener either replaces mDatas on a refresh or appends to it on a
 * load-more. Load-more stays enabled only while a page comes back with exactly pageSize items, and
 * the first load from onViewCreated runs as a refresh of page 1.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ProductBundleBean;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.ProductBundleAdapter;
import com.obvevex.jiqimall.ui.view.XListView;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductBunldeFragment extends CommonFragment implements
		XListView.IXListViewListener {

	private XListView mListView;
	private List<ProductBundleBean> mDatas = new ArrayList<ProductBundleBean>();

	/**
	 * Page numbers start at 1; onRefresh resets this to 1 and onLoadMore increments it before each
	 * request.
	 */
	private int page = 1;
	/**
	 * Not sent to the server; it is only compared with the number of items returned to decide
	 * whether more pages may exist.
	 */
	private int pageSize = 20;
	private Activity mActivity;
	private ProductBundleAdapter mAdapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_productbunlde_list,
				container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		requestData();
	}

	private void initView(View view) {
		mListView = (XListView) view.findViewById(R.id.bundle_list);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mAdapter = new ProductBundleAdapter(mActivity, mDatas);
		mListView.setAdapter(mAdapter);
		setTitleText("套餐组合");
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
	}

	private final int LOADMORE = 1;
	private final int REFRESH = 2;
	/**
	 * Starts as REFRESH, so the first load from onViewCreated replaces the list instead of
	 * appending to it.
	 */
	private int requestDataStatus = REFRESH;

	@Override
	public void requestData() {
		// show the loading-more or refreshing state
		if (requestDataStatus == LOADMORE) {
			// The loading message shown depends on which gesture started the request.
			mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
		} else {
			mLoadHandler.sendEmptyMessage(Constant.NET_REFRESHING);
		}
		String strUrl = "http://shop.example/jqm/index.php?m=Home&c=Bundle&a=getBundleList";
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// Only the page number is sent; the page size is left to the server.
		url.setmGetParamPrefix("page").setmGetParamValus(page + "");
		url.setmBaseUrl(strUrl);
		param.setmHttpURL(url);
		RequestManager.getRequestData(getActivity(), CreatReqSuccessListener(),
				CreateErrorListener(), param);
	}
	
	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object result) {
				AppLog.Logd(result.toString());
				AppLog.Loge(" data success to load" + result.toString());
				// load finished
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				try {
					JSONObject obj = new JSONObject(result.toString());
					int code = obj.optInt("code");
					// On a server error both spinners are stopped, because the caller could have
					// been either gesture, and the server's message is shown for 2000.
					if (code != 0) {
						mListView.stopRefresh();
						mListView.stopLoadMore();
						showSmartToast(obj.optString("message"),
								2000);
					} else {
						JSONArray ja = obj.optJSONArray("data");
						List<ProductBundleBean> tempDatas=new ArrayList<ProductBundleBean>();
						if(ja!=null&&ja.length()>0){
							for (int i=0;i<ja.length();i++) {
								tempDatas.add(ProductBundleBean.getBundle(ja.optJSONObject(i)));
							}
						}
						if (requestDataStatus == REFRESH) {
							mListView.stopRefresh();
							// A refresh swaps in the new list; later load-mores append to this
							// same list object.
							mDatas=tempDatas;
							mAdapter.updateList(mDatas);
						} else {
							mListView.stopLoadMore();
							// A load-more appends. For example, after a 20-item page 1, a 20-item
							// page 2 leaves 40 items.
							mDatas.addAll(tempDatas);
							mAdapter.updateList(mDatas);
						}
						
						// A full page means there may be more. For example, 20 items keeps
						// load-more on, while 7 items marks the last page and turns it off.
						if(tempDatas.size() == pageSize){
							mListView.setPullLoadEnable(true);
						}else{
							mListView.setPullLoadEnable(false);
						}
					}
				} catch (JSONException e) {
					mListView.stopRefresh();
					mListView.stopLoadMore();
					e.printStackTrace();
				}
			}
		};
	}

	private Response.ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// Returns before touching mListView once the fragment is no longer attached to an
				// activity.
				if (getActivity() == null || isDetached())
					return;
				mListView.stopRefresh();
				mListView.stopLoadMore();
				// After a failure only pull-to-refresh remains, and a refresh turns load-more back
				// on when it returns a full page.
				mListView.setPullLoadEnable(false);
				if (!isDetached()) {
					// load failed
					mLoadHandler.removeMessages(Constant.NET_FAILURE);
					mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
				}

			}
		};
	}

	@Override
	public void onRefresh() {
		requestDataStatus = REFRESH;
		// A refresh always restarts from page 1, so the result replaces whatever was loaded
		// before.
		page = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		requestDataStatus = LOADMORE;
		// The next page is requested; after the initial page 1, the first load-more asks for page
		// 2.
		page++;
		requestData();
	}
}
