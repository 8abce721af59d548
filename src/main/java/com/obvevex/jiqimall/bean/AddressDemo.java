/*
 * Mutable, Serializable shipping-address record that keeps both the region names and the ids of
 * the three region levels. Because it is Serializable, it can be written whole, for example as an
 * Intent extra.
 */
package com.obvevex.jiqimall.bean;

import java.io.Serializable;

/**
 * 收货地址：mArea 为 "省-市-区"，mStatus 1 为默认地址
 */
public class AddressDemo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps earlier serialized copies readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String phone;
	/**
	 * The three names are joined with '-' in the same order as province_Id, city_Id and county_Id.
	 * Splitting "P-C-D" on '-' gives three parts that line up with those ids.
	 */
	private String area;
	private String address;
	/**
	 * The region ids are strings, so compare them with equals rather than ==.
	 */
	private String province_Id;
	private String city_Id;
	private String county_Id;
	/**
	 * Any value other than 1, including the unset default 0, means the address is not the default.
	 */
	private int status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getProvince_Id() {
		return province_Id;
	}

	public void setProvince_Id(String province_Id) {
		this.province_Id = province_Id;
	}

	public String getCity_Id() {
		return city_Id;
	}

	public void setCity_Id(String city_Id) {
		this.city_Id = city_Id;
	}

	public String getCounty_Id() {
		return county_Id;
	}

	public void setCounty_Id(String county_Id) {
		this.county_Id = county_Id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
