/*
 * Mutable record of one order's details as shown for an order message. It holds receiver and store
 * data, a summary of one goods item, the order number, times and amounts, and the full list of
 * goods lines.
 */
package com.obvevex.jiqimall.bean;

import java.util.List;

/** 订单消息的订单详情 (Order getOrderInfo) */
public class OrderMessge {
	private String order_state;
	private String reciver_name;
	private String phone;
	private String address;
	private String store_name;
	/**
	 * The goods_* fields describe a single item. Orders with more than one item list them all in
	 * omdList.
	 */
	private String goods_name;
	private String goods_price;
	private String goods_num;
	private String goods_image;
	/**
	 * goods_type is text, so compare it with equals.
	 */
	private String goods_type;
	private String order_sn;
	/**
	 * The three time fields are text exactly as received.
	 */
	private String add_time;
	private String payment_time;
	private String finnshed_time;
	/**
	 * shipping_fee and order_amount are text, so parse them before any arithmetic. For example, a
	 * fee of "10" and items of "90" give 100.
	 */
	private String shipping_fee;
	private String order_amount;
	/**
	 * omdList stays null until setOmdList is called, so check for null before iterating it.
	 */
	private List<OrderMDGood> omdList;

	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}

	public String getReciver_name() {
		return reciver_name;
	}

	public void setReciver_name(String reciver_name) {
		this.reciver_name = reciver_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}

	public String getGoods_image() {
		return goods_image;
	}

	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getPayment_time() {
		return payment_time;
	}

	public void setPayment_time(String payment_time) {
		this.payment_time = payment_time;
	}

	public String getFinnshed_time() {
		return finnshed_time;
	}

	public void setFinnshed_time(String finnshed_time) {
		this.finnshed_time = finnshed_time;
	}

	public String getShipping_fee() {
		return shipping_fee;
	}

	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it change this object.
	 */
	public List<OrderMDGood> getOmdList() {
		return omdList;
	}

	/**
	 * Keeps a reference to the list that is passed in, so later changes made by the caller show up
	 * here.
	 */
	public void setOmdList(List<OrderMDGood> omdList) {
		this.omdList = omdList;
	}
}
