/*
 * Serializable bean carrying ad, contact, store and business values as plain String fields plus
 * one list of goods. Each field has a getter and setter that store or return it with no validation
 * or conversion. toString prints every field, so a whole instance can be logged in one call.
 */
package com.obvevex.jiqimall.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Agent implements Serializable {

	/**
	 * Fixed at 1L, so a serialized instance stays readable after compatible field changes.
	 * Changing this value makes previously serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String ad_id;
	private String ad_type;
	private String settlement;
	private String addtime;
	/**
	 * This is the only non-String field. The setter keeps the caller's list and the getter returns
	 * that same reference. So edits a caller makes to that list after setGoods, or to the list
	 * returned by getGoods, change this object's state.
	 */
	private ArrayList<String> goods;
	/**
	 * Prices, counts, amounts and states are all held as text, so any arithmetic or numeric
	 * ordering needs parsing first. Compared as strings, "10" sorts before "9" because '1'
	 * precedes '9'.
	 */
	private String ad_price;
	private String ad_state;
	private String ad_yb;
	private String ad_useyb;
	private String business_sphere;
	private String area_info;
	// 负责人
	private String contacts_name;
	private String contacts_phone;
	private String contacts_email;
	// 商家
	private String ad_name;
	private String store_address;
	// 成交
	private String ad_goods_amount;
	private String ad_cash_amount;
	private String ad_first_release;
	private String ad_last_release;

	/**
	 * A second group of business and store values. add_time here is a separate field from addtime
	 * above, and each one is set and read only through its own accessor pair.
	 */
	private String business_id;
	private String business_code;
	private String business_state;
	private String add_time;
	private String store_id;
	private String store_name;
	private String store_label;
	private String store_tel;
	private String ad_count;

	public String getAd_id() {
		return ad_id;
	}

	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}

	public String getAd_type() {
		return ad_type;
	}

	public void setAd_type(String ad_type) {
		this.ad_type = ad_type;
	}

	public String getSettlement() {
		return settlement;
	}

	public void setSettlement(String settlement) {
		this.settlement = settlement;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public ArrayList<String> getGoods() {
		return goods;
	}

	public void setGoods(ArrayList<String> goods) {
		this.goods = goods;
	}

	public String getAd_price() {
		return ad_price;
	}

	public void setAd_price(String ad_price) {
		this.ad_price = ad_price;
	}

	public String getAd_state() {
		return ad_state;
	}

	public void setAd_state(String ad_state) {
		this.ad_state = ad_state;
	}

	public String getAd_yb() {
		return ad_yb;
	}

	public void setAd_yb(String ad_yb) {
		this.ad_yb = ad_yb;
	}

	public String getAd_useyb() {
		return ad_useyb;
	}

	public void setAd_useyb(String ad_useyb) {
		this.ad_useyb = ad_useyb;
	}

	public String getBusiness_sphere() {
		return business_sphere;
	}

	public void setBusiness_sphere(String business_sphere) {
		this.business_sphere = business_sphere;
	}

	public String getArea_info() {
		return area_info;
	}

	public void setArea_info(String area_info) {
		this.area_info = area_info;
	}

	public String getContacts_name() {
		return contacts_name;
	}

	public void setContacts_name(String contacts_name) {
		this.contacts_name = contacts_name;
	}

	public String getContacts_phone() {
		return contacts_phone;
	}

	public void setContacts_phone(String contacts_phone) {
		this.contacts_phone = contacts_phone;
	}

	public String getContacts_email() {
		return contacts_email;
	}

	public void setContacts_email(String contacts_email) {
		this.contacts_email = contacts_email;
	}

	public String getAd_name() {
		return ad_name;
	}

	public void setAd_name(String ad_name) {
		this.ad_name = ad_name;
	}

	public String getStore_address() {
		return store_address;
	}

	public void setStore_address(String store_address) {
		this.store_address = store_address;
	}

	public String getAd_goods_amount() {
		return ad_goods_amount;
	}

	public void setAd_goods_amount(String ad_goods_amount) {
		this.ad_goods_amount = ad_goods_amount;
	}

	public String getAd_cash_amount() {
		return ad_cash_amount;
	}

	public void setAd_cash_amount(String ad_cash_amount) {
		this.ad_cash_amount = ad_cash_amount;
	}

	public String getAd_first_release() {
		return ad_first_release;
	}

	public void setAd_first_release(String ad_first_release) {
		this.ad_first_release = ad_first_release;
	}

	public String getAd_last_release() {
		return ad_last_release;
	}

	public void setAd_last_release(String ad_last_release) {
		this.ad_last_release = ad_last_release;
	}

	public String getBusiness_id() {
		return business_id;
	}

	public void setBusiness_id(String business_id) {
		this.business_id = business_id;
	}

	public String getBusiness_code() {
		return business_code;
	}

	public void setBusiness_code(String business_code) {
		this.business_code = business_code;
	}

	public String getBusiness_state() {
		return business_state;
	}

	public void setBusiness_state(String business_state) {
		this.business_state = business_state;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getStore_label() {
		return store_label;
	}

	public void setStore_label(String store_label) {
		this.store_label = store_label;
	}

	public String getStore_tel() {
		return store_tel;
	}

	public void setStore_tel(String store_tel) {
		this.store_tel = store_tel;
	}

	public String getAd_count() {
		return ad_count;
	}

	public void setAd_count(String ad_count) {
		this.ad_count = ad_count;
	}

	@Override
	public String toString() {
		// Fields appear in a different order from their declarations. Unset fields print as null,
		// and a non-null goods list prints through ArrayList.toString, for example [a, b].
		return "Agent [business_id=" + business_id + ", business_code="
				+ business_code + ", business_state=" + business_state
				+ ", add_time=" + add_time + ", addtime=" + addtime
				+ ", store_id=" + store_id + ", store_name=" + store_name
				+ ", store_label=" + store_label + ", store_tel=" + store_tel
				+ ", store_address=" + store_address + ", ad_name=" + ad_name
				+ ", ad_count=" + ad_count + ", ad_goods_amount="
				+ ad_goods_amount + ", ad_cash_amount=" + ad_cash_amount
				+ ", ad_first_release=" + ad_first_release
				+ ", ad_last_release=" + ad_last_release + ", contacts_name="
				+ contacts_name + ", contacts_phone=" + contacts_phone
				+ ", contacts_email=" + contacts_email + ", area_info="
				+ area_info + ", business_sphere=" + business_sphere
				+ ", ad_price=" + ad_price + ", ad_state=" + ad_state
				+ ", ad_yb=" + ad_yb + ", ad_useyb=" + ad_useyb + ", ad_type="
				+ ad_type + ", ad_id=" + ad_id + ", goods=" + goods
				+ ", settlement=" + settlement + "]";
	}

}
