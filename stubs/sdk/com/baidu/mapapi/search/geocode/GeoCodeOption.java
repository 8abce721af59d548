/* Stand-in for the Baidu map search SDK (an online service, not served by the registry): the address to look up. */
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
	String mCity, mAddress;

	public GeoCodeOption city(String city) {
		mCity = city;
		return this;
	}

	public GeoCodeOption address(String address) {
		mAddress = address;
		return this;
	}
}
