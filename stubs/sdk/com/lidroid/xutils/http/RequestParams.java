/* Stand-in for xUtils 2 (not served by the registry): the body parts and headers of an HttpUtils request. */
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final MultipartEntityBuilder mBody = MultipartEntityBuilder.create().setCharset(StandardCharsets.UTF_8);
	private List<Header> mHeaders = new ArrayList<Header>();

	/**
	 * Text parts go into a multipart body even when no file is added, whereas xUtils 2 then sends
	 * a URL-encoded form.
	 */
	public void addBodyParameter(String name, String value) {
		mBody.addTextBody(name, value, ContentType.create("text/plain", StandardCharsets.UTF_8));
	}

	public void addBodyParameter(String name, File file) {
		mBody.addBinaryBody(name, file);
	}

	public void setHeaders(List<Header> headers) {
		mHeaders = headers;
	}

	public List<Header> getHeaders() {
		return mHeaders;
	}

	public MultipartEntityBuilder getBody() {
		return mBody;
	}
}
