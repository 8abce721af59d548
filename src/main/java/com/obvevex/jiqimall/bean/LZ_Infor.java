/*
 * Holds one record as public fields with no accessors, and it is Serializable with its
 * serialVersionUID fixed at 1.
 */
package com.obvevex.jiqimall.bean;

import java.io.Serializable;

public class LZ_Infor implements Serializable {

	private static final long serialVersionUID = 1L;
	public String img_head;
	public String member_name;
	public String peopleName;
	public String time;
	public int status;
	public String statusName;
	public String num;

}
