/*
 * Reads a whole-number amount and, when it is positive, starts the deposit screen for a result,
 * passing on the amount and the game's info extra this screen was started with.
 */
package com.dalvirio.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalvirio.gamesdk.util.RHelper;
import com.dalvirio.gamesdk.util.Toasts;

/**
 * Asks for the amount, then opens the deposit screen; its result 10013 (back to game) closes this
 * screen too.
 */
public class MoneyActivity extends Activity implements View.OnClickListener {

	private EditText et_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RHelper.getLayoutResIDByName(this, "p2y9y_sdk_activity_money"));
		et_money = (EditText) findViewById(RHelper.getIdResIDByName(this, "et_money"));
		findViewById(RHelper.getIdResIDByName(this, "et_money_sure")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Stays 0 when parsing fails, so empty text or a number beyond int range, for example
		// 3000000000, is refused below together with 0 and negatives.
		int money = 0;
		try {
			money = Integer.parseInt(et_money.getText().toString().trim());
		} catch (NumberFormatException e) {
			// empty or too long: refused below
		}
		if (money <= 0) {
			Toasts.makeText(this, getString(RHelper.getStringResIDByName(this, "p2r9r_sdk_deposits_no_choose_money")));
			return;
		}
		Intent intent = new Intent(this, DepositsActivity.class);
		intent.putExtra("money", money);
		intent.putExtra("info", getIntent().getStringExtra("info"));
		startActivityForResult(intent, DepositsActivity.DEPOSITS_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only 10013 closes this screen; any other result, including a plain back, leaves it open
		// for a new amount.
		if (resultCode == 10013) {
			finish();
		}
	}
}
