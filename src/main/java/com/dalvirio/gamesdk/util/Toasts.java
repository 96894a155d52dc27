/*
 * Shows the text as a short toast on the given context.
 */
package com.dalvirio.gamesdk.util;

import android.content.Context;
import android.widget.Toast;

public class Toasts {

	public static void makeText(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
