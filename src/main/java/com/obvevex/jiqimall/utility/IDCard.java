/*
 * Checks an ID number in a fixed order: format, birth date, region prefix, then the check
 * character for 18-character numbers only; the first failure returns its message.
 */
package com.obvevex.jiqimall.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Chinese resident ID number check (GB 11643: 15 or 18 characters). */
public class IDCard {

	private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK = "10X98765432";

	/** "YES" when valid, otherwise the reason. */
	public static String IDCardValidate(String id) {
		id = id.trim().toUpperCase();
		if (!id.matches("\\d{15}|\\d{17}[\\dX]")) {
			return "身份证号码长度应该为15位或18位，且除末位外都是数字";
		}
		// A 15-character number carries a two-digit year taken as 19xx, so 110105491231002 gives
		// 19491231.
		String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient, so a month 13 or a 31 February fails instead of rolling over.
		format.setLenient(false);
		try {
			Date date = format.parse(birth);
			if (date.after(new Date()) || birth.compareTo("1900") < 0) {
				return "身份证生日不在有效范围";
			}
		} catch (ParseException e) {
			return "身份证生日无效";
		}
		if (!PROVINCES.contains("," + id.substring(0, 2) + ",")) {
			return "身份证地区编码错误";
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * WEIGHTS[i];
			}
			// For 11010519491231002X the weighted sum is 167, 167 % 11 = 2, and CHECK[2] is X.
			if (CHECK.charAt(sum % 11) != id.charAt(17)) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "YES";
	}
}
