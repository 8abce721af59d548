/*
 * Pairs a list of Needs with a MyList, which holds its own separate Needs list beside its other
 * lists. The two lists are never synced, so one can be filled while the other is null.
 */
package com.obvevex.jiqimall.bean;

import java.util.ArrayList;

public class NeedResult {

	private ArrayList<Needs> needList;
	private MyList mapList;

	public ArrayList<Needs> getNeedList() {
		return needList;
	}

	public void setNeedList(ArrayList<Needs> needList) {
		this.needList = needList;
	}

	public MyList getMapList() {
		return mapList;
	}

	public void setMapList(MyList mapList) {
		this.mapList = mapList;
	}

}
