/*
 * Scales bitmaps, creates an app folder on external storage, and writes bitmaps to disk as JPEG.
 */
package com.obvevex.jiqimall.utility;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class ImgUtils {
	public static Bitmap scale(Bitmap bitmap, float scaleWidth, float scaleHeight) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// The factors multiply the size: a 200 by 100 bitmap scaled by 0.5 and 2 becomes 100 by
		// 200, and the true flag filters for smoother scaling.
		matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return newBitmap;
	}
	

	private static final String WORKPLACE_SDCARD_PATH = "/f/";


	 
	/***
	 * 创建文件夹
	 * 
	 * @param folderPath
	 *            所要创建的文件夹路径
	 */
	public static void createPath(String folderPath) {
		File file = new File(folderPath);
		if (!file.exists()) {
			// mkdir makes only the last path segment, so the parent folder must already exist.
			file.mkdir();
		}
	}

	/***
	 * 在SDCARD上生成应用所需的文件夹并返回其路径
	 */
	public static String genProjectPath() {
		File rootPath = Environment.getExternalStorageDirectory();

		String smartCardPath = rootPath.getPath() + WORKPLACE_SDCARD_PATH;
		createPath(smartCardPath);

		return smartCardPath;
	}
	public static boolean toFile(Bitmap bitmap, File file) {
		FileOutputStream fos = null;
		if (bitmap != null) {
			try {
				// No folder is created here, so callers should run genProjectPath or createPath
				// for the target directory first.
				if (!file.getParentFile().exists()) {
					return false;
				}
				fos = new FileOutputStream(file);
				// Quality 50 trades detail for a smaller file, and JPEG drops any transparency.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
				return true;
			} catch (Exception e) {
				Log.e("TOFile", file.getPath(), e);
				return false;
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception e) {
					}
				}
			}
		}
		return false;
	}
}
