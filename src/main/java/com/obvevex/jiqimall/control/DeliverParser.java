package com.obvevex.jiqimall.control;

import com.obvevex.jiqimall.utility.AppLog;

/**
 * Hands the JSON text to a new instance of the Parser class named by key.
 */
public class DeliverParser implements IDeliverParser {

	public static IDeliverParser newDeliverParser() {
		return new DeliverParser();
	}

	@Override
	public Object deliverJson(String key, String json) {
		try {
			Parser parser = (Parser) Class.forName(key).getDeclaredConstructor().newInstance();
			return parser.fromJson(json);
		} catch (ReflectiveOperationException e) {
			AppLog.Loge("DeliverParser", key + ": " + e);
			return null;
		}
	}
}
