/*
 * Boots the game activity under Robolectric for other tests, and prints what startup left in the
 * engine helper statics. launch starts the local SDK server and registers the push service's
 * binder before it builds and resumes ShushanMainActivity, so a bind made while the activity
 * starts receives a working binder. waitFor lets main-looper work posted from other threads run
 * between checks of a condition.
 */
package com.obvifen.lanlingwang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.dalvirio.gamesdk.server.SdkServer;
import com.obvifen.lanlingwang.ayjy.PushService;
import com.obvifen.lanlingwang.ayjy.ShushanMainActivity;

import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.NotificationHelper;
import org.cocos2dx.lib.PlatformHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game under Robolectric, doing the host's part: the SDK server stand-in, the push
 * service for bindService, then ShushanMainActivity. Run: mvn -q test -Dtest=GameLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

	public static ActivityController<ShushanMainActivity> launch() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		// Does nothing if a server is already running, so calling launch again does not rebind the
		// port.
		SdkServer.start(application);
		PushService service = Robolectric.buildService(PushService.class).create().get();
		// Makes bindService on this component hand the connection this service's binder.
		shadowOf(application).setComponentNameAndServiceForBindService(
				new ComponentName(application, PushService.class), service.onBind(null));
		ActivityController<ShushanMainActivity> game = Robolectric.buildActivity(ShushanMainActivity.class).create().start().resume();
		// Runs the tasks queued during startup, such as service connection callbacks, before the
		// caller reads any state.
		shadowOf(Looper.getMainLooper()).idle();
		return game;
	}

	/** Runs the main looper until the condition holds, as work from other threads ends there. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Checks at most 1000 times with 10 ms sleeps, about ten seconds, before the assertion
		// below fails.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void start() throws Exception {
		launch();
		System.out.println("platform SDK: " + PlatformHelper.sSdk.getClass().getName());
		System.out.println("notification service: " + NotificationHelper.sComponent.getClassName()
				+ (NotificationHelper.sService != null ? " (bound)" : " (not bound)"));
		System.out.println("foreground process: " + NotificationHelper.sForgroundProcName);
	}
}
