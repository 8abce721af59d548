/* Backend stand-in (test scope): one action of the stand-in server. */
package com.obvevex.jiqimall.server;

/** Answers one request. A String is sent as is; any other object (Map/List/Number/Boolean/null) as JSON. */
@FunctionalInterface
public interface Handler {
	Object handle(Req r) throws Exception;
}
