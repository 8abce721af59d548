/*
 * Shows the device's location on a Baidu map and places markers for either server-fetched members
 * or intent-supplied stores, chosen by the screen title. onCreate reads a MyList and a title from
 * the hosting SelectAreaActivity's intent. onViewCreated sets up the header and calls initView,
 * which starts location updates via location(). Each fix is stored in mStartLocationData and
 * drives onReceiveLocation, which either calls requestData (whose success listener calls setMap)
 * or calls setMap directly. setMap draws the markers and installs click popups that open detail
 * screens, while a Handler polls once a second until the first fix arrives.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.MyList;
import com.obvevex.jiqimall.bean.PartsTemp;
import com.obvevex.jiqimall.bean.RecentNeedResult;
import com.obvevex.jiqimall.bean.RecentNeeds;
import com.obvevex.jiqimall.bizz.parser.RecentNeedsParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.MemberDetailActivity;
import com.obvevex.jiqimall.ui.activity.SelectAreaActivity;
import com.obvevex.jiqimall.ui.activity.StoreDetaiActivity;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.SmartToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区域碎片
 */
public class SelectAreaFragment extends CommonFragment implements OnGetPoiSearchResultListener, 
				OnGetGeoCoderResultListener,BDLocationListener{
	/**
	 * Created and replaced in location(); its results arrive in onGetPoiResult and its detail
	 * requests are made from MyPoiOverlay.
	 */
	private PoiSearch mPoiSearch = null;
	/**
	 * Recreated in location() and destroyed there and in onDestroy; reverse geocode results come
	 * back through onGetReverseGeoCodeResult.
	 */
	public GeoCoder	mSearch = null; 
	private String	mCity = null;
	/**
	 * Single marker icon shared by every marker setMap adds; it is recycled before setMap replaces
	 * it and again in onDestroy.
	 */
	private BitmapDescriptor mDescriptor;
	private BaiduMap mBaiduMap;
	private LocationClient mLocClient;
	private MapView	mMapView ;
	private ImageButton gps;
	/**
	 * Serializable list from the intent; setMap reads its getmArrayList() coordinates when no
	 * server list has arrived, so it must be present on that path.
	 */
	private MyList mList;
	private String mTitle;
	private SelectAreaActivity mActivity;
	/**
	 * Store entries parallel to the intent coordinates; a marker's stored position index picks the
	 * entry shown in its popup.
	 */
	private ArrayList<PartsTemp> mPartsTemp;
	/**
	 * Stays null until the first location fix; the polling runnable waits on it and requestData
	 * reads its latitude and longitude.
	 */
	private MyLocationData mStartLocationData = null;   //定位数据
	private RecentNeedResult mInfo;
	/**
	 * Filled only by a successful server response; while it is null setMap falls back to the
	 * intent coordinates.
	 */
	private List<RecentNeeds> mRecentNeedsList;
	private InfoWindow infoWindow;
	/**
	 * Kept so the polling runnable can re-run initView with the same root view.
	 */
	private View mView = null ;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a SelectAreaActivity; any other activity throws
		// ClassCastException here.
		mActivity = (SelectAreaActivity) activity;  
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read in onCreate, after onAttach has set mActivity; mPartsTemp stays null if the extra
		// is absent.
		mList = (MyList) mActivity.getIntent().getSerializableExtra(IntentBundleKey.CHANGEADD_LatLngList);
		if(mList != null){
			mList.getmArrayList();
			mList.getList();
			mPartsTemp = mList.getPartsTemps();
		}
		mTitle = mActivity.getIntent().getStringExtra(IntentBundleKey.MAP_EXTRA);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_selectarea, container,
				false);
		// Stored as a field because initView attaches its click listener after onCreateView
		// returns.
		gps =  (ImageButton) view.findViewById(R.id.gps);
		mView = view;
		return view;
	}
	
	@Override
	public void onDestroy() {  
		// Removing the pending poll first keeps the runnable from calling initView on a map view
		// that is about to be destroyed.
		selectHandler.removeCallbacks(runnable);
		if(mSearch != null){
			mSearch.destroy();
		}
		// These calls assume location() has already run, since it is what creates the POI search
		// and the location client.
		mPoiSearch.destroy();
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		if(mBaiduMap != null){
			mBaiduMap = null;
		}
		super.onDestroy();
		// Recycled after the map is gone so no live marker still draws from the bitmap.
		if(mDescriptor != null){
			mDescriptor.recycle();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
		initView(view);
	}

	private void onInitView(View view) {
			setLeftHeadIcon(R.drawable.head_back);
			setRightText(R.string.back1, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
		setTitleText(mTitle);
	}

	private void initView(View view) {
		gps.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View view) {
				// Resetting the flag makes the next fix recenter and rezoom the map, as on first
				// load.
				isFirstLoc = true;
				location();
			}
		});
		mMapView = (MapView) view.findViewById(R.id.select_map);
		mBaiduMap = mMapView.getMap();
		try {  
			// Enabling the my-location layer lets setMyLocationData in onReceiveLocation draw the
			// position dot.
			mBaiduMap.setMyLocationEnabled(true);  
		} catch (Exception e) {  
			e.printStackTrace();  
		}  
		location();
	}

	boolean isFirstLoc = true;// 是否首次定位
	/** 设置定位功能的参数 */
	protected void location(){
		// Unregistering and stopping the old client, and destroying the old searches, lets
		// location() run repeatedly (from the gps button or the poll) without stacking listeners
		// or keeping old search instances.
		if(mLocClient != null){
			mLocClient.unRegisterLocationListener(this);
			mLocClient.stop();
		}
		if(mPoiSearch != null){
			mPoiSearch.destroy();
		}
		if(mSearch != null){
			mSearch.destroy();
		}
		mLocClient = new LocationClient(mActivity);// 定位
		mLocClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// 600000 ms, so after the first fix the client reports again every ten minutes.
		option.setScanSpan(600000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		// 创建POI检索实例
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		// 创建GeoCoder实例对象
		mSearch = GeoCoder.newInstance();
		// 设置反地理经纬度坐标编码的查询监听者
		mSearch.setOnGetGeoCodeResultListener(this);
		//*****设置地图点击监听****//
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}
			@Override
			public void onMapClick(LatLng arg0){
				
			}
		});
		//*****设置点击地图定位监听****//
		mBaiduMap.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {
			@Override
			public boolean onMyLocationClick() {
				return false;
			}
		});
		// Polling starts only while no fix exists; once mStartLocationData is set, later calls to
		// location() skip it.
		if(mStartLocationData == null){
			selectHandler.postDelayed(runnable, 1000);
		}
	}
	
	 public Handler selectHandler = new Handler(){
			@SuppressLint("HandlerLeak")
			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);
			}
		};
	Runnable runnable = new Runnable() { 
		// Checks every 1000 ms; when a fix exists it calls initView once more, which reruns
		// location() with the fix already present, so the loop ends.
		public void run() {
			if(mStartLocationData != null){
				initView(mView);
			}else{
				selectHandler.postDelayed(runnable, 1000);
			}
		} 
	};           
	
	@Override
	public void requestData(){
		// Builds a POST request whose identity value comes from the title: repair gives mender,
		// delivery gives transport, driver gives driver, and any other title adds no identity
		// parameter. Longitude and latitude are then appended as strings, so mStartLocationData
		// and mTitle must both be non-null.
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Service&a=getMemberByIdentity");
		if (mTitle.equalsIgnoreCase(getResources().getString(R.string.repair))) {
			url.setmGetParamPrefix("identity").setmGetParamValus("mender");
		}else if (mTitle.equalsIgnoreCase(getResources().getString(R.string.delivery))) {
			url.setmGetParamPrefix("identity").setmGetParamValus("transport");
		}else if(mTitle.equalsIgnoreCase(getResources().getString(R.string.driver))){
			url.setmGetParamPrefix("identity").setmGetParamValus("driver");
		}
		url.setmGetParamPrefix("lng");
		url.setmGetParamValus(mStartLocationData.longitude+"");
		url.setmGetParamPrefix("lat");
		url.setmGetParamValus(mStartLocationData.latitude+"");	
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		// RecentNeedsParser turns the response into the RecentNeedResult that the success listener
		// casts to.
		param.setmParserClassName(RecentNeedsParser.class.getName());
		RequestManager.getRequestData(mActivity, createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}
	
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				mInfo = (RecentNeedResult) object;
				mRecentNeedsList = mInfo.getmList();
				// The response may arrive after the fragment is detached or after onDestroy has
				// nulled the map, so drawing is skipped in those cases while the list is still
				// kept.
				if(!isDetached() && mBaiduMap != null){
					setMap();
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(!isDetached()){
					// Any queued NET_SUCCESS message is removed before one is sent, so only one is
					// pending.
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);//加载失败
				}
			}
		};
	}
	
	@Override
	public void onGetPoiDetailResult(PoiDetailResult arg0) {
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result or RESULT_NOT_FOUND shows the not-found toast; error codes other than the
		// two handled below fall through silently.
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			SmartToast.makeText(mActivity, R.string.area_search_erro,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// The map is cleared so the overlay replaces existing markers, and the overlay becomes
			// the marker click listener so taps reach onPoiClick.
			mBaiduMap.clear();
			PoiOverlay overlay = new MyPoiOverlay(mBaiduMap);
			mBaiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result);
			overlay.addToMap();
			overlay.zoomToSpan();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			// 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
			String strInfo = "在";
			// Each suggested city is followed by a comma, so cities A and B produce "在A,B,找到结果".
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			Toast.makeText(mActivity, strInfo, Toast.LENGTH_LONG).show();
			return;
		}
	}

	private class MyPoiOverlay extends PoiOverlay {
		public MyPoiOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public boolean onPoiClick(int index) {
			super.onPoiClick(index);
			// The index is the one PoiOverlay passes for the tapped marker, looked up in the same
			// result the overlay was built from.
			PoiInfo poi = getPoiResult().getAllPoi().get(index);
			SmartToast.makeText_2(mActivity, poi.name,Toast.LENGTH_SHORT).show();
			// The detail result arrives in onGetPoiDetailResult.
			mPoiSearch.searchPoiDetail((new PoiDetailSearchOption())
					.poiUid(poi.uid));
			return true;
		}
	}


	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result){
		if (result != null) {
			SearchResult.ERRORNO error = result.error;
			SearchResult.ERRORNO normo = SearchResult.ERRORNO.NO_ERROR;
		}
		try {
			// The city from the reverse geocode selects where the "餐厅" keyword is searched, five
			// results per page; a null city searches "上海" instead.
			mCity = result.getAddressDetail().city;
			if (mCity != null) {
				mPoiSearch.searchInCity((new PoiCitySearchOption()).city(mCity)
						.keyword("餐厅").pageCapacity(5));
			} else {
				mPoiSearch
				.searchInCity((new PoiCitySearchOption())
						.city("上海").keyword("餐厅").pageCapacity(5));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null || mMapView == null)
			return;
		// Direction is fixed at 100; accuracy uses the fix radius.
		mStartLocationData = new MyLocationData.Builder()
		.accuracy(location.getRadius())
		.direction(100)
		.latitude(location.getLatitude())
		.longitude(location.getLongitude()).build();
		mBaiduMap.setMyLocationData(mStartLocationData);
		// Only the first fix after start or after a gps tap sets zoom 10 and animates to the
		// position; later fixes move only the location dot.
		if (isFirstLoc) {
			isFirstLoc = false;
			LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(10));
			mBaiduMap.animateMapStatus(u);
		}
		// The parts title draws markers from the intent data; any other title (repair, delivery,
		// driver) fetches points from the server first. mTitle must not be null here.
		if (!mTitle.equalsIgnoreCase(getResources().getString(R.string.parts))) {
				requestData();
		}else{
			setMap();
		}
	}
	
	private void setMap(){
		// 标记图标
		mBaiduMap.clear();
		if(mDescriptor != null){
			mDescriptor.recycle();
		}
		mDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
     // 构建MarkerOption，用于在地图上添加Marker   
		ArrayList<LatLng> list = new ArrayList<LatLng>();
		if(mRecentNeedsList != null){
			int size = mRecentNeedsList.size();
			LatLng latLng ;
			for (int i = 0; i < size; i++) {
				// Each marker gets a Bundle holding its index i, which the click listeners use to
				// find the matching list entry; list.get(i) is the point just added, because list
				// grows in step with i.
				latLng = new LatLng(mRecentNeedsList.get(i).getmMap().getLatitude(), mRecentNeedsList.get(i).getmMap().getLongitude());
				Bundle bundle = new Bundle();  
		        bundle.putInt("position", i);  
						list.add(latLng);
						mBaiduMap.addOverlay(new MarkerOptions().position(list.get(i)).icon(mDescriptor).zIndex(7)).setExtraInfo(bundle);
			}
			// Centering at zoom 13 on the first point happens only for server results; intent
			// markers keep the current view.
			if(list.size()>0){
				MapStatus mapStatus = new MapStatus.Builder().target(list.get(0)).zoom(13).build();
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
			}
		}else{
			int size = mList.getmArrayList().size();
			LatLng latLng ;
			for (int i = 0; i < size; i++) {
				latLng = new LatLng(mList.getmArrayList().get(i).getLatitude(), mList.getmArrayList().get(i).getLongitude());
				Bundle bundle = new Bundle();  
		        bundle.putInt("position", i);  
				list.add(latLng);
				mBaiduMap.addOverlay(new MarkerOptions().position(list.get(i)).icon(mDescriptor).zIndex(7)).setExtraInfo(bundle); 
			}
		}
		if(mRecentNeedsList != null){
			// Server member popups open MemberDetailActivity with the title and the member's id as
			// service_id.
			mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(final Marker arg0) {
					Button button = new Button(mActivity);
					button.setBackgroundResource(R.drawable.popup);
					String name = mRecentNeedsList.get(arg0.getExtraInfo().getInt("position")).getmTrueName();
					String ID = mRecentNeedsList.get(arg0.getExtraInfo().getInt("position")).getmId();
					button.setText("姓名:"+name+"\n"+"ID:"+ID);
					double latitude = arg0.getPosition().latitude;  	
					double longitude = arg0.getPosition().longitude;  	
					InfoWindow.OnInfoWindowClickListener listener = null;  
					listener = new InfoWindow.OnInfoWindowClickListener() {  
						@Override
						public void onInfoWindowClick() {   
							Intent intent = new Intent();
							intent.setClass(getActivity(), MemberDetailActivity.class);
							intent.putExtra(IntentBundleKey.REGISTER_TYPE,mTitle);
							intent.putExtra("service_id", mRecentNeedsList.get(arg0.getExtraInfo().getInt("position")).getmId());
							startActivity(intent);
							mBaiduMap.hideInfoWindow(); }                  
					};                     
					// The popup is drawn 0.0004 degrees north and 0.00005 degrees east of the
					// marker so it sits above the pin.
					LatLng ll = new LatLng(latitude + 0.0004, longitude+0.00005);
					// 为弹出的InfoWindow添加点击事件   
					infoWindow = new InfoWindow(button, ll, listener);  
					mBaiduMap.showInfoWindow(infoWindow);
					return true;       
				}   
		    });
		}
		// When both lists are non-null this listener is installed after the member one.
		if(mPartsTemp != null){
			mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(final Marker arg0) {
					Button button = new Button(mActivity);
					button.setBackgroundResource(R.drawable.popup);
					// The position index must be within mPartsTemp, so the store list must line up
					// one to one with mList's coordinates.
					String name = mPartsTemp.get(arg0.getExtraInfo().getInt("position")).getmName();
					String ID = mPartsTemp.get(arg0.getExtraInfo().getInt("position")).getmId();
					button.setText("店铺:"+name+"\n"+"ID:"+ID);
					double latitude = arg0.getPosition().latitude;  	
					double longitude = arg0.getPosition().longitude;  	
					InfoWindow.OnInfoWindowClickListener listener = null;  
					listener = new InfoWindow.OnInfoWindowClickListener() {  
						@Override
						public void onInfoWindowClick() {   
							Intent intent = new Intent();
							intent.setClass(getActivity(), StoreDetaiActivity.class);
							intent.putExtra("store_id", mPartsTemp.get(arg0.getExtraInfo().getInt("position")).getmId());
							startActivity(intent);
							mBaiduMap.hideInfoWindow(); }                  
					};                     
					// Store popups use a larger offset, 0.0007 degrees north and 0.00007 degrees
					// east of the marker.
					LatLng ll = new LatLng(latitude + 0.0007, longitude+0.00007);
					// 为弹出的InfoWindow添加点击事件   
					infoWindow = new InfoWindow(button, ll, listener);  
					mBaiduMap.showInfoWindow(infoWindow);
					// Returns false here, while the member listener returns true after showing its
					// popup.
					return false;     
				}
		    });
		}
	}

	@Override
	public void onPause() {
		// mMapView is set in initView during onViewCreated, so these forwards rely on the view
		// having been created.
		mMapView.onPause();
		super.onPause();
	}
	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}
}
