package com.obvevex.jiqimall.dialog;

/**
 * Kinds of dialog
 *
 */
public enum EDialog {
	/**
	 * Lists the kinds of dialog.
	 */
	WAITING_DIALOG, 
	UPLOAD_DIALOG, 
	LIST_DIALOG,
}
