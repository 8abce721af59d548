/*
 * Shows a paged list of parts shops near the user. locate starts a Baidu location client with this
 * fragment as its listener. The first non-null fix stores mLat and mLng as doubles, stops the
 * client and calls requestData, which sends lng, lat and page. Each non-empty response is added to
 * mdata, the adapter's list, and mLatLngList is then rebuilt from all of mdata for the area
 * screen. The paging flags page, isRefrash, isFirst and reqFinish are shared by onLoadMore,
 * onRefresh and the success listener.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.obvevex.jiqimall.bean.PartsTemp;
import com.obvevex.jiqimall.bizz.parser.PartsTempParser;
import com.obvevex.jiqimall.map.Map;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.SelectAreaActivity;
import com.obvevex.jiqimall.ui.activity.StoreDetaiActivity;
import com.obvevex.jiqimall.ui.adapter.find_parts_Adapter;
import com.obvevex.jiqimall.ui.view.XListView;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.SmartToast;

import java.util.ArrayList;

public class FindPartsFragment extends CommonFragment implements
	BDLocationListener, XListView.IXListViewListener {
    private XListView mlistview;
    private ArrayList<PartsTemp> mdata = new ArrayList<PartsTemp>();
    private find_parts_Adapter mAdapter;
    private Intent mIntent;
    private String mTitle;
    /**
     * Both stay 0.0 until a fix arrives, and requestData sends them as they are.
     */
    private double mLng;
    private double mLat;
    private LocationClient mLocClient;
    private int page = 1;
    private boolean reqFinish = false;
    private boolean isRefrash = false;
    private boolean isFirst = true;
    /**
     * Points for the area screen: null until the first non-empty response, then rebuilt from the
     * whole of mdata each time.
     */
    private ArrayList<Map> mLatLngList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	mIntent = getActivity().getIntent();
	mTitle = mIntent.getStringExtra("title");
	locate();
	mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	return inflater.inflate(R.layout.fragment_find_parts1, container, false);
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
		// Before any rows arrive, mLatLngList is still null and is passed on as null.
		MyList ml = new MyList();
		ml.setmArrayList(mLatLngList);
		ml.setmPartsTemps(mdata);
		Intent intent = new Intent(getActivity(), SelectAreaActivity.class);
		intent.putExtra(IntentBundleKey.MAP_EXTRA, mTitle);
		intent.putExtra(IntentBundleKey.CHANGEADD_LatLngList, ml);
		getActivity().startActivity(intent);
	    }
	});
	mlistview = (XListView) view.findViewById(R.id.listview_find_needs);
	mAdapter = new find_parts_Adapter(mdata, getActivity());
	mlistview.setAdapter(mAdapter);
	mlistview.setXListViewListener(this);
	mlistview.setPullLoadEnable(true);// 上拉加载更多
	mlistview.setPullRefreshEnable(false); // 下拉刷新
	mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View itemview,
		    int position, long id) {
		Intent mIntent = new Intent();
		mIntent.setClass(getActivity(), StoreDetaiActivity.class);

		// The position is reduced by one before indexing mdata, so the row at position 1 opens the
		// first shop in mdata.
		mIntent.putExtra("store_id",
			mdata.get(position - 1).getmId());
		startActivity(mIntent);

	    }
	});
    }

    @Override
    public void requestData() {
	HttpURL baidiao = new HttpURL();
	baidiao.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Store&a=partshop");
	baidiao.setmGetParamPrefix1("lng");
	// Coordinates are sent as String.valueOf of the doubles, for example "0.0" when no fix has
	// arrived yet.
	baidiao.setmGetParamValues1(String.valueOf(mLng));
	baidiao.setmGetParamPrefix2("lat");
	baidiao.setmGetParamValues2(String.valueOf(mLat));
	baidiao.setmGetParamPrefix3("page");
	baidiao.setmGetParamValues3(page+"");
	RequestParam params = new RequestParam();
	params.setmHttpURL(baidiao);
	// The success listener casts whatever this request yields to ArrayList<PartsTemp>, the type it
	// expects from PartsTempParser.
	params.setmParserClassName(PartsTempParser.class.getName());
	RequestManager.getRequestData(getActivity(), creatSuccessListener(),
		creatErrorListener(), params);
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
		mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
		onLoad();
		ArrayList<PartsTemp> mResult = (ArrayList<PartsTemp>) object;
		// On empty or missing rows, pull-to-load is disabled. The first such response only clears
		// isFirst, and later ones set reqFinish, which stops onLoadMore from requesting.
		if (mResult == null || mResult.size() == 0) {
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
		    if (mResult != null) {
			if (isRefrash) {

			    mdata.clear(); // 添加和显示共用的同一个集合，所以刷新时需要清空显示集合
			    mdata.addAll(mResult);
			    isRefrash = false;
			} else {
			    mdata.addAll(mResult);
			    isRefrash = false;
			}
			// page advances only when rows arrive, so an empty page is asked for again next time.
			page += 1;

			if (mLatLngList == null) {
			    mLatLngList = new ArrayList<Map>();
			}
			// Cleared and rebuilt from every row in mdata, not just the new page, so the points
			// match the rows held in mdata after this response.
			mLatLngList.clear();
			for (int i = 0; i < mdata.size(); i++) {
			    String x = mdata.get(i).getX();
			    String y = mdata.get(i).getY();
			    // A shop adds a point only when both X and Y are non-null, non-empty and not the
			    // text "null"; X becomes the first Map argument and Y the second. For example, X
			    // "31.2" with Y "" is skipped.
			    if (x != null && !x.equals("null")
				    && !TextUtils.isEmpty(x) && y != null
				    && !y.equals("null") && !TextUtils.isEmpty(y)) {
				Map ll = new Map(Double.valueOf(mdata.get(i)
					.getX()), Double.valueOf(mdata.get(i)
					.getY()));
				mLatLngList.add(ll);
			    }

			}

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
		// Only detachment is checked here, and a failure sends NET_FAILURE; page and mdata stay
		// unchanged, so the next load asks for the same page.
		if (isDetached()) {
		    return;
		}
		mLoadHandler.removeMessages(Constant.NET_FAILURE);
		mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
		onLoad();
	    }
	};
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
	// A null fix is ignored, and the client keeps running with the 1000 ms scan span set in
	// locate.
	if (location != null) {
	    if (mLocClient != null) {
		mLocClient.stop();
	    }
	    mLat = location.getLatitude();
	    mLng = location.getLongitude();
	    requestData();
	}
    }

    /**
     * Options are set before start(), and results are requested as bd09ll coordinates.
     */
    private void locate() {
	mLocClient = new LocationClient(getActivity());
	mLocClient.registerLocationListener(this);
	LocationClientOption option = new LocationClientOption();
	option.setOpenGps(true);
	option.setCoorType("bd09ll");
	option.setScanSpan(1000);
	mLocClient.setLocOption(option);
	mLocClient.start();
    }

    @Override
    public void onDestroy() {
	// Guarded because mLocClient is set only by locate.
	if (mLocClient != null) {
	    mLocClient.unRegisterLocationListener(this);
	    mLocClient.stop();
	}
	super.onDestroy();
    }

    @Override
    public void onRefresh() {

	// mdata is not cleared here; the next success replaces its contents because isRefrash is true.
	page = 0;
	isRefrash = true;
	reqFinish = false;
	requestData();
    }

    private void onLoad() {
	mlistview.stopRefresh();
	mlistview.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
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
}
