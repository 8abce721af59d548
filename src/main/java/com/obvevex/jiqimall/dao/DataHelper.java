package com.obvevex.jiqimall.dao;

import java.util.List;

/**
 * Hands storage calls on to the table adapter it is given.
 */
public class DataHelper {
	private IDbAdapter mAdapter;

	public void setmAdapter(IDbAdapter adapter) {
		mAdapter = adapter;
	}

	public List<Persistence> getDataList() {
		return mAdapter.getDataList();
	}

	public void addData(Persistence data) {
		mAdapter.addData(data);
	}

	public void deleteData(String unique) {
		mAdapter.deleteData(unique);
	}
}
