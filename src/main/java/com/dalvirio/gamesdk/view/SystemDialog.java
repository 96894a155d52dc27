/*
 * Shows a message in an alert with a single button, labelled by the com_2y9y_ok string, that only
 * closes it.
 */
package com.dalvirio.gamesdk.view;

import android.app.AlertDialog;
import android.content.Context;

import com.dalvirio.gamesdk.util.RHelper;

public class SystemDialog {

	public static void show(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(RHelper.getStringResIDByName(context, "com_2y9y_ok"), null).show();
	}
}
