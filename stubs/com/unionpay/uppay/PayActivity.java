/*
 * Stand-in for the UnionPay plug-in: takes "tn" and "mode" and answers "pay_result" at once:
 * "cancel" (unpaid) unless a test's own call has set sPayResult.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	public static String sPayResult = "cancel";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", sPayResult));
		finish();
	}
}
