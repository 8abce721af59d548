/*
 * Serializable record of one exchange entry. Its id, uid, name, position, phone, time and contact
 * are public String fields with accessors, and status is a public int. A separate address with its
 * own x and y strings is kept private. toString prints every field for logging.
 */
package com.obvevex.jiqimall.bean;

import java.io.Serializable;

public class DHD_Info implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Public fields can be assigned directly, bypassing the setters. The setters add no checks, so
	 * both paths leave the same state. status defaults to 0 when unset.
	 */
	public int status;
	public String exchange_adid;
	public String exchange_uid;
	public String exchange_adname;
	/**
	 * Holds a position as one string, while address_x and address_y hold a position as two
	 * separate strings. Nothing in this class keeps the two in step.
	 */
	public String exchange_adxy;
	public String exchange_adphone;
	public String exchange_addatatime;
	public String exchange_contacts;
	private String address;
	private String address_x;
	private String address_y;
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAddress_x() {
		return address_x;
	}
	public void setAddress_x(String address_x) {
		this.address_x = address_x;
	}
	public String getAddress_y() {
		return address_y;
	}
	public void setAddress_y(String address_y) {
		this.address_y = address_y;
	}
	public String getExchange_adid() {
		return exchange_adid;
	}
	public void setExchange_adid(String exchange_adid) {
		this.exchange_adid = exchange_adid;
	}
	public String getExchange_uid() {
		return exchange_uid;
	}
	public void setExchange_uid(String exchange_uid) {
		this.exchange_uid = exchange_uid;
	}
	public String getExchange_adname() {
		return exchange_adname;
	}
	public void setExchange_adname(String exchange_adname) {
		this.exchange_adname = exchange_adname;
	}
	public String getExchange_adxy() {
		return exchange_adxy;
	}
	public void setExchange_adxy(String exchange_adxy) {
		this.exchange_adxy = exchange_adxy;
	}
	public String getExchange_adphone() {
		return exchange_adphone;
	}
	public void setExchange_adphone(String exchange_adphone) {
		this.exchange_adphone = exchange_adphone;
	}
	public String getExchange_addatatime() {
		return exchange_addatatime;
	}
	public void setExchange_addatatime(String exchange_addatatime) {
		this.exchange_addatatime = exchange_addatatime;
	}
	public String getExchange_contacts() {
		return exchange_contacts;
	}
	public void setExchange_contacts(String exchange_contacts) {
		this.exchange_contacts = exchange_contacts;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * Static accessor for the serialization id, which always returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		// Unset String fields print as null, and status prints as a number.
		return "DHD_Info [status=" + status + ", exchange_adid="
				+ exchange_adid + ", exchange_uid=" + exchange_uid
				+ ", exchange_adname=" + exchange_adname + ", exchange_adxy="
				+ exchange_adxy + ", exchange_adphone=" + exchange_adphone
				+ ", exchange_addatatime=" + exchange_addatatime
				+ ", exchange_contacts=" + exchange_contacts + ", address="
				+ address + ", address_x=" + address_x + ", address_y="
				+ address_y + "]";
	}
	
}
