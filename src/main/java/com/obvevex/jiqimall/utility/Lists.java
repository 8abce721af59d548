/*
 * Returns an empty ArrayList whose element type comes from the caller's declaration.
 */
package com.obvevex.jiqimall.utility;

import java.util.ArrayList;

public class Lists {

	public static <E> ArrayList<E> newArrayList() {
		return new ArrayList<E>();
	}
}
