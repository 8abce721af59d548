/*
 * Mutable, Serializable spec entry: a name, its list of possible values, and the index of the
 * chosen value.
 */
package com.obvevex.jiqimall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格: a spec name, its values and the value the goods has.
 */
public class Rule implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized copies compatible across compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	private String mName;
	private List<String> mValue;
	/**
	 * Index into mValue. Its default of 0 selects the first value. Valid values run from 0 to
	 * size-1; for example, with values ["A","B"], position 1 selects "B", and position 2 would be
	 * out of range.
	 */
	private int mSelectPosition;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public List<String> getValue() {
		return mValue;
	}

	public void setValue(List<String> value) {
		mValue = value;
	}

	public int getSelectPosition() {
		return mSelectPosition;
	}

	public void setSelectPosition(int selectPosition) {
		mSelectPosition = selectPosition;
	}
}
