package com.obvevex.jiqimall.bean;

import java.io.Serializable;

/**
 * A member chosen in the people picker (SelPoepleActivity), handed back as the "obj" extra.
 */
public class UserDemo implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String name;
	public String phone;
}
