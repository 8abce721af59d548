/*
 * Stand-in for PoiOverlay of Baidu's map demo code (outside code, not served by the registry): draws a PoiResult's places
 * as markers and turns a click on one into onPoiClick(its index).
 */
package com.baidu.mapapi.overlayutil;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.List;

public class PoiOverlay implements BaiduMap.OnMarkerClickListener {
	private final BaiduMap mMap;
	private PoiResult mResult;

	public PoiOverlay(BaiduMap map) {
		mMap = map;
	}

	public void setData(PoiResult result) {
		mResult = result;
	}

	public PoiResult getPoiResult() {
		return mResult;
	}

	public void addToMap() {
		List<PoiInfo> pois = mResult.getAllPoi();
		for (int i = 0; i < pois.size(); i++) {
			Bundle b = new Bundle();
			b.putInt("index", i);
			mMap.addOverlay(new MarkerOptions().position(pois.get(i).location)).setExtraInfo(b);
		}
	}

	public void zoomToSpan() {
		if (!mResult.getAllPoi().isEmpty())
			mMap.setMapStatus(MapStatusUpdateFactory.newLatLng(mResult.getAllPoi().get(0).location));
	}

	public boolean onPoiClick(int index) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return marker.getExtraInfo() != null && onPoiClick(marker.getExtraInfo().getInt("index"));
	}
}
