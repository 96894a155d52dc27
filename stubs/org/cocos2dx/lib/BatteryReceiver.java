/*
 * Stand-in for the cocos2d-x engine's battery receiver: keeps the battery level it is sent.
 */
package org.cocos2dx.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryReceiver extends BroadcastReceiver {
	public static int sLevel = -1;

	@Override
	public void onReceive(Context context, Intent intent) {
		sLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
	}
}
