/*
 * Stand-in for the Baidu map search SDK (an online service, not served by the registry): with no address data here, every address is answered with the
 * device's own location (system properties baidu.lat / baidu.lng, as LocationClient reports), on the main thread.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
	private OnGetGeoCoderResultListener mListener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		mListener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		final GeoCodeResult r = new GeoCodeResult();
		r.error = SearchResult.ERRORNO.NO_ERROR;
		r.mLocation = new LatLng(Double.parseDouble(System.getProperty("baidu.lat", "31.2304")),
				Double.parseDouble(System.getProperty("baidu.lng", "121.4737")));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null)
					mListener.onGetGeoCodeResult(r);
			}
		});
		return true;
	}

	public void destroy() {
		mListener = null;
	}
}
