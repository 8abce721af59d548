/*
 * Creates the market.db SQLite database with the collect and history tables the first time it is
 * opened, and hands out one shared helper through getInstance. The lazy singleton is synchronized,
 * so simultaneous first calls still build only one helper.
 */
package com.obvevex.jiqimall.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TeddySQLiteHelper extends SQLiteOpenHelper {

	/*
	 * Database schema constants
	 */
	private static final String DATABASE_NAME = "market.db";
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on existing databases instead of
	 * onCreate.
	 */
	private static final int DATABASE_VERSION = 301;

	private static TeddySQLiteHelper sSingleton = null;

	public TeddySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Only the first caller's context is used; later context arguments are ignored.
	 */
	public static synchronized TeddySQLiteHelper getInstance(Context context) {
		if (sSingleton == null) {
			sSingleton = new TeddySQLiteHelper(context);
		}

		return sSingleton;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		bootStrapDB(db);
	}

	private void bootStrapDB(SQLiteDatabase db) {
		createCollectTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private void createCollectTables(SQLiteDatabase db) {
		// The unique(id) constraint makes SQLite reject a second collect row with the same id.
		db.execSQL("CREATE TABLE collect(_id INTEGER PRIMARY KEY "
				+ ",cater TEXT " + ",name TEXT" 
				+ ",id TEXT  " 
				+ ",num TEXT  " 
				+ ",img TEXT  "
				+ ",price TEXT  "
				+ ",hallid TEXT  "
				+ ",hallname TEXT  "
				+ ",start TEXT"
				+ ",end TEXT "
				+ ",desc TEXT "
				+ ",content TEXT "
				+ ",status TEXT "
				+ ",data1 TEXT  " 
				+ ",data2 TEXT  "
				+ ",data3 TEXT  " 
				+ ",data4 TEXT  " 
				+ ",data5 TEXT  " 
				+ ", constraint con_Collect_unique_id unique(id))");
		db.execSQL("CREATE TABLE history(id INTEGER PRIMARY KEY AUTOINCREMENT" 
				+ ",type INTEGER " 
				+ ",name TEXT)");
	}
}
