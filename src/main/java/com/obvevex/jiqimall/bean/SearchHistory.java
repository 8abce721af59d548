/*
 * Holds one stored search term and inherits its persistence behaviour from the dao Persistence
 * base class.
 */
package com.obvevex.jiqimall.bean;

import com.obvevex.jiqimall.dao.Persistence;

/**
 * 搜索历史: one row of the history table.
 */
public class SearchHistory extends Persistence {
	/**
	 * An int id that defaults to 0 until it is set.
	 */
	private int mId;
	private String mName;

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}
}
