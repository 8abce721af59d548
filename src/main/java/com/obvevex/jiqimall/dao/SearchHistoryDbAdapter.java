/*
 * Keeps search terms in the history table through the shared SQLite helper. addData inserts only a
 * name and lets the database assign the id. getDataList reads every row back, highest id first.
 * deleteData removes one row by an id passed as text.
 */
package com.obvevex.jiqimall.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obvevex.jiqimall.bean.SearchHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史 in the history table of market.db, newest first.
 */
public class SearchHistoryDbAdapter extends DbAdapter {
	private TeddySQLiteHelper mHelper;

	public SearchHistoryDbAdapter(Context context) {
		super(context);
		// Passing the application context keeps the calling activity out of the helper.
		mHelper = TeddySQLiteHelper.getInstance(context.getApplicationContext());
	}

	@Override
	public List<Persistence> getDataList() {
		List<Persistence> list = new ArrayList<Persistence>();
		Cursor cursor = mHelper.getReadableDatabase().query(DataBaseInfo.History.TABLE_NAME, null, null, null,
				null, null, DataBaseInfo.History.COLUMN_NAME_ID + " DESC");
		try {
			while (cursor.moveToNext()) {
				SearchHistory history = new SearchHistory();
				// Column indexes are looked up by name on each row, so the query's column order
				// does not matter.
				history.setId(cursor.getInt(cursor.getColumnIndex(DataBaseInfo.History.COLUMN_NAME_ID)));
				history.setName(cursor.getString(cursor.getColumnIndex(DataBaseInfo.History.COLUMN_NAME_NAME)));
				list.add(history);
			}
		} finally {
			// Runs even if a column read throws, so the cursor is closed on every path.
			cursor.close();
		}
		return list;
	}

	@Override
	public void addData(Persistence data) {
		ContentValues values = new ContentValues();
		// Only the name is written; a Persistence that is not a SearchHistory fails the cast with
		// ClassCastException.
		values.put(DataBaseInfo.History.COLUMN_NAME_NAME, ((SearchHistory) data).getName());
		mHelper.getWritableDatabase().insert(DataBaseInfo.History.TABLE_NAME, null, values);
	}

	@Override
	public void deleteData(String unique) {
		// The id is bound as a selection argument, so deleteData("7") removes the row with id 7
		// and removes nothing if no such row exists.
		mHelper.getWritableDatabase().delete(DataBaseInfo.History.TABLE_NAME, DataBaseInfo.History.COLUMN_NAME_ID + " = ?",
				new String[] { unique });
	}
}
