/*
 * Declares conversion into an untyped object from either a parsed JSON object or raw JSON text.
 */
package com.obvevex.jiqimall.control;

import org.json.JSONObject;

public interface Parser {

	public Object fromJson(JSONObject json);
	public Object fromJson(String json);
}
