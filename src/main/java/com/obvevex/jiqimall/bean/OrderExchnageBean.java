/*
 * Mutable, Serializable record of one exchange order. It carries the store name, order ids, state,
 * type, times, shipping fee and one goods line, so it can be passed whole between screens.
 */
package com.obvevex.jiqimall.bean;

import java.io.Serializable;

/**
 * One coin-exchange order (orderEx/orderList) with its first goods line; passed to the detail screens as "obj".
 */
public class OrderExchnageBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized copies compatible across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field is a String, and String is Serializable, so the object can be written whole.
	 * Adding a field whose type is not Serializable would make writing it throw
	 * NotSerializableException, unless that field is marked transient.
	 */
	private String stroeName, orderid, ordernumber, state, state_desc, order_type;
	/**
	 * The time fields and shipping_fee are kept as text. Parse shipping_fee before adding it to
	 * payprice; for example, "5" and "95.00" give 100.00.
	 */
	private String add_time, payment_time, finnshed_time, shipping_fee;
	/**
	 * number and price describe the single goods line held here. payprice is kept separately as
	 * text.
	 */
	private String goodName, goodImage, number, price, payprice;

	public String getStroeName() {
		return stroeName;
	}

	public void setStroeName(String stroeName) {
		this.stroeName = stroeName;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getOrdernumber() {
		return ordernumber;
	}

	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setState_desc(String state_desc) {
		this.state_desc = state_desc;
	}

	/**
	 * The order type is text, so compare it with equals.
	 */
	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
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

	public String getGoodName() {
		return goodName;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public String getGoodImage() {
		return goodImage;
	}

	public void setGoodImage(String goodImage) {
		this.goodImage = goodImage;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPayprice() {
		return payprice;
	}

	public void setPayprice(String payprice) {
		this.payprice = payprice;
	}
}
