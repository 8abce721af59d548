/*
 * Uploads one file as a multipart POST on a background thread and reports start, percent progress
 * and the response text to an optional listener. doInBackground takes the file path as its first
 * argument and sends the file through a CustomMultipartEntity. That entity's byte-count callback
 * becomes a percentage. The response body is kept only when the status is 200 and a listener is
 * set. onPostExecute then calls onUploadComplete, passing an empty string when no body was kept.
 */
package com.obvevex.jiqimall.utility;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.ProxySelector;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.util.EntityUtils;

public class UploadAsyncTask extends AsyncTask<String, Float, Void> {
	
	private static final String TAG = "UploadAsynckTask";
	private String urlStr;
	private UploadListener mUploadListener;
	
	/**
	 * Length of the file body, set before the request runs and read by the progress callback to
	 * turn sent bytes into a percentage.
	 */
	long totalSize;
	private String mRespText;
	
	public UploadAsyncTask(String urlStr)
	{
		this.urlStr = urlStr;
	}
	
	public UploadAsyncTask(String urlStr, UploadListener listener)
	{
		this.urlStr = urlStr;
		mUploadListener = listener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(mUploadListener != null) mUploadListener.onUploadStart();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Void doInBackground(String... params) {
		Log.d(TAG, urlStr);
		
		// 取得要上传的文件对象
		final File file = new File(params[0]);
		// 实例化HttpClient（Android 的 DefaultHttpClient 走系统代理设置；Apache 的要设 ProxySelectorRoutePlanner 才会如此）
		DefaultHttpClient httpclient = new DefaultHttpClient();
	
		try {
			httpclient.setRoutePlanner(new ProxySelectorRoutePlanner(httpclient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
			// 实例化HttpPost
			HttpPost httppost = new HttpPost(urlStr);
			// 实例化文件
			FileBody fileBody = new FileBody(file);
			// 实 例化自定义实体类
			CustomMultipartEntity reqEntity = new CustomMultipartEntity(new CustomMultipartEntity.ProgressListener() {
				@Override
				public void transferred(long num) {
					Log.d("num", num+"byte");
					// Percentage sent so far: 512000 of 1024000 bytes publishes 50.0, which
					// AsyncTask delivers to onProgressUpdate on the UI thread.
					publishProgress(((float) num / totalSize) * 100);
				}
			});
			
			// Must be set before execute runs, because the progress callback divides by it.
			totalSize = fileBody.getContentLength();
			Log.d("totalSize", totalSize+"byte");

			// 将文件对象添加到实体中
			reqEntity.addPart("file", fileBody);

			// set the file entity
			httppost.setEntity(reqEntity);
			// 执行Post请求
			HttpResponse response = httpclient.execute(httppost);

			// 输出请求结果
			if (200 == response.getStatusLine().getStatusCode()) {
				if(mUploadListener != null)
				{
					// The body is read only when a listener exists, since it is kept only to pass
					// to onUploadComplete.
					mRespText = EntityUtils.toString(response.getEntity());
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Shutting the connection manager down in finally releases the connection whether the
			// request succeeded or threw.
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Float... values) {
		super.onProgressUpdate(values);
		// Each publishProgress call carries one percentage, so only values[0] is used.
		if(this.mUploadListener != null) mUploadListener.onUploading(values[0]);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// 网络出错或非 200 时没有回复，也以空串回调，监听方据此结束等待
		if(mUploadListener != null) mUploadListener.onUploadComplete(mRespText != null ? mRespText : "");
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		// A cancelled AsyncTask does not run onPostExecute, so the listener never gets
		// onUploadComplete in this case.
		Log.d(TAG, "upload canceled");
	}
	
	public void setUploadListener(UploadListener listener)
	{
		this.mUploadListener = listener;
	}
	
	public interface UploadListener
	{
		public void onUploadStart();
		public void onUploading(float uploadProgress);
		public void onUploadComplete(String responseJson);
	}

}
