/*
 * Downloads one URL to a file on a new thread and reports on the main looper. Progress for each
 * chunk goes to the optional dialog, and one final call tells the listener whether the task was
 * canceled, finished or failed. submitTask sets up and starts the task. cancelTask, also called
 * when the dialog is canceled, only sets a flag that the read loop checks between chunks.
 */
package com.obvevex.jiqimall.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file (the new APK) on a worker thread, optionally showing a progress dialog, and
 * reports the end on the main thread.
 */
public class DownloadMgr {
	private final Context mContext;
	private final String mTitle;
	private final String mMessage;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mShowProgress;
	private DownloadListener mListener;
	private ProgressDialog mDialog;
	/**
	 * Volatile because the main thread sets it and the worker thread reads it.
	 */
	private volatile boolean mCanceled;

	public interface DownloadListener {
		void onDownloadError();

		void onDownloadComplete();

		void onDownloadCancel();
	}

	public DownloadMgr(Context context, String title, String message) {
		mContext = context;
		mTitle = title;
		mMessage = message;
	}

	public void setShowProgress(boolean show) {
		mShowProgress = show;
	}

	public void setListener(DownloadListener listener) {
		mListener = listener;
	}

	/** False when the task cannot start (no url or no place for the file). */
	public boolean submitTask(final String url, final String filePath) {
		if (url == null || url.length() == 0 || filePath == null) {
			return false;
		}
		File dir = new File(filePath).getParentFile();
		// Creates missing parent folders; if that fails, the task is rejected before any dialog or
		// thread starts.
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			return false;
		}
		// Cleared so a task canceled earlier does not stop this one.
		mCanceled = false;
		if (mShowProgress) {
			mDialog = new ProgressDialog(mContext);
			mDialog.setTitle(mTitle);
			mDialog.setMessage(mMessage);
			mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					cancelTask();
				}
			});
			mDialog.show();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(url, filePath);
			}
		}).start();
		return true;
	}

	private void download(String url, String filePath) {
		boolean ok = false;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			int total = conn.getContentLength();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(filePath)) {
					byte[] buf = new byte[8192];
					int n, done = 0;
					while (!mCanceled && (n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
						done += n;
						// Multiplies in long so a large file cannot overflow: 5,000,000 of
						// 20,000,000 bytes gives 25, and an unknown length of -1 keeps 0.
						final int percent = total > 0 ? (int) (done * 100L / total) : 0;
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (mDialog != null) {
									mDialog.setProgress(percent);
								}
							}
						});
					}
				}
				// A loop ended by cancel does not count as success, and a non-200 reply leaves ok
				// false.
				ok = !mCanceled;
			}
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		final boolean success = ok;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				dismissDlg();
				if (mListener == null) {
					return;
				}
				// Cancel is checked first, so a cancel just after the last chunk still reports
				// onDownloadCancel.
				if (mCanceled) {
					mListener.onDownloadCancel();
				} else if (success) {
					mListener.onDownloadComplete();
				} else {
					mListener.onDownloadError();
				}
			}
		});
	}

	public void cancelTask() {
		mCanceled = true;
	}

	public void dismissDlg() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
