/*
 * Reads replies exactly as CollectParser does and adds nothing of its own.
 */
package com.obvevex.jiqimall.bizz.parser;

public class DeleteAddParser extends CollectParser {
}
