/*
 * Serializable holder for one spend-and-get rule: a description, the price to reach and the
 * discount, both floats; nothing here compares or applies them.
 */
package com.obvevex.jiqimall.bean.discount;

import java.io.Serializable;

/**
 * 满送: a store's "spend price, get discount off" rule.
 */
public class ManSongRule implements Serializable {
	private static final long serialVersionUID = 1L;
	private String desc;
	private float price;
	private float discount;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}
}
