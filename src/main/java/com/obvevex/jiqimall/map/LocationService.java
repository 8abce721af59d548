/*
 * Tracks the device with the Baidu location client and reports the latest coordinates for the
 * logged-in member to the server. onCreate configures and starts the client. Each fix reaches
 * MyLocationListener, which caches latitude and longitude, saves them to preferences and uploads
 * them when a stored user has a positive id. Start commands with the actions "login" and
 * "exit_login" set mId and upload either the cached position or zeros, and onDestroy uploads zeros
 * before it stops the client. mLatitude also serves as the sign that a fix has arrived, so
 * login-driven uploads wait until one does.
 */
package com.obvevex.jiqimall.map;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obvevex.jiqimall.bean.Coordinate;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.logic.OnLoginManager;
import com.obvevex.jiqimall.bizz.parser.NeedsParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

import org.apache.http.util.TextUtils;

public class LocationService extends Service implements
		OnLoginManager.LoginCallBack {
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	/**
	 * Last fix as text; both stay null until the first non-null location arrives.
	 */
	private String mLongitude, mLatitude;
	/**
	 * Member id taken from start intents; 0 means uploads fall back to the stored user's id.
	 */
	private int mId;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// 定位初始化
				mLocationClient.registerLocationListener(myListener);
				mLocationClient.start();
				mLocationClient.requestLocation();
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mLocationClient = new LocationClient(this);
		initLocationOption();
		mLocationClient.registerLocationListener(myListener);
		mLocationClient.start();
	}

	/**
	 * 定位参数初始化
	 * */

	private void initLocationOption() {

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setCoorType("bd09ll");// 可选，默认gcj02，设置返回的定位结果坐标系
		// 10 * 60 * 1000 = 600000 ms, so a new fix is requested every ten minutes.
		option.setScanSpan(10 * 60 * 1000);// 可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
		option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
		option.setOpenGps(false);// 可选，默认false,设置是否使用gps
		option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
		mLocationClient.setLocOption(option);
	}

	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix shows a failure toast and leaves the cached coordinates and preferences
			// unchanged.
			if (location == null) {
				SmartToast.makeText_2(LocationService.this, "定位失败", 1).show();
			} else {
				mLatitude = String.valueOf(location.getLatitude());
				mLongitude = String.valueOf(location.getLongitude());
				SharePreferenceUtils.getInstance(LocationService.this).saveCoordinate(new Coordinate(mLongitude, mLatitude));
				// The fix is saved locally even when no one is logged in; only the upload depends
				// on authLogin.
				if (authLogin()) {
					sendLocation();// 花费流量，上传地址
				}
			}
		}
	}

	private void sendLocation() {
		// Parameters are added as prefix-then-value pairs, here lng, lat and member_id in that
		// order.
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Member&a=setMap");
		url.setmGetParamPrefix("lng");
		url.setmGetParamValus(mLongitude + "");
		url.setmGetParamPrefix("lat");
		url.setmGetParamValus(mLatitude + "");
		url.setmGetParamPrefix("member_id");
		if (mId != 0) {
			url.setmGetParamValus(mId + "");
		} else {
			url.setmGetParamValus(SharePreferenceUtils.getInstance(this)
					.getUser().getId() + "");
		}

		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setmParserClassName(NeedsParser.class.getName());
		RequestManager.getRequestData(this, creatSuccessListener(),
				creatErrorListener(), param);
	}

	/**
	 * Same request as sendLocation, but lng and lat are both "0"; it is sent on logout and when
	 * the service is destroyed.
	 */
	private void sendEmptyLocation() {
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Member&a=setMap");
		url.setmGetParamPrefix("lng");
		url.setmGetParamValus("0");
		url.setmGetParamPrefix("lat");
		url.setmGetParamValus("0");
		url.setmGetParamPrefix("member_id");
		if (mId != 0) {
			url.setmGetParamValus(mId + "");
		} else {
			url.setmGetParamValus(SharePreferenceUtils.getInstance(this)
					.getUser().getId() + "");
		}
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setmParserClassName(NeedsParser.class.getName());
		RequestManager.getRequestData(this, creatSuccessListener(),
				creatErrorListener(), param);
	}

	/**
	 * The server reply goes through NeedsParser and is then ignored here.
	 */
	private Response.Listener<Object> creatSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
			}
		};

	}

	private Response.ErrorListener creatErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
			}
		};
	}

	/**
	 * @return false if not logged in
	 * */
	private boolean authLogin() {
		// Logged in means a stored user exists and its id is greater than 0; an id of 0 or below
		// counts as logged out.
		User user = SharePreferenceUtils.getInstance(this).getUser();
		if (null != user) {
			int id = user.getId();
			if (id > 0) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Zeros are sent before the client stops if a member id came from an intent or a user is
		// stored.
		if (mId != 0 || SharePreferenceUtils.getInstance(this).getUser() != null) {
			sendEmptyLocation();
		}
		mLocationClient.unRegisterLocationListener(myListener);
		mLocationClient.stop();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String action = intent.getAction();
			if ("login".equals(action)) {
				// Without a cached latitude the login action does nothing, and mId is not updated
				// either.
				if (!TextUtils.isEmpty(mLatitude)) {
					mId = intent.getIntExtra("id", 0);
					sendLocation();
				}
			} else if ("exit_login".equals(action)) {
				// Logout records the id from the intent, default 0, and clears the server-side
				// position at once.
				mId = intent.getIntExtra("id", 0);
				sendEmptyLocation();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onSuccess() {
		// Login callback: it uploads only if a fix has already been cached.
		if (!TextUtils.isEmpty(mLatitude)) {
			sendLocation();
		}
	}
}
