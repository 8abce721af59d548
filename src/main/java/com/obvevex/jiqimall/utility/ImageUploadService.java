/*
 * Starts one upload task per comma-separated path and stops the service once every task it started
 * has finished.
 */
package com.obvevex.jiqimall.utility;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

/**
 * 后台逐张上传图片（路径串由 RedirectHelper.startUploadService 传入），每张传完广播
 * ACTION_IMAGEUPLOADED，带上图片路径和服务器的回复（上传失败时为空串）；全部传完后停止自己。
 */
public class ImageUploadService extends Service {

	/**
	 * Uploads still running across all start commands; onStartCommand and onPostExecute both
	 * change it on the main thread.
	 */
	private int mPending;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		List<String> paths = Utility.String2List(intent.getStringExtra(IntentBundleKey.IMAGE_PATH));
		for (final String path : paths) {
			mPending++;
			new UploadAsyncTask(Constant.UP_GOODS_URL, new UploadAsyncTask.UploadListener() {
				@Override
				public void onUploadStart() {
				}

				@Override
				public void onUploading(float uploadProgress) {
				}

				@Override
				public void onUploadComplete(String responseJson) {
					sendBroadcast(new Intent(Constant.ACTION_IMAGEUPLOADED)
							.putExtra(IntentBundleKey.IMAGE_PATH, path).putExtra("response", responseJson));
				}
			}) {
				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					// The last task to finish stops the service, even when its paths came from
					// several start commands.
					if (--mPending == 0) {
						stopSelf();
					}
				}
			}.execute(path);
		}
		// An empty or missing path string starts no task, so the service stops at once.
		if (mPending == 0) {
			stopSelf();
		}
		// If the process is killed, the service is not restarted with this intent.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
