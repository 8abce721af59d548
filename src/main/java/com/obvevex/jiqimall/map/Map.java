/*
 * Holds one latitude and longitude pair as a Serializable value so it can travel inside an Intent
 * between screens.
 */
package com.obvevex.jiqimall.map;

import java.io.Serializable;

/**
 * 地图上的一个点（百度 bd09ll 坐标），列表页传给地图页 @see com.obvevex.jiqimall.bean.MyList
 */
public class Map implements Serializable {
	private static final long serialVersionUID = 1L;
	private double latitude;
	private double longitude;

	public Map() {
	}

	/** x = 经度, y = 纬度 (store_x / store_y) */
	public Map(double longitude, double latitude) {
		// Longitude is the first argument: new Map(116.4, 39.9) sets longitude 116.4 and latitude
		// 39.9.
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
