/*
 * Asks the user to confirm before dialing a number, then places the call directly through
 * ACTION_CALL, which needs the CALL_PHONE permission. The number is appended to a tel: URI as
 * given.
 */
package com.obvevex.jiqimall.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obvevex.jiqimall.dialog.MyAlertDialog;

public class CallUtil {
	public static void call(final Context act, final String tell) {
		new MyAlertDialog(act).builder().setTitle("提示").setMsg("是否拨打"+tell)
				.setPositiveButton("确认", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tell)); 
						act.startActivity(intent);
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				}).show();
	}
}
