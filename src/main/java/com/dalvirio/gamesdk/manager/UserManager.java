package com.dalvirio.gamesdk.manager;

import android.content.Context;

import com.dalvirio.gamesdk.entity.ServerResult;
import com.dalvirio.gamesdk.entity.User;
import com.dalvirio.gamesdk.util.HttpUtil;
import com.dalvirio.gamesdk.util.SharePreUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManager {

	private static User currentUser;

	/**
	 * Logs in against the SDK server; when it is done, the user and the closed payment types are
	 * stored. The server's answer, or null when there is none.
	 */
	public static ServerResult login(Context context, int appId, String username, String password) {
		String answer = HttpUtil.post(context, "login", "appid", appId + "", "username", username, "password", password);
		if (answer == null) {
			return null;
		}
		ServerResult result = new ServerResult(answer);
		if (result.getCode() == 0) {
			try {
				JSONObject content = new JSONObject(result.getContent());
				currentUser = new User(content);
				SharePreUtil sharePreUtil = new SharePreUtil(context);
				sharePreUtil.put("username", username);
				sharePreUtil.put("userid", currentUser.getUserid());
				sharePreUtil.put("payments", content.optString("payments"));
			} catch (JSONException e) {
				return null; // no user in the answer: as good as none
			}
		}
		return result;
	}

	public static User getCurrentUser() {
		return currentUser;
	}

	public static String getCurrentName(Context context) {
		return new SharePreUtil(context).get("username");
	}

	public static void setRole(Context context, String roleId, String roleName) {
		SharePreUtil sharePreUtil = new SharePreUtil(context);
		sharePreUtil.put("roleid", roleId);
		sharePreUtil.put("rolename", roleName);
	}

	public static void setServer(Context context, String serverId) {
		new SharePreUtil(context).put("serverid", serverId);
	}
}
