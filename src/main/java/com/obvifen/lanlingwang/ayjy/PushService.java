/*
 * Shows each push message as a status-bar notification that opens the main activity when tapped
 * and clears itself after the tap.
 */
package com.obvifen.lanlingwang.ayjy;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.zallavel.quxuan.lanlingwang.R;
import com.obvifen.pushservice.QdPushService;

public class PushService extends QdPushService {

	@Override
	protected void popNotificationNow(int nType ,String strTitle, String strContent)
	{
        Notification n = new Notification();
        n.flags |=Notification.FLAG_SHOW_LIGHTS;
        n.flags |=Notification.FLAG_AUTO_CANCEL;
        n.defaults = Notification.DEFAULT_ALL;
        n.icon = R.drawable.icon;
        
        n.when = System.currentTimeMillis();
        Intent startIntent = new Intent(PushService.this, ShushanMainActivity.class);
        // If the activity is already on top, it is reused rather than stacked again.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(PushService.this, 0, startIntent, 0);

        n.setLatestEventInfo(this,strTitle,
        		strContent, contentIntent);
        // The message type is used as the notification id, so a newer message of the same type
        // replaces the one still shown.
        getNotificationManager().notify(nType, n);
	}

}
