package com.dalvirio.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What login and the role report store: the user, role and server, and the payment types the
 * server closed ("payments", comma separated).
 */
public class SharePreUtil {

	private SharedPreferences preferences;

	public SharePreUtil(Context context) {
		preferences = context.getSharedPreferences("p2y9y_sdk", Context.MODE_PRIVATE);
	}

	public void put(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public String get(String key) {
		return preferences.getString(key, "");
	}

	public int[] getPayments() {
		String payments = get("payments");
		if (payments.length() == 0) {
			return new int[0];
		}
		String[] types = payments.split(",");
		int[] result = new int[types.length];
		for (int i = 0; i < types.length; i++) {
			result[i] = Integer.parseInt(types[i].trim());
		}
		return result;
	}
}
