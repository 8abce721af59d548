/* Stand-in for the Baidu map search SDK (an online service, not served by the registry): the location of an address. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
	LatLng mLocation;

	public LatLng getLocation() {
		return mLocation;
	}
}
