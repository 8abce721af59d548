package com.obvevex.jiqimall.dao;

import android.content.Context;

/**
 * Base of the table adapters; updateData does nothing unless an adapter needs it.
 */
public abstract class DbAdapter implements IDbAdapter {
	protected Context mContext;

	public DbAdapter(Context context) {
		mContext = context;
	}

	@Override
	public void updateData(Persistence data) {
	}
}
