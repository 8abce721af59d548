/*
 * Wraps a list of RecentNeeds entries, keeping and returning the caller's own list instance.
 */
package com.obvevex.jiqimall.bean;

import java.util.List;

public class RecentNeedResult {

	private List<RecentNeeds> mList;

	public List<RecentNeeds> getmList() {
		return mList;
	}

	public void setmList(List<RecentNeeds> mList) {
		this.mList = mList;
	}

}
