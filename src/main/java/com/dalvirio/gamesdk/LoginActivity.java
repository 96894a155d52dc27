/*
 * Shows a login form, checks that both fields are filled, then runs the server login on a worker
 * thread behind a loading dialog. The result is handled back on the UI thread: a null result or a
 * non-zero code shows a toast, and code 0 hands the current user to the listener and closes the
 * screen. login must be called before this screen can succeed, because it sets the static listener
 * that the success path uses.
 */
package com.dalvirio.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalvirio.gamesdk.entity.ServerResult;
import com.dalvirio.gamesdk.interfa.ITopSDKEventsListener;
import com.dalvirio.gamesdk.manager.UserManager;
import com.dalvirio.gamesdk.util.DialogUtil;
import com.dalvirio.gamesdk.util.RHelper;
import com.dalvirio.gamesdk.util.Toasts;

public class LoginActivity extends Activity implements View.OnClickListener {

	/**
	 * Static so that the listener given to login reaches the instance the system creates; each
	 * call to login replaces it.
	 */
	private static ITopSDKEventsListener listener;

	private int appId;
	private DialogUtil dialogUtil;
	private EditText et_login_input_username;
	private EditText et_login_input_pass;

	/** Opens the login screen; on success the listener gets appId and the User as the intent's "user" extra. */
	public static void login(int appId, ITopSDKEventsListener eventsListener, Activity activity) {
		listener = eventsListener;
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("appId", appId);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RHelper.getLayoutResIDByName(this, "p2y9y_sdk_activity_login"));
		// Reads 0 when the intent carries no appId, as when the screen is started other than
		// through login.
		appId = getIntent().getIntExtra("appId", 0);
		dialogUtil = new DialogUtil(this);
		et_login_input_username = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_login_input_username"));
		et_login_input_pass = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_login_input_pass"));
		findViewById(RHelper.getIdResIDByName(this, "btn_login")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The username is trimmed but the password is not, so spaces around the password are sent
		// as typed.
		final String username = et_login_input_username.getText().toString().trim();
		final String password = et_login_input_pass.getText().toString();
		if (username.length() == 0) {
			Toasts.makeText(this, getString(RHelper.getStringResIDByName(this, "p2y9y_sdk_text_no_username")));
			return;
		}
		if (password.length() == 0) {
			Toasts.makeText(this, getString(RHelper.getStringResIDByName(this, "p2y9y_sdk_text_no_password")));
			return;
		}
		// The loading dialog cannot be cancelled, so it blocks the form until the worker thread's
		// result dismisses it.
		dialogUtil.showLoadingDialog();
		new Thread() {
			public void run() {
				final ServerResult result = UserManager.login(LoginActivity.this, appId, username, password);
				// Dismissing the dialog, showing toasts and finishing must happen on the main
				// thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialogUtil.dismissDialog();
						if (result == null) {
							Toasts.makeText(LoginActivity.this, getString(RHelper.getStringResIDByName(LoginActivity.this, "com_2y9y_submit_FAIL__1")));
						} else if (result.getCode() != 0) {
							Toasts.makeText(LoginActivity.this, result.getMsg());
						} else {
							Intent intent = new Intent();
							intent.putExtra("user", UserManager.getCurrentUser());
							listener.onEventDispatch(appId, intent);
							finish();
						}
					}
				});
			}
		}.start();
	}
}
