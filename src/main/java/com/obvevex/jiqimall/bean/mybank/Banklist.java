/*
 * Serializable holder shared by bank cards and withdrawal records; type tells which, and fields
 * that belong only to the other kind are left unset, 0 or null.
 */
package com.obvevex.jiqimall.bean.mybank;

import java.io.Serializable;

/**
 * A bank card (type 1, memberBank) or a withdrawal record (type 2, cashLog); bank_name and bank_logo are the
 * 1-based bank index. Passed to the bill details as "INFO".
 */
public class Banklist implements Serializable {
	/**
	 * Kept fixed so an instance passed between screens as INFO deserializes while the fields stay
	 * the same.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Being 1-based, a bank index of 0 means never set; to read a 0-based table subtract one, so
	 * bank_name 3 selects entry 2.
	 */
	private int bank_name, bank_logo, type, isdefault, state;
	/**
	 * Money and times stay as text, such as money "100.00", so sums need parsing first.
	 */
	private String card_id, card_name, bank_id, money, add_time, payment_time;

	public int getBank_name() {
		return bank_name;
	}

	public void setBank_name(int bank_name) {
		this.bank_name = bank_name;
	}

	public int getBank_logo() {
		return bank_logo;
	}

	public void setBank_logo(int bank_logo) {
		this.bank_logo = bank_logo;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(int isdefault) {
		this.isdefault = isdefault;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public String getCard_name() {
		return card_name;
	}

	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}

	public String getBank_id() {
		return bank_id;
	}

	public void setBank_id(String bank_id) {
		this.bank_id = bank_id;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setPayment_time(String payment_time) {
		this.payment_time = payment_time;
	}
}
