/*
 * Shows a paged list of nearby members for the service kind named by the launching intent's
 * "title" extra, using the Baidu location SDK for position. onCreate starts the location client.
 * The first non-null fix stores latitude and longitude as strings, stops the client and calls
 * requestData, which builds the query from page, position and an identity chosen from the title.
 * The success listener appends parsed rows to mdata, the adapter's own list, and map points to
 * mMapList, and advances page after each non-empty page. The paging flags page, isRefrash, isFirst
 * and reqFinish are shared by onLoadMore, onRefresh and that listener.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.MyList;
import com.obvevex.jiqimall.bean.NeedResult;
import com.obvevex.jiqimall.bean.Needs;
import com.obvevex.jiqimall.bizz.parser.NeedsParser;
import com.obvevex.jiqimall.map.Map;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.MemberDetailActivity;
import com.obvevex.jiqimall.ui.activity.SelectAreaActivity;
import com.obvevex.jiqimall.ui.adapter.find_needs_Adapter;
import com.obvevex.jiqimall.ui.view.XListView;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.SmartToast;

import java.util.ArrayList;

public class FindNeedsFragment extends CommonFragment implements XListView.IXListViewListener {

    private XListView mlistview;
    /**
     * Backing list handed to the adapter in onViewCreated; it is changed in place and never
     * replaced, so notifyDataSetChanged is enough to show new rows.
     */
    private ArrayList<Needs> mdata = new ArrayList<Needs>();
    private find_needs_Adapter mAdapter;
    private Intent mIntent;
    private String mTitle;
    private String mLatitude;
    private String mLongitude;
    /**
     * Map points collected from every successful response and passed to the area screen; only
     * onRefresh clears them.
     */
    private ArrayList<Map> mMapList = new ArrayList<Map>();
    
    /**
     * Page number sent with the next request: it starts at 1, rises by one after each non-empty
     * response and is reset to 0 by onRefresh.
     */
    private int page = 1;
    /**
     * Set by an empty response that comes after the first empty one; onLoadMore then only shows
     * the no-more-data toast.
     */
    private boolean reqFinish = false;
    private boolean isRefrash = false;
    /**
     * Lets the first empty response pass without setting reqFinish.
     */
    private boolean isFirst = true;
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	mIntent = getActivity().getIntent();
	mTitle = mIntent.getStringExtra("title");
	// ---------------定位---------------------
	mLocationClient = new LocationClient(getActivity());
	// The first request is sent from the listener rather than from onCreate, because requestData
	// needs mLatitude and mLongitude.
	mLocationClient.registerLocationListener(myListener);
	mLocationClient.start();
	// The options, including the 5000 ms scan span, are applied just after start().
	initLocationOption();
	mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	return inflater.inflate(R.layout.fragment_find_needs, container, false);
    }

    private void initLocationOption() {
	LocationClientOption option = new LocationClientOption();
	option.setOpenGps(true);// 打开gps
	option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
	option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
	option.setScanSpan(5000); // 设置发起定位请求的间隔时间为5000ms
	option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
	option.setNeedDeviceDirect(true); // 返回的定位结果包含手机机头的方向
	option.setOpenGps(true);
	mLocationClient.setLocOption(option);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
	setTitleText(mTitle);
	setLeftHeadIcon(R.drawable.back, new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		getActivity().finish();
	    }
	});
	setRightHeadIcon(R.drawable.ic_position, new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		Intent mIntent = new Intent(getActivity(), SelectAreaActivity.class);
		mIntent.putExtra(IntentBundleKey.MAP_EXTRA, mTitle);
		
		// Passes the map points and list rows gathered so far; the area screen itself asks the
		// server for the members near the user.
		MyList mLatLngList = new MyList();
		mLatLngList.setmArrayList(mMapList);
		mLatLngList.setmList(mdata);
		mIntent.putExtra(IntentBundleKey.CHANGEADD_LatLngList, mLatLngList);
		getActivity().startActivity(mIntent);
	    }
	});
	mlistview = (XListView) view.findViewById(R.id.listview_find_needs);
	// The adapter also receives mTitle, the same title that picks the identity in requestData.
	mAdapter = new find_needs_Adapter(mdata, getActivity(), mTitle);
	mlistview.setAdapter(mAdapter);
	mlistview.setXListViewListener(this);
	mlistview.setPullLoadEnable(true);// 上拉加载更多
	mlistview.setPullRefreshEnable(false); // 下拉刷新
	mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View itemview,
		    int position, long id) {
		// The clicked row is read through the list view rather than indexed into mdata; its member
		// id goes to the detail screen as service_id, and mTitle goes as the register type.
		Needs mNeeds = (Needs) parent.getItemAtPosition(position);
		Intent mIntent = new Intent();
		mIntent.setClass(getActivity(), MemberDetailActivity.class);
		mIntent.putExtra(IntentBundleKey.REGISTER_TYPE, mTitle);
		mIntent.putExtra("service_id", mNeeds.getmExtendMemberId());
		startActivity(mIntent);
	    }
	});
    }
    @Override
    public void onLoadMore() {
	// When reqFinish is true no request is made: the toast is shown and onLoad ends the footer's
	// loading state.
	if (reqFinish) {
	    SmartToast.makeText_2(getActivity(),
		    getString(R.string.xlistview_no_more_data),
		    1).show();
	    onLoad();
	} else {
	    // Clearing isRefrash makes the next success append to mdata instead of replacing it.
	    isRefrash = false;
	    startReqTask(this);// 调用加载更多请求
	}

    }
    @Override
    public void onRefresh() {

	// Resets paging and both collections before requesting, so the response replaces what was
	// shown; for example, after pages 1 and 2 have loaded, page goes from 3 to 0 and the next
	// request asks for page 0.
	page = 0;
	isRefrash = true;
	reqFinish = false;
	mMapList.clear();
	mdata.clear();
	requestData();
	
    }
    /**
     * Ends both the pull-refresh and load-more indicators; it runs after every success or error
     * response and when no more data is left.
     */
    private void onLoad() {
	mlistview.stopRefresh();
	mlistview.stopLoadMore();
    }
    @Override
    public void requestData() {
		HttpURL baidiao = new HttpURL();
		baidiao
			.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Service&a=getMemberByIdentity");
		// page, lng and lat are added as query parameters; if no fix has arrived yet, mLatitude
		// and mLongitude are null and are appended as the text "null".
		baidiao.setmGetParamPrefix("page").setmGetParamValus(page + "");
		baidiao.setmGetParamPrefix("lng").setmGetParamValus(mLongitude + "");
		baidiao.setmGetParamPrefix("lat").setmGetParamValus(mLatitude + "");
										
		RequestParam params = new RequestParam();
		// The identity is picked by comparing mTitle, ignoring case, with the repair, delivery and
		// driver strings: repair sends mender, delivery sends transport and driver sends driver;
		// any other title sends no identity.
		if (mTitle.equalsIgnoreCase(getResources().getString(R.string.repair))) {
		    baidiao.setmGetParamPrefix("identity").setmGetParamValus("mender");
		} else if (mTitle.equalsIgnoreCase(getResources().getString(
			R.string.delivery))) {
		    baidiao.setmGetParamPrefix("identity").setmGetParamValus(
			    "transport");
		} else if (mTitle.equalsIgnoreCase(getResources().getString(
			R.string.driver))) {
		    baidiao.setmGetParamPrefix("identity")
			    .setmGetParamValus("driver");
		}
		// The success listener casts whatever this request yields to NeedResult, the type it
		// expects from NeedsParser.
		params.setmParserClassName(NeedsParser.class.getName());
		params.setmHttpURL(baidiao);

		RequestManager.getRequestData(getActivity(),
				creatSuccessListener(), creatErrorListener(), params);
    }
    
    private class MyLocationListener implements BDLocationListener {
	@Override
	public void onReceiveLocation(BDLocation location) {
	    // A null fix only shows a failure toast; the client keeps running, so a later fix can
	    // still trigger the request.
	    if (location == null) {
		SmartToast.makeText_2(getActivity(), "定位失败",
			1).show();

	    } else {
		// Stopping on the first good fix means requestData is called from here once for each start
		// of the client.
		mLocationClient.stop();
		mLatitude = new StringBuilder(String.valueOf(location
			.getLatitude())).toString(); // 纬度
		mLongitude = new StringBuilder(String.valueOf(location
			.getLongitude())).toString(); // 经度
		requestData();
	    }
	}
    }
    @Override
    public void onDestroy() {
	super.onDestroy();
	// Unregistering and stopping keep the client from calling back into a destroyed fragment.
	mLocationClient.unRegisterLocationListener(myListener);
	mLocationClient.stop();
    }
    private Response.Listener<Object> creatSuccessListener() {

	return new Response.Listener<Object>() {
	    @Override
	    public void onResponse(Object object) {

		// The response can arrive after the fragment has left its activity; returning early avoids
		// toasts and list updates with no activity.
		if (getActivity() == null || isDetached()) {
		    return;
		}

		// Removing any queued NET_SUCCESS first leaves at most one such message pending on the
		// handler.
		mLoadHandler.removeMessages(Constant.NET_SUCCESS);
		mLoadHandler
			.sendEmptyMessage(Constant.NET_SUCCESS);
		onLoad();
		NeedResult mResult = (NeedResult) object;
		// Server map points are appended on every success, so mMapList grows page by page along
		// with mdata.
		if (mResult.getMapList().getmArrayList()!=null) {
			
			mMapList.addAll(mResult.getMapList().getmArrayList());
		}
		ArrayList<Needs> mDatas = mResult.getNeedList();
		// On empty or missing rows, pull-to-load is disabled. The first such response only clears
		// isFirst, and later ones set reqFinish. Example: page 1 returns 10 rows and page 2 is
		// empty, so isFirst becomes false while reqFinish stays false; the next empty response
		// sets reqFinish.
		if (mDatas == null || mDatas.size() == 0) {
		    SmartToast.makeText_2(getActivity(),
			    getString(R.string.xlistview_no_more_data),
			    1).show();
		    mlistview.setPullLoadEnable(false);

		    if (isFirst) {
			isFirst = false;
		    } else {
			reqFinish = true;
		    }
		} else {
		    if (mDatas != null) {
			// A refresh replaces the rows; otherwise the page is appended. Either way isRefrash
			// ends false.
			if (isRefrash) {

			    mdata.clear(); // 添加和显示共用的同一个集合，所以刷新时需要清空显示集合
			    mdata.addAll(mDatas);
			    isRefrash = false;
			} else {
			    mdata.addAll(mDatas);
			    isRefrash = false;
			}
			// page advances only on non-empty responses, so an empty page is asked for again on
			// the next load.
			page += 1;
			if (mAdapter != null) {
			    mAdapter.notifyDataSetChanged();
			}
		    }
		}

	    }
	};
    }

    private Response.ErrorListener creatErrorListener() {
	return new Response.ErrorListener() {
	    @Override
	    public void onErrorResponse(VolleyError error) {
		if (getActivity() == null || isDetached()) {
		    return;
		}
		// An error only ends the list indicators; page and both collections stay unchanged, so the
		// next load asks for the same page.
		mLoadHandler.removeMessages(Constant.NET_SUCCESS);
		mLoadHandler
			.sendEmptyMessage(Constant.NET_SUCCESS);
		onLoad();
	    }
	};
    }
    
}
