/*
 * Serializable holder for one free-freight rule: a description and the threshold price as a float,
 * with no logic of its own.
 */
package com.obvevex.jiqimall.bean.discount;

import java.io.Serializable;

/**
 * 满额包邮: a store's free-freight rule.
 */
public class FreeFreight implements Serializable {
	/**
	 * Kept fixed so serialized copies stay readable while the fields keep their types.
	 */
	private static final long serialVersionUID = 1L;
	private String desc;
	private float free_price;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFree_price(float free_price) {
		this.free_price = free_price;
	}
}
