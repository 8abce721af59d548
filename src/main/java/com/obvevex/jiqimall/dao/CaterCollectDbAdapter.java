/*
 * Reads, inserts and deletes saved items of the collect table through the app's ContentResolver at
 * DataBaseInfo.Collect.CONTENT_URI, instead of opening the database directly. getDataList turns
 * each row into a CollectCater, addData turns one CollectCater into ContentValues through
 * createFlightItemContentValue and inserts it as a one-operation batch, and deleteData removes
 * rows by their id column. Reading and writing pair the same fields with the same columns, such as
 * star with "num" and the tag list with "desc", so a stored item reads back with the same values.
 * Failures are logged through AppLog instead of thrown.
 */
package com.obvevex.jiqimall.dao;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obvevex.jiqimall.bean.CollectCater;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.Lists;
import com.obvevex.jiqimall.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class CaterCollectDbAdapter extends DbAdapter {

	private ContentResolver mResolver;

	public CaterCollectDbAdapter(Context context) {
		super(context);
		mResolver = context.getContentResolver();
	}

	@Override
	public List<Persistence> getDataList() {
		List<Persistence> list = new ArrayList<Persistence>();
		Cursor cursor = mResolver.query(DataBaseInfo.Collect.CONTENT_URI, null,
				null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						CollectCater collectEntity = new CollectCater();
						String cater = cursor.getString(cursor
								.getColumnIndex(DataBaseInfo.Collect.COLUMN_NAME_CATER_NAME));
						String img = cursor.getString(cursor
								.getColumnIndex(DataBaseInfo.Collect.COLUMN_NAME_IMG));
						String content = cursor.getString(cursor
								.getColumnIndex(DataBaseInfo.Collect.COLUMN_NAME_CONTENT));
						int id = cursor.getInt(cursor
								.getColumnIndex(DataBaseInfo.Collect.COLUMN_NAME_ID));
						String price = cursor.getString(cursor
								.getColumnIndex(DataBaseInfo.Collect.COLUMN_NAME_PRICE));
						String star = cursor.getString(cursor
								.getColumnIndex(DataBaseInfo.Collect.COLUMN_NAME_NUM));
						String tags = cursor.getString(cursor
								.getColumnIndex(DataBaseInfo.Collect.COLUMN_NAME_DESC));
						// Rows without a cater name are skipped and never reach the returned list.
						if (!TextUtils.isEmpty(cater)) {
							collectEntity.setmName(cater);
							collectEntity.setmContent(content);
							collectEntity.setmId(id);
							collectEntity.setmImg(img);
							collectEntity.setmPrice(price);
							collectEntity.setmStar(star);
							// The desc column holds the tag list in the string form written by
							// Utility.List2String in createFlightItemContentValue.
							collectEntity.setmTag(Utility.String2List(tags));
							list.add(collectEntity);
						}
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				AppLog.Loge("Query database Exception====" + e.getMessage());
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
		return list;
	}

	@Override
	public void addData(Persistence data) {
		ArrayList<ContentProviderOperation> oprList = Lists.newArrayList();
		CollectCater item = (CollectCater) data;
		ContentValues values = createFlightItemContentValue(item);
		oprList.add(ContentProviderOperation
				.newInsert(DataBaseInfo.Collect.CONTENT_URI)
				.withValues(values).build());
		try {
			mResolver.applyBatch(DataBaseInfo.AUTHORITY, oprList);
		} catch (RemoteException e) {
			AppLog.Loge("insert data item is RemoteException");
		} catch (OperationApplicationException e) {
			AppLog.Loge("insert data item is OperationApplicationException");
		} finally {
			oprList.clear();
		}
	}

	private ContentValues createFlightItemContentValue(CollectCater item) {
		ContentValues values = new ContentValues();
		values.put(DataBaseInfo.Collect.COLUMN_NAME_CONTENT,
				item.getmContent());
		values.put(DataBaseInfo.Collect.COLUMN_NAME_CATER_NAME, item.getmName());
		values.put(DataBaseInfo.Collect.COLUMN_NAME_ID, item.getmId());
		values.put(DataBaseInfo.Collect.COLUMN_NAME_IMG, item.getmImg());
		values.put(DataBaseInfo.Collect.COLUMN_NAME_PRICE, item.getmPrice());
		values.put(DataBaseInfo.Collect.COLUMN_NAME_DESC,
				Utility.List2String(item.getmTag()));
		values.put(DataBaseInfo.Collect.COLUMN_NAME_NUM, item.getmStar());
		return values;
	}

	@Override
	public void deleteData(String unique) {
		String where = DataBaseInfo.History.COLUMN_NAME_ID + " = ? ";
		mResolver.delete(DataBaseInfo.Collect.CONTENT_URI, where,
				new String[] { String.valueOf(unique) });
		AppLog.Loge("delete the download item  info ");
	}

}
