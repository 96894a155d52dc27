/*
 * Wraps one ProgressDialog that shows the loading text and cannot be cancelled by the user;
 * screens show it before a background call and dismiss it afterwards.
 */
package com.dalvirio.gamesdk.util;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {

	private ProgressDialog dialog;

	public DialogUtil(Context context) {
		dialog = new ProgressDialog(context);
		dialog.setMessage(context.getString(RHelper.getStringResIDByName(context, "com_2y9y_loading")));
		dialog.setCancelable(false);
	}

	public void showLoadingDialog() {
		dialog.show();
	}

	public void dismissDialog() {
		dialog.dismiss();
	}
}
