/* Stand-in for the Baidu map SDK (a renderer, not served by the registry): a view shown over the map; a click on it goes to its listener. */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	final View mView;

	public InfoWindow(View view, LatLng position, final OnInfoWindowClickListener listener) {
		mView = view;
		if (listener != null)
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onInfoWindowClick();
				}
			});
	}
}
