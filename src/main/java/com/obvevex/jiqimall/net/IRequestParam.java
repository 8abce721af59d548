/*
 * Contract for a request's HTTP method code and the full URL it targets.
 */
package com.obvevex.jiqimall.net;

public interface IRequestParam {

	public int requestMethod();
	/**
	 * @return URL
	 */
	public String buildRequestUrl();
}
