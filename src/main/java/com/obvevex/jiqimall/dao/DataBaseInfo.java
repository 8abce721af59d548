/*
 * Holds the content-provider contract the data layer shares: one authority string plus, per table,
 * its URIs and column names. The column strings must match the CREATE TABLE statements in
 * TeddySQLiteHelper, because CaterCollectDbAdapter builds its queries and ContentValues only from
 * these constants.
 */
package com.obvevex.jiqimall.dao;

import android.net.Uri;
import android.provider.BaseColumns;

public class DataBaseInfo {
	/*
	 * Content Provider contract's constants
	 */
	private static final String SCHEME = "content://";
	public static final String AUTHORITY = "com.obvevex.jiqimall.provider";

	public static final class Collect implements BaseColumns {
		public static final String TABLE_NAME         = "collect";
		private static final String PATH_ALLRESINFO    = "/" + TABLE_NAME;
		private static final String PATH_ALLRESINFO_ID    = "/" +"collects" + "/";
		/**
		 * Scheme, authority and table name joined, so the collect table is addressed as the
		 * authority followed by "/collect".
		 */
		public static final Uri CONTENT_URI           = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_NAME);
		public static final Uri CONTENT_URI_RES_DOWNLOAD = getContentUri("allRes/collectList");
	    /**
	     * Ends in a slash so that a row id can be appended directly after "collects/".
	     */
	    public static final Uri CONTENT_ID_URI_BASE            = Uri.parse(SCHEME + AUTHORITY+ PATH_ALLRESINFO_ID);
		/**
		 * The collect table has both this text id column, which carries the unique constraint, and
		 * BaseColumns._ID ("_id"), its integer primary key.
		 */
		public static final String COLUMN_NAME_ID      = "id";
		public static final String COLUMN_NAME_IMG     = "img";
		public static final String COLUMN_NAME_NUM     = "num";
		public static final String COLUMN_NAME_CATER_NAME     = "cater";
		public static final String COLUMN_NAME_DATA1   = "data1";
		public static final String COLUMN_NAME_DATA2   = "data2";
		public static final String COLUMN_NAME_DATA3   = "data3";
		public static final String COLUMN_NAME_DATA4   = "data4";
		public static final String COLUMN_NAME_DATA5   = "data5";
		public static final String COLUMN_NAME_FLIGHT_NUMBER_NAME  = "name";
		public static final String COLUMN_NAME_STATUS   = "status";
		public static final String COLUMN_NAME_PRICE   = "price";
		public static final String COLUMN_NAME_HALLID   = "hallid";
		public static final String COLUMN_NAME_HALLNAME   = "hallname";
		public static final String COLUMN_NAME_START  = "start";
		public static final String COLUMN_NAME_END     = "end";
		public static final String COLUMN_NAME_DESC     = "desc";
		public static final String COLUMN_NAME_CONTENT     = "content";
		private static Uri getContentUri(String path) {
			return Uri.parse(SCHEME + AUTHORITY + "/" + path);
		}
	}

	public static final class History implements BaseColumns {
		public static final String TABLE_NAME         = "history";
		private static final String PATH_ALLRESINFO_ID    = "/" +"historys" + "/";
		public static final Uri CONTENT_URI           = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_NAME);
	    public static final Uri CONTENT_ID_URI_BASE            = Uri.parse(SCHEME + AUTHORITY+ PATH_ALLRESINFO_ID);
		/**
		 * The history table uses "id" itself as its autoincrement primary key and has no _id
		 * column.
		 */
		public static final String COLUMN_NAME_ID      = "id";
		public static final String COLUMN_NAME_NAME     = "name";
		public static final String COLUMN_NAME_TYPE     = "type";
	}
}
