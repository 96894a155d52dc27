/*
 * Stand-in for the cocos2d-x engine's notification helper: keeps the bound push service and hands
 * the game's notices to it through its binder.
 */
package org.cocos2dx.lib;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class NotificationHelper {
	public static ComponentName sComponent;
	public static IBinder sService;
	public static String sForgroundProcName;

	public static void setNotificationService(ComponentName name, IBinder service) {
		sComponent = name;
		sService = service;
	}

	public static void setForgroundProcName(String name) {
		sForgroundProcName = name;
	}

	public static void unbindService() {
		sService = null;
	}

	/** The game's request for a notice of this type, shown after the delay in seconds. */
	public static void addNotification(int type, String title, String content, int delaySeconds) throws RemoteException {
		Message msg = Message.obtain(null, type);
		Bundle data = msg.getData();
		data.putString("title", title);
		data.putString("content", content);
		data.putInt("delay", delaySeconds);
		new Messenger(sService).send(msg);
	}
}
