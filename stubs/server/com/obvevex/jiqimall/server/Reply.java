/* Backend stand-in (test scope): the JSON envelopes the app reads. */
package com.obvevex.jiqimall.server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
	private Reply() {
	}

	/** Envelope A success: {"code":0,"data":..,"message":"Success"}. */
	public static Map<String, Object> ok0(Object data) {
		return map("code", 0, "data", data, "message", "Success");
	}

	/** Envelope A failure: {"code":1,"message":..}. */
	public static Map<String, Object> fail0(String message) {
		return map("code", 1, "message", message);
	}

	/** Envelope B success: {"code":1,"info":..}. */
	public static Map<String, Object> ok1(Object info) {
		return map("code", 1, "info", info);
	}

	/** Envelope B failure: {"code":0,"info":..}. */
	public static Map<String, Object> fail1(Object info) {
		return map("code", 0, "info", info);
	}

	/** map("k1", v1, "k2", v2, ...) keeping the order. */
	public static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2)
			m.put(String.valueOf(kv[i]), kv[i + 1]);
		return m;
	}
}
