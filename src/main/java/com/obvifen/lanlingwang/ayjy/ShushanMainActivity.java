/*
 * Main game activity. It loads the native library, installs the platform adapter, and both starts
 * and binds the push service. It also listens for battery changes. onDestroy undoes the receiver
 * registration and the bindings made in onCreate.
 */
package com.obvifen.lanlingwang.ayjy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import org.cocos2dx.lib.BatteryReceiver;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.NotificationHelper;
import org.cocos2dx.lib.PlatformHelper;

public class ShushanMainActivity extends Cocos2dxActivity {

    private static ShushanMainActivity instance = null;
    /**
     * Works only after onCreate has set instance; before that it throws.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }
    
    private static String TAG = ShushanMainActivity.class.getName();
	
	static {
		// Runs when the class loads, so the native code is there before any activity code calls
		// into it.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        instance = this;

		PlatformHelper.init(new AyjyPlatformSdk(this));
		
		// The same intent is used to start and to bind, so the service outlives the binding.
		Intent intent = new Intent(this, PushService.class);
		intent.putExtra("Name", ShushanMainActivity.class.getPackage().getName());
        startService(intent);
        
        //注册电量广播监听
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();
        registerReceiver(batteryReceiver, intentFilter);
        
        //绑定推送服务
        mPushServiceConnection = new ServiceConnection(){

			@Override
			public void onServiceConnected(ComponentName name, IBinder service)
			{
				// NotificationHelper uses the binder only while connected; a disconnect clears it
				// to null.
				NotificationHelper.setNotificationService(name, service);
				// The foreground process is named after the application id.
				NotificationHelper.setForgroundProcName(getPackageName());
			}

			@Override
			public void onServiceDisconnected(ComponentName name)
			{
				NotificationHelper.setNotificationService(name, null);
			}
        };
        
        bindService(intent, mPushServiceConnection, Context.BIND_AUTO_CREATE);
	}
	
	private static ServiceConnection mPushServiceConnection;

	private BatteryReceiver batteryReceiver;
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(batteryReceiver);
		NotificationHelper.unbindService();
		// Clearing the field afterward stops a second onDestroy from unbinding again.
		if(mPushServiceConnection != null){
			unbindService(mPushServiceConnection);
			mPushServiceConnection = null;
		}
	}
}
