/*
 * Stand-in for the Alipay client: takes the signed order and answers
 * resultStatus={..};memo={..};result={..}. It answers unpaid (the user cancelled) unless a test's
 * own call has set sPaid.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
	public static boolean sPaid = false;
	public static String sLastOrder;

	public AliPay(Activity activity, Handler handler) {
	}

	public String pay(String orderInfo) {
		sLastOrder = orderInfo;
		if (sPaid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
