package com.obvevex.jiqimall.utility;

import android.icu.text.Transliterator;

/** Pinyin with tone marks for Chinese text (ICU's Han-Latin rules); other text stays as it is. */
public class HanziToPinyin {

	private static Transliterator sHanLatin;

	public static synchronized String getPinYin(String text) {
		if (sHanLatin == null) {
			sHanLatin = Transliterator.getInstance("Han-Latin");
		}
		return sHanLatin.transliterate(text);
	}
}
