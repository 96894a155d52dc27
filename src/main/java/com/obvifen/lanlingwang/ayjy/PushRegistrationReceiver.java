/*
 * Starts PushService whenever it gets a broadcast, whatever that broadcast's action or extras.
 */
package com.obvifen.lanlingwang.ayjy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushRegistrationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, PushService.class));
	}

}
