/*
 * Reads replies exactly as AddressAreaParser does, with no change of its own.
 */
package com.obvevex.jiqimall.bizz.parser;

public class UpdateParser extends AddressAreaParser {
}
