/*
 * Email pattern check, plus the mobile check taken from ToolsUtils.isMobileNO.
 */
package com.obvevex.jiqimall.utility.invite;

import com.obvevex.jiqimall.utility.ToolsUtils;

public class checkNum {

	public static boolean isEmail(String s) {
		return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	public static boolean isMobileNO(String s) {
		return ToolsUtils.isMobileNO(s);
	}
}
