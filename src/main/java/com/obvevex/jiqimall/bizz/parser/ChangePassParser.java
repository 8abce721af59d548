/*
 * All parsing comes from CollectParser; replies become ResultInfo objects.
 */
package com.obvevex.jiqimall.bizz.parser;

public class ChangePassParser extends CollectParser {
}
