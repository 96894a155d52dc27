/*
 * Exercises the SDK login screen, which the platform SDK opens over the launched game, against the
 * local SDK server. openLogin asks the SDK to open login and then builds the screen from the
 * intent that the game activity started. type fills both fields and clicks login. Answers that
 * arrive through other threads are awaited with waitFor.
 */
package com.obvifen.lanlingwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.dalvirio.gamesdk.LoginActivity;
import com.dalvirio.gamesdk.manager.UserManager;
import com.dalvirio.gamesdk.util.RHelper;
import com.dalvirio.gamesdk.util.SharePreUtil;

import org.cocos2dx.lib.IQdSDKAbstract;
import org.cocos2dx.lib.PlatformHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private Activity game;

	@Before
	public void launch() throws Exception {
		game = GameLauncher.launch().get();
		// The static can still hold a result from an earlier test, so it is cleared and a non-null
		// value can only come from this test.
		PlatformHelper.sLoginKeyValues = null;
	}

	private LoginActivity openLogin() {
		PlatformHelper.sSdk._QdopenLogin();
		// Robolectric only records the started intent, so the activity is built from it here, and
		// setup carries it through to resumed.
		return Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	private static void type(Activity screen, String username, String password) {
		((TextView) screen.findViewById(RHelper.getIdResIDByName(screen, "et_login_input_username"))).setText(username);
		((TextView) screen.findViewById(RHelper.getIdResIDByName(screen, "et_login_input_pass"))).setText(password);
		screen.findViewById(RHelper.getIdResIDByName(screen, "btn_login")).performClick();
	}

	@Test
	public void loginHandsTheUserToTheGame() throws Exception {
		LoginActivity login = openLogin();
		type(login, "lixiaoyao", "yujian");
		GameLauncher.waitFor(() -> PlatformHelper.sLoginKeyValues != null);
		String[] keyValues = PlatformHelper.sLoginKeyValues;
		assertEquals(1, PlatformHelper.sLoginState);
		// Names and values alternate, for example openuid at 0, nickname at 4 with its value at 5,
		// and Sign at 10 with its value at 11.
		assertEquals(12, keyValues.length);
		assertEquals("openuid", keyValues[0]);
		assertEquals(UserManager.getCurrentUser().getUserid(), keyValues[3]);
		assertEquals("nickname", keyValues[4]);
		assertEquals("lixiaoyao", keyValues[5]);
		assertEquals("Sign", keyValues[10]);
		assertFalse(keyValues[11].isEmpty());
		assertTrue(login.isFinishing());
	}

	@Test
	public void emptyFieldsAndWrongPasswordEndInToastsAndNoResult() throws Exception {
		// The server stores a new name with the first password it receives, so this registers
		// zhaolinger with nvwa before the wrong password is tried.
		UserManager.login(game, 30001, "zhaolinger", "nvwa");
		LoginActivity login = openLogin();
		type(login, "", "nvwa");
		// Empty fields give their toast at once, with no waiting on the looper.
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		type(login, "zhaolinger", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, "zhaolinger", "wrong");
		// Only the wrong password needs a wait, because its toast comes from the server's code 1
		// answer.
		GameLauncher.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(PlatformHelper.sLoginKeyValues);
		assertFalse(login.isFinishing());
	}

	@Test
	public void roleIsReportedOncePerLogin() {
		IQdSDKAbstract sdk = PlatformHelper.sSdk;
		SharePreUtil stored = new SharePreUtil(RuntimeEnvironment.getApplication());
		// The second call, for another role in the same login, leaves the first role stored; a new
		// role is stored only after logout.
		sdk._QdsetUserInfo(1, 7, 1001, "", "", "", "李逍遥", 10, "");
		sdk._QdsetUserInfo(1, 8, 1002, "", "", "", "赵灵儿", 11, "");
		assertEquals("1001", stored.get("roleid"));
		assertEquals("李逍遥", stored.get("rolename"));
		assertEquals("7", stored.get("serverid"));
		sdk._Qdlogout("");
		sdk._QdsetUserInfo(1, 8, 1002, "", "", "", "赵灵儿", 11, "");
		assertEquals("1002", stored.get("roleid"));
		assertEquals("8", stored.get("serverid"));
	}
}
