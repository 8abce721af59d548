/*
 * Stand-in for xUtils 2's HttpUtils (not served by the registry): sends the request with HttpURLConnection
 * (so through the JVM's http.proxyHost/Port) on a background thread, the body as multipart form data, and
 * calls the callback on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

	/**
	 * Returns nothing, whereas xUtils 2's send returns an HttpHandler that can cancel the request;
	 * and only onSuccess or onFailure is ever called here, never onStart or onLoading.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String body = execute(method, url, params);
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(body));
						}
					});
				} catch (final IOException e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e.toString()), e.getMessage());
						}
					});
				}
			}
		}, "HttpUtils").start();
	}

	private static String execute(HttpRequest.HttpMethod method, String url, RequestParams params) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try {
			c.setRequestMethod(method.name());
			for (Header h : params.getHeaders())
				c.setRequestProperty(h.getName(), h.getValue());
			HttpEntity entity = params.getBody().build();
			c.setRequestProperty("Content-Type", entity.getContentType().getValue());
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				entity.writeTo(out);
			}
			if (c.getResponseCode() >= 300)
				throw new IOException(c.getResponseCode() + " " + c.getResponseMessage());
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} finally {
			c.disconnect();
		}
	}
}
