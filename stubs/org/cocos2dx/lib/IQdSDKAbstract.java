/*
 * Stand-in for the cocos2d-x engine's platform interface: the methods the game calls on its
 * platform SDK.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public interface IQdSDKAbstract {
	void _Qdinit(Activity context);

	void _Qdexit();

	void _QdopenLogin();

	void _Qdlogin(String username, String password, String stringParam, Object objParam);

	void _Qdlogout(String username);

	int _QdgetLoginState(String username);

	String _QdgetError(String username);

	String _QdgetChannelId();

	String _QdgetPlatformAppId();

	void _QdSendStatistic(int type, String msg);

	void _QdopenUserPanel();

	void _QdopenPay(int chargeId, int amount, int price, int pid, int sid, int rid, String platformUserId,
			String platformUserName, String serverName, String moneyName, float exchange, String roleName,
			String extra, String ext1, String ext2, String ext3);

	void _QdplayAnimation();

	void _QdsetUserInfo(int pid, int sid, int rid, String platformUserId, String platformUserName,
			String serverName, String roleName, int roleLevel, String extraInfo);
}
