/*
 * Declares one method that turns a JSON string, tagged by a key, into an untyped result.
 */
package com.obvevex.jiqimall.control;

public interface IDeliverParser {
    public Object deliverJson(String key, String json);
}
