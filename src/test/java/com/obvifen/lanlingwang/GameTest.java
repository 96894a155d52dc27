/*
 * Drives the launched game through Robolectric and checks its effects on Android services and on
 * the engine helper statics. One test follows the activity from startup through a battery
 * broadcast to destroy. At startup the platform SDK is registered, the push service is started and
 * bound, and the process name is recorded; destroy unbinds. Another test posts notices through
 * NotificationHelper into the push service and reads them back from the shadow notification
 * manager, with virtual looper time standing in for the delays. The last test sends a boot
 * broadcast and expects the push service to start.
 */
package com.obvifen.lanlingwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.obvifen.lanlingwang.ayjy.AyjyPlatformSdk;
import com.obvifen.lanlingwang.ayjy.PushService;
import com.obvifen.lanlingwang.ayjy.ShushanMainActivity;
import com.zallavel.quxuan.lanlingwang.R;

import java.time.Duration;

import org.cocos2dx.lib.BatteryReceiver;
import org.cocos2dx.lib.NotificationHelper;
import org.cocos2dx.lib.PlatformHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Test
	public void startRegistersSdkBindsPushServiceAndUnbindsOnDestroy() throws Exception {
		ActivityController<ShushanMainActivity> game = GameLauncher.launch();
		ShadowApplication shadow = shadowOf(application);
		assertTrue(PlatformHelper.sSdk instanceof AyjyPlatformSdk);
		// The push service is started as well as bound, and it carries the package name as its
		// Name extra.
		Intent started = shadow.getNextStartedService();
		assertEquals(PushService.class.getName(), started.getComponent().getClassName());
		assertEquals("com.obvifen.lanlingwang.ayjy", started.getStringExtra("Name"));
		assertEquals(1, shadow.getBoundServiceConnections().size());
		assertNotNull(NotificationHelper.sService);
		assertEquals(application.getApplicationInfo().processName, NotificationHelper.sForgroundProcName);

		application.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
		// The broadcast is delivered on the main looper, so the looper must idle before the level
		// can be read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(57, BatteryReceiver.sLevel);

		game.pause().stop().destroy();
		assertEquals(1, shadow.getUnboundServiceConnections().size());
		assertNull(NotificationHelper.sService);
	}

	@Test
	public void noticesArePostedWhenDueOneForEachType() throws Exception {
		GameLauncher.launch();
		ShadowNotificationManager notices = shadowOf((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE));
		NotificationHelper.addNotification(1, "体力已满", "快回来战斗吧", 60);
		NotificationHelper.addNotification(2, "活动开始", "蜀山论剑开始了", 0);
		shadowOf(Looper.getMainLooper()).idle();
		// The notice with no delay is posted at once, while the 60 second one waits; idleFor
		// advances virtual time so it appears with no real wait.
		assertEquals(1, notices.size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(2, notices.size());

		// Reusing type 1 replaces the earlier notice of that type instead of adding one, so the
		// count stays 2 and notice 1 holds the new text.
		NotificationHelper.addNotification(1, "体力已满", "体力又满了", 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, notices.size());
		Notification notice = notices.getNotification(1);
		assertEquals("体力已满", shadowOf(notice).getContentTitle());
		assertEquals("体力又满了", shadowOf(notice).getContentText());
		assertEquals(R.drawable.icon, notice.icon);
		// Tapping the notice opens the game activity.
		Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(ShushanMainActivity.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void bootStartsPushService() {
		// No launch is needed here, because the boot broadcast alone starts the service.
		application.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PushService.class.getName(), shadowOf(application).getNextStartedService().getComponent().getClassName());
	}
}
