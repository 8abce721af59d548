/*
 * Stand-in of the host's media store (test scope): Robolectric, the host here, has none. AppMain and AppTestBase
 * register it for the "media" authority. It answers the scan_file call, which Android makes when a camera intent hands
 * on a file:// output, with a content address for that file, and opens the file for whoever writes to that address
 * (the camera).
 */
package com.obvevex.jiqimall.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MediaProvider extends ContentProvider {
	/** The scanned files; the content address of each ends in its index + 1. */
	private final List<String> mScanned = new ArrayList<>();

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		if (!"scan_file".equals(method))
			return null;
		if (!mScanned.contains(arg))
			mScanned.add(arg);
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM,
				ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), mScanned.indexOf(arg) + 1));
		return out;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		int i = (int) ContentUris.parseId(uri) - 1;
		if (i < 0 || i >= mScanned.size())
			throw new FileNotFoundException(uri.toString());
		File f = new File(mScanned.get(i));
		f.getParentFile().mkdirs();
		return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
