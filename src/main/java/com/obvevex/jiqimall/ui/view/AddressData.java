package com.obvevex.jiqimall.ui.view;

/**
 * 滚轮数据: the wheels' choices (a range is left wheel + CITIES[0] + right wheel).
 */
public class AddressData {

	/** 兑换日 */
	public static final String[] PROVINCES = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	public static final String[] CITIES = { "至" };

	/** 兑换时间点 */
	public static final String[] TIMES = { "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00",
			"14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00" };

	/** 年收入 (元) */
	public static final String[] INCOME = { "10000", "30000", "50000", "80000", "100000", "200000", "500000" };

	/** 年龄 */
	public static final String[] AGE = { "18", "20", "25", "30", "35", "40", "45", "50", "55", "60" };
}
