/*
 * Writes a message to the Android info log under the tag gamesdk.
 */
package com.dalvirio.gamesdk.log;

import android.util.Log;

public class Print {

	public static void out(String msg) {
		Log.i("gamesdk", msg);
	}
}
