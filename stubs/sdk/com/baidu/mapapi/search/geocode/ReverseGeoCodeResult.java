/* Stand-in for the Baidu map search SDK (an online service, not served by the registry): the address of a location (the app asks for none; the type is its listener's parameter). */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	public static class AddressComponent {
		public String city;
	}

	LatLng mLocation;
	final AddressComponent mAddress = new AddressComponent();

	public LatLng getLocation() {
		return mLocation;
	}

	public AddressComponent getAddressDetail() {
		return mAddress;
	}
}
