/*
 * Shows the customer service screen from a layout found by name and closes it when its back
 * button, the only view given a click listener here, is tapped.
 */
package com.dalvirio.gamesdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dalvirio.gamesdk.util.RHelper;

/**
 * Shows the customer service contacts, which are string settings.
 */
public class CustomerServiceActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RHelper.getLayoutResIDByName(this, "p2y9y_sdk_activity_customer_service"));
		findViewById(RHelper.getIdResIDByName(this, "btn_customer_back")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any click ends the screen, since only the back button reports here.
		finish();
	}
}
