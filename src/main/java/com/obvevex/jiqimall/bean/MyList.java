/*
 * Wraps three lists, of Needs, Map and PartsTemp, in one Serializable object. Each setter stores
 * the given list reference directly, and an unset list reads as null.
 */
package com.obvevex.jiqimall.bean;

import com.obvevex.jiqimall.map.Map;

import java.io.Serializable;
import java.util.ArrayList;

public class MyList implements Serializable {
	private ArrayList<Needs> mList;
	private ArrayList<Map> mArrayList;
	private ArrayList<PartsTemp> mPartsTemps;

	public ArrayList<Map> getmArrayList() {
		return mArrayList;
	}

	/**
	 * The getter names differ from the setters, getList against setmList and getPartsTemps against
	 * setmPartsTemps, so callers must use these exact names.
	 */
	public ArrayList<Needs> getList() {
		return mList;
	}

	public ArrayList<PartsTemp> getPartsTemps() {
		return mPartsTemps;
	}

	public void setmPartsTemps(ArrayList<PartsTemp> parts) {
		this.mPartsTemps = parts;
	}

	public void setmArrayList(ArrayList<Map> mArrayList) {
		this.mArrayList = mArrayList;
	}

	public void setmList(ArrayList<Needs> mList) {
		this.mList = mList;
	}

}
