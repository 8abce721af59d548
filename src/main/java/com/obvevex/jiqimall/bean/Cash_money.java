/*
 * Plain holder for one income entry: title, amount and time kept as text, plus an int type code
 * that defaults to 0 when unset.
 */
package com.obvevex.jiqimall.bean;

public class Cash_money {

	private String income_title;
	private String income_predeposit;
	private String add_time;
	private int income_type;

	public String getIncome_title() {
		return income_title;
	}

	public void setIncome_title(String income_title) {
		this.income_title = income_title;
	}

	public String getIncome_predeposit() {
		return income_predeposit;
	}

	public void setIncome_predeposit(String income_predeposit) {
		this.income_predeposit = income_predeposit;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public int getIncome_type() {
		return income_type;
	}

	public void setIncome_type(int income_type) {
		this.income_type = income_type;
	}

	@Override
	public String toString() {
		// Unset String fields print as null, and income_type prints as a number.
		return "Cash_money [income_title=" + income_title
				+ ", income_predeposit=" + income_predeposit + ", add_time="
				+ add_time + ", income_type=" + income_type + "]";
	}

}
