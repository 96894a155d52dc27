package com.obvifen.pushservice;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

/**
 * Takes the game's notices through its binder (a Message: what is the type, data holds title,
 * content and the delay in seconds) and pops each when its delay is over.
 */
public abstract class QdPushService extends Service {

	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			final int type = msg.what;
			final Bundle data = msg.getData();
			postDelayed(new Runnable() {
				@Override
				public void run() {
					popNotificationNow(type, data.getString("title"), data.getString("content"));
				}
			}, data.getInt("delay") * 1000L);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return new Messenger(mHandler).getBinder();
	}

	protected abstract void popNotificationNow(int nType, String strTitle, String strContent);

	protected NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
