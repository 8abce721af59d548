/*
 * Parses cart replies with CollectParser's logic unchanged and adds nothing of its own.
 */
package com.obvevex.jiqimall.bizz.parser;

public class ShopCarOperationParser extends CollectParser {
}
