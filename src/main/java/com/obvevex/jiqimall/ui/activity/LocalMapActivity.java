/*
 * Lets the user pick one map coordinate and hands it back to the calling screen. A point can come
 * from a plain map tap, a tap on a map POI, a city-plus-address geocode search, or the device's
 * location fixes. Every source writes the shared lat and lon strings, so whichever arrives last
 * wins. location() builds a fresh LocationClient and GeoCoder, and must run before a search. The
 * save button returns the point as a "lon;lat" extra. The lifecycle methods forward to the
 * MapView, and onDestroy stops location and releases the geocoder.
 */
package com.obvevex.jiqimall.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.utility.SmartToast;

public class LocalMapActivity extends Activity implements OnGetGeoCoderResultListener{
	private ImageView header_left_icon,gps;
	private TextView header_title;
	private Button save;
	RadioGroup.OnCheckedChangeListener radioButtonListener;
	ImageView requestLocButton;
	BitmapDescriptor mCurrentMarker;
	/**
	 * Replaced on every call to location(); the previous instance is destroyed first.
	 */
	GeoCoder mSearch = null; // 搜索模块
	BaiduMap mBaiduMap = null;
	MapView mMapView = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	boolean isFirstLoc = true;// 是否首次定位
    /**
     * The chosen point as decimal strings. It stays null until a fix, tap or geocode result
     * arrives, and save refuses to finish while either value is null.
     */
    private String lat;
    private String lon;
	
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, so it is placed ahead of the layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_localmap);
		header_title = (TextView) findViewById(R.id.header_title);
		header_left_icon = (ImageView) findViewById(R.id.header_left_icon);
		gps 				= (ImageView) findViewById(R.id.gps);     // 定位按钮
		save  				= (Button)findViewById(R.id.save);
		header_title.setText("兑换点坐标选择");
		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		//放大地图
		MapStatusUpdate u = MapStatusUpdateFactory.zoomBy(5);
		mBaiduMap.animateMapStatus(u);
		
		//后退键
		header_left_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//定位
		gps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				location();
			}
		});
		//获取我当前所在的位置信息
		location();
		
        //保存
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (lat == null || lon == null) {
					SmartToast.showText(LocalMapActivity.this, "请先选择位置");
					return;
				}
				Bundle bundle = new Bundle();
				// Longitude comes first. For example, lon "116.4" and lat "39.9" give
				// "116.4;39.9".
				bundle.putString("lal", lon+";"+lat);
				setResult(RESULT_OK, new Intent().putExtras(bundle));
				finish();
			}
		});
		
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				// clear() removes all overlays, so only the newest marker remains on the map.
				mBaiduMap.clear();
                mBaiduMap.addOverlay(new MarkerOptions().position(poi.getPosition())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka))
                        );
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(poi.getPosition()));
                poi.getName();
                poi.getPosition();
                // A POI tap stores its position exactly like a plain map tap does.
                lat = poi.getPosition().latitude + "";
                lon = poi.getPosition().longitude + "";
				return false;
			}
			
			@Override
			public void onMapClick(LatLng point) {
				// Same steps as the POI case: one marker, center the map on the point, store the
				// coordinates.
				mBaiduMap.clear();
                mBaiduMap.addOverlay(new MarkerOptions().position(point)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka))
                        );
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
                lat = point.latitude+"";
                lon = point.longitude+"";
                Log.e("MAPLOG", lat +";"+lon);
			}
		});
	}
	
	/**
	 * Stops the old location client and destroys the old geocoder, then builds new ones. Pressing
	 * the gps button therefore restarts location from scratch.
	 */
	private void location() {
		if (mLocClient != null) {
			mLocClient.stop();
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		// 编码查询
		mSearch = GeoCoder.newInstance();
		// Geocode and reverse-geocode results are delivered to the two callbacks this activity
		// implements.
		mSearch.setOnGetGeoCodeResultListener(this);
		// Turns on the my-location layer that MyLocationListenner feeds with setMyLocationData.
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		mLocClient.setLocOption(option);
		mLocClient.start();
        // This second listener only copies each fix into lat/lon. Any fix that arrives later
        // replaces a point chosen by tapping or searching.
        mLocClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (null != location) {
					lat = location.getLatitude()+"";
					lon = location.getLongitude()+"";
					Log.e("MAPLOG", lat +";"+lon);
		        }
			}
		});
	}
		
	/**
	 * 地址搜索触发事件
	 * @param v
	 */
	public void SearchButtonProcess(View v) {
		// Only the view with id geocode triggers a search.
		if (v.getId() == R.id.geocode) {
			EditText editCity = (EditText) findViewById(R.id.city);
			EditText editGeoCodeKey = (EditText) findViewById(R.id.geocodekey);
			// Both the city and the address must be non-empty; otherwise only a toast is shown.
			if (editCity.getText().toString().equals("") || editGeoCodeKey.getText().toString().equals("")) {
				SmartToast.showText(this, "请填写正确的省、市、区、具体位置");
			}else{
			    // The search is asynchronous. The point arrives in onGetGeoCodeResult. mSearch
			    // exists because onCreate already called location().
			    mSearch.geocode(new GeoCodeOption().city(editCity.getText().toString()).address(editGeoCodeKey.getText().toString()));
			}
		}
	}
	
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// mLocClient and mSearch were created by location() in onCreate, so they are non-null
		// here. Stopping location before destroying the map keeps new fixes away from the map.
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		// With mMapView null, MyLocationListenner returns early for any fix that still arrives.
		mMapView = null;
		mSearch.destroy();
		super.onDestroy();
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// On a null result or an error, the previous marker and lat/lon are kept.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			SmartToast.showText(this, "抱歉，未能找到结果");
			return;
		}
		mBaiduMap.clear();
		mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));
		// The geocoded point becomes the selection that save returns.
		lat = result.getLocation().latitude+"";
        lon = result.getLocation().longitude+ "";
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			SmartToast.showText(this, "抱歉，未能找到结果");
			return;
		}
		// Only the marker and the map center change; lat and lon are left as they were.
		mBaiduMap.clear();
		mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));
	}
	
	LocationClient mLocClient;
	/**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
		@Override
        public void onReceiveLocation(BDLocation location) {
            // A fix can arrive after onDestroy has nulled mMapView; it is ignored then.
            if (location == null || mMapView == null){
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
                isFirstLoc = true;
            }
        }

		public void onReceivePoi(BDLocation poiLocation) {
		}
    }
}
