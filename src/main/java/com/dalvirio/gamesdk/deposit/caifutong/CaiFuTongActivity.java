/*
 * Collects a card account and password for the payment type in the intent, then sends them with
 * the intent's money and info through BillingManager.payByCard on a worker thread. payByCard posts
 * them to the "card" endpoint along with the stored user, role and server. The raw answer is
 * parsed on the UI thread: null gives a failure toast, code 0 ends the screen, and any other code
 * shows the server's message. The cancel button closes the screen without setting a result.
 */
package com.dalvirio.gamesdk.deposit.caifutong;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvirio.gamesdk.DepositsActivity;
import com.dalvirio.gamesdk.entity.ServerResult;
import com.dalvirio.gamesdk.manager.BillingManager;
import com.dalvirio.gamesdk.util.DialogUtil;
import com.dalvirio.gamesdk.util.RHelper;
import com.dalvirio.gamesdk.util.Toasts;

/**
 * Card pay (payment types 3 to 6): the card goes to the SDK server; when it is paid the result
 * FINISH_RESULT closes the deposit screen too.
 */
public class CaiFuTongActivity extends Activity implements View.OnClickListener {

	private int paymentType;
	private DialogUtil dialogUtil;
	private EditText caifutong_card_account;
	private EditText caifutong_card_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RHelper.getLayoutResIDByName(this, "p2y9y_sdk_activity_caifutong"));
		// Reads 0 when the extra is missing; the same value picks the label below and is sent to
		// the server as "type".
		paymentType = getIntent().getIntExtra("paymentType", 0);
		dialogUtil = new DialogUtil(this);
		TextView caifutong_card_type = (TextView) findViewById(RHelper.getIdResIDByName(this, "caifutong_card_type"));
		// The label's resource name ends in the payment type, so type 4 looks up
		// "p2r9r_sdk_deposit_type4".
		caifutong_card_type.setText(RHelper.getStringResIDByName(this, "p2r9r_sdk_deposit_type" + paymentType));
		caifutong_card_account = (EditText) findViewById(RHelper.getIdResIDByName(this, "caifutong_card_account"));
		caifutong_card_password = (EditText) findViewById(RHelper.getIdResIDByName(this, "caifutong_card_password"));
		findViewById(RHelper.getIdResIDByName(this, "caifutong_go")).setOnClickListener(this);
		findViewById(RHelper.getIdResIDByName(this, "caifutong_cancle")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this listener, so the cancel button is told apart from the pay button
		// by its id.
		if (v.getId() == RHelper.getIdResIDByName(this, "caifutong_cancle")) {
			finish();
			return;
		}
		final String account = caifutong_card_account.getText().toString().trim();
		// Unlike the login screen, the card password is trimmed before it is checked and sent.
		final String password = caifutong_card_password.getText().toString().trim();
		if (account.length() == 0) {
			Toasts.makeText(this, getString(RHelper.getStringResIDByName(this, "p2y9y_sdk_deposit_caifutong_account_no_hint")));
			return;
		}
		if (password.length() == 0) {
			Toasts.makeText(this, getString(RHelper.getStringResIDByName(this, "p2y9y_sdk_deposit_caifutong_password_no_hint")));
			return;
		}
		dialogUtil.showLoadingDialog();
		new Thread() {
			public void run() {
				// Money reads 0 and info reads null when the intent lacks those extras.
				final String answer = new BillingManager().payByCard(CaiFuTongActivity.this, paymentType,
						getIntent().getIntExtra("money", 0), getIntent().getStringExtra("info"), account, password);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialogUtil.dismissDialog();
						if (answer == null) {
							Toasts.makeText(CaiFuTongActivity.this, getString(RHelper.getStringResIDByName(CaiFuTongActivity.this, "com_2y9y_submit_FAIL__1")));
							return;
						}
						// payByCard returns the server's raw answer, which is parsed here into a
						// code and a message.
						ServerResult result = new ServerResult(answer);
						if (result.getCode() == 0) {
							// The result is set before finish so that the calling screen receives
							// FINISH_RESULT.
							setResult(DepositsActivity.FINISH_RESULT);
							finish();
						} else {
							Toasts.makeText(CaiFuTongActivity.this, result.getMsg());
						}
					}
				});
			}
		}.start();
	}
}
