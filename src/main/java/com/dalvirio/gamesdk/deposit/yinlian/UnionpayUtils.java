package com.dalvirio.gamesdk.deposit.yinlian;

import android.app.Activity;
import android.content.Intent;

import com.dalvirio.gamesdk.DepositsActivity;
import com.unionpay.uppay.PayActivity;

public class UnionpayUtils {

	/** Starts the UnionPay plug-in with the transaction number; it answers "pay_result" to YIN_LIAN_REQUEST_CODE. */
	public static void pay(Activity activity, String tn, String mode) {
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, DepositsActivity.YIN_LIAN_REQUEST_CODE);
	}
}
