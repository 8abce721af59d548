/*
 * Shared constants: two network outcome codes, a zero code, a SUCCESS value of 200 and the "data"
 * key name.
 */
package com.obvevex.jiqimall.net;

public class ResultCode {

	public static final int NET_SUCCESS = 0x0111;
	public static final int NET_FAIL = 0x0112;
	public static final int CODE_0 = 0x0000;
	public static final int SUCCESS = 200;
	public static final String DATA = "data";

}
