/*
 * Holds a longitude/latitude pair as two strings.
 */
package com.obvevex.jiqimall.bean;

/**
 * 经纬度 (as strings), kept by SharePreferenceUtils.
 */
public class Coordinate {

	/**
	 * The two-argument constructor takes the longitude first. Both parameters are String, so
	 * passing them in the wrong order still compiles and silently swaps the axes.
	 */
	private String lng;
	private String lat;

	public Coordinate() {
	}

	public Coordinate(String lng, String lat) {
		this.lng = lng;
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}
}
