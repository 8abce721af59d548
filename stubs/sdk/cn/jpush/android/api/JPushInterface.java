/* Stand-in for the JPush push SDK (not served by the registry): no push service; the registration id comes from the device id. */
package cn.jpush.android.api;

import android.content.Context;
import android.provider.Settings;

public class JPushInterface {
	public static void init(Context context) {
	}

	public static String getRegistrationID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
