/* Stand-in for the Baidu map SDK (a renderer, not served by the registry): a named place of the base map, handed to OnMapClickListener.onMapPoiClick. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {
	private final String mName;
	private final LatLng mPosition;

	MapPoi(String name, LatLng position) {
		mName = name;
		mPosition = position;
	}

	public String getName() {
		return mName;
	}

	public LatLng getPosition() {
		return mPosition;
	}
}
