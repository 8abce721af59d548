package com.obvevex.jiqimall.utility;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ToolsUtils {

	public static void showMsg(Context context, String msg) {
		SmartToast.showText(context, msg);
	}

	/** [0] width, [1] height in pixels. */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/** The number in the text, 0 when there is none. */
	public static double doubleNum(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static int intNum(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** "12.50" gives 12. */
	public static int stringToInt(String s) {
		return (int) doubleNum(s);
	}

	public static String formatFloatNumber(double value) {
		return new DecimalFormat("0.00").format(value);
	}

	public static boolean isMobileNO(String s) {
		return s != null && s.matches("1[3-9]\\d{9}");
	}

	/** Tells the user when the number is not a mobile number. */
	public static boolean judgePhoneNums(String phone, Context context) {
		if (isMobileNO(phone)) {
			return true;
		}
		showMsg(context, "手机号码输入有误！");
		return false;
	}

	public static boolean ishttp(String s) {
		return s.matches("https?://[^\\s/]+\\.[^\\s]+");
	}

	/** 16 to 19 digits passing the Luhn check. */
	public static boolean isBankid(String s) {
		if (s == null || !s.matches("\\d{16,19}")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < s.length(); i++) {
			int d = s.charAt(s.length() - 1 - i) - '0';
			if (i % 2 == 1) {
				d = d * 2 > 9 ? d * 2 - 9 : d * 2;
			}
			sum += d;
		}
		return sum % 10 == 0;
	}

	/** 1 to 4: how many of digits, lower case, upper case and other signs the password uses. */
	public static int strengthPSW(String psw) {
		int kinds = 0;
		for (String re : new String[] { ".*\\d.*", ".*[a-z].*", ".*[A-Z].*", ".*[^0-9a-zA-Z].*" }) {
			if (psw.matches(re)) {
				kinds++;
			}
		}
		return kinds;
	}

	/** Seconds since 1970 as "yyyy-MM-dd HH:mm"; other text as it is. */
	public static String TimeSimp(String seconds) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(seconds) * 1000));
		} catch (RuntimeException e) {
			return seconds;
		}
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T getAdapterView(View convertView, int id) {
		return (T) convertView.findViewById(id);
	}

	/** Makes a ListView inside a ScrollView as tall as all its rows. */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
