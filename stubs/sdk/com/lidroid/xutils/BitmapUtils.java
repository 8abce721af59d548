/* Stand-in for xUtils 2's BitmapUtils (not served by the registry): the app only constructs it; images are shown through Universal Image Loader. */
package com.lidroid.xutils;

import android.content.Context;

public class BitmapUtils {
	public BitmapUtils(Context context) {
	}
}
