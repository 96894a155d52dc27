/*
 * Stand-in for the cocos2d-x engine's platform helper: keeps the platform SDK and the login
 * result it is handed, where the game side reads them.
 */
package org.cocos2dx.lib;

public class PlatformHelper {
	public static IQdSDKAbstract sSdk;
	public static int sLoginState;
	public static String[] sLoginKeyValues;

	public static void init(IQdSDKAbstract sdk) {
		sSdk = sdk;
	}

	public static void loginResult(int state, String username, String password, String error, String[] keyValues) {
		sLoginState = state;
		sLoginKeyValues = keyValues;
	}
}
