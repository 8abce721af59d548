/* Stand-in for the Baidu map SDK (a renderer, not served by the registry): the map of a MapView; keeps its centre, markers and
 * info window, and fires the map and marker listeners (the device's own location is not drawn). */
package com.baidu.mapapi.map;

import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap implements View.OnClickListener {
	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMyLocationClickListener {
		boolean onMyLocationClick();
	}

	private final MapView mView;
	private MapStatus mStatus = new MapStatus(new LatLng(39.915, 116.404), 12);
	private View mInfoWindow;
	private OnMapClickListener mMapClickListener;
	private OnMarkerClickListener mMarkerClickListener;

	BaiduMap(MapView view) {
		mView = view;
	}

	public Overlay addOverlay(OverlayOptions options) {
		MarkerOptions o = (MarkerOptions) options;
		final Marker marker = new Marker(o.mPosition);
		ImageView icon = new ImageView(mView.getContext());
		if (o.mIcon != null)
			icon.setImageResource(o.mIcon.mResId);
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMarkerClickListener != null)
					mMarkerClickListener.onMarkerClick(marker);
			}
		});
		mView.addView(icon);
		return marker;
	}

	public void clear() {
		mView.removeAllViews();
		mInfoWindow = null;
	}

	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		mInfoWindow = window.mView;
		mView.addView(mInfoWindow);
	}

	public void hideInfoWindow() {
		mView.removeView(mInfoWindow);
		mInfoWindow = null;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mStatus = update.applyTo(mStatus);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mMapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mMarkerClickListener = listener;
	}

	public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
	}

	/** A click on the map view is a map click at the map's centre. */
	@Override
	public void onClick(View v) {
		if (mMapClickListener != null)
			mMapClickListener.onMapClick(mStatus.target);
	}
}
