/*
 * Mutable record of one goods line inside an order message. OrderMessge holds a list of these in
 * omdList.
 */
package com.obvevex.jiqimall.bean;

/** 订单消息里的一件商品 */
public class OrderMDGood {
	private String name;
	/**
	 * The price and quantity are text. A line total needs both parsed; for example, "2.50" and "3"
	 * give 7.50.
	 */
	private String price;
	private String num;
	private String image;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
