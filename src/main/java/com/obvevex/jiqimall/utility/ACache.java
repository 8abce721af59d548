package com.obvevex.jiqimall.utility;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A small file cache in the app's cache folder: each key is one file holding its expiry time
 * (ms) on the first line and the value after it.
 */
public class ACache {

	private final File mDir;

	private ACache(File dir) {
		mDir = dir;
		mDir.mkdirs();
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	public void put(String key, JSONObject value, int saveTimeSeconds) {
		String text = (System.currentTimeMillis() + saveTimeSeconds * 1000L) + "\n" + value;
		try (FileOutputStream out = new FileOutputStream(new File(mDir, key))) {
			out.write(text.getBytes("UTF-8"));
		} catch (IOException e) {
			AppLog.Loge("ACache", e.toString());
		}
	}

	/** null when the key is absent or expired. */
	public JSONObject getAsJSONObject(String key) {
		File file = new File(mDir, key);
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			byte[] data = new byte[(int) file.length()];
			in.readFully(data);
			String text = new String(data, "UTF-8");
			int nl = text.indexOf('\n');
			if (System.currentTimeMillis() > Long.parseLong(text.substring(0, nl))) {
				file.delete();
				return null;
			}
			return new JSONObject(text.substring(nl + 1));
		} catch (IOException | JSONException | RuntimeException e) {
			return null;
		}
	}
}
