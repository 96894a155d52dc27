/*
 * Adapts the game's platform interface to a vendor SDK, using the Activity stored by _Qdinit for
 * every vendor call. _QdopenLogin opens the vendor login screen, and its listener packs the
 * returned user fields into a key/value array that goes to PlatformHelper.loginResult on the UI
 * thread. _QdopenPay hands only the extra string to BillingManager. Role and server are reported
 * once, until _Qdlogout clears the flag. Most other calls do nothing or return empty defaults.
 */
package com.obvifen.lanlingwang.ayjy;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvirio.gamesdk.LoginActivity;
import com.dalvirio.gamesdk.entity.User;
import com.dalvirio.gamesdk.interfa.ITopSDKEventsListener;
import com.dalvirio.gamesdk.manager.BillingManager;
import com.dalvirio.gamesdk.manager.UserManager;

import java.util.ArrayList;

import org.cocos2dx.lib.IQdSDKAbstract;
import org.cocos2dx.lib.PlatformHelper;

public class AyjyPlatformSdk implements IQdSDKAbstract
{
	private static final String TAG = AyjyPlatformSdk.class.getName();
	
	private Activity mContext;
	
	/**
	 * Every vendor call goes through mContext, so it must be set here before login, payment or
	 * role calls run.
	 */
	public AyjyPlatformSdk(Activity context)
	{
		mContext = null;
		_Qdinit(context);
	}

	private int mLoginState = 0;
	private boolean mLogin = false;
	/**
	 * Becomes true after the first role report and goes back to false only in _Qdlogout.
	 */
	private boolean mBSetRole = false;

	@Override
	public void _Qdinit(Activity context)
	{
		mContext = context;
	}
	
	@Override
	public void _Qdexit()
	{

	}

	private User user;
	@Override
	public void _QdopenLogin() {
		// The result comes back later through loginCallBack, not as a return value.
		LoginActivity.login(30001, loginCallBack, mContext);
	}

	@Override
	public void _Qdlogin(String username, String password, String stringParam, Object objParam) {

	}

	@Override
	public void _Qdlogout(String username)
	{
		mBSetRole = false;
	}

	@Override
	public int _QdgetLoginState(String username) {
		return 0;
	}

	@Override
	public String _QdgetError(String username) {
		return null;
	}

	@Override
	public String _QdgetChannelId()
	{
		return "";
	}

	@Override
	public String _QdgetPlatformAppId()
	{
		return "";
	}

	@Override
	public void _QdSendStatistic(int type, String msg) {

	}

	@Override
	public void _QdopenUserPanel() {

	}

	@Override
	public void _QdopenPay(int chargeId, int amount, int price, int pid, int sid, int rid, String platformUserId,
			String platformUserName, String serverName, String moneyName, float exchange, String roleName,
			String extra, String ext1, String ext2, String ext3)
	{
		// All other payment arguments are ignored, so whatever the vendor needs must be packed
		// into extra by the caller.
		BillingManager.pay(mContext, extra);
	}

	@Override
	public void _QdplayAnimation() {

	}

	@Override
	public void _QdsetUserInfo(int pid, int sid, int rid, String platformUserId,
							   String platformUserName, String serverName, String roleName, int roleLevel, String extraInfo)
	{
		// Later calls are skipped, so a role or level change before logout is never sent again.
		if(mBSetRole == false)
		{
			UserManager.setRole(mContext, rid+"", roleName);
			UserManager.setServer(mContext, sid+"");
			mBSetRole = true;
		}
	}
	//定义登录接口回调，当登录成功后我们可以从这个回调方法中获取用户id等用户数据
	ITopSDKEventsListener loginCallBack =  new ITopSDKEventsListener() {
		@Override
		public void onEventDispatch(int event, Intent intent)
		{
			// Any event without a "user" extra is dropped, and the game gets no login result.
			user = (User) intent.getSerializableExtra("user");
			if(user != null )
			{
				String userid = user.getUserid();
				Log.d(TAG, "获取登录成功返回的 userid："+userid);
				String openuid = user.getOpenuid();
				String nickname = user.getNickname();
				String sex = user.getSex();
				String logintime = user.getLogintime();
				String Sign = user.getSign();
				// Keys and values alternate, for example index 0 is "openuid" and index 1 its
				// value, so the array always has 12 entries.
				ArrayList<String> keyvalues = new ArrayList<String>();
				keyvalues.add("openuid");
				keyvalues.add(openuid);
				keyvalues.add("userid");
				keyvalues.add(userid);
				keyvalues.add("nickname");
				keyvalues.add(nickname);
				keyvalues.add("sex");
				keyvalues.add(sex);
				keyvalues.add("logintime");
				keyvalues.add(logintime);
				keyvalues.add("Sign");
				keyvalues.add(Sign);
				final String[] result = keyvalues.toArray(new String[keyvalues.size()]);
				// The listener may fire off the UI thread, so the result is posted to it.
				mContext.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						PlatformHelper.loginResult(1, "", "", "", result);
					}
				});
			}
		}
	};
}
