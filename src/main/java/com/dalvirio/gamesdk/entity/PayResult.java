/*
 * Wraps an order given as JSON text and reads each Alipay field by its key with optString, so a
 * missing key gives an empty string.
 */
package com.dalvirio.gamesdk.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An Alipay order as the SDK server gives it (JSON).
 */
public class PayResult {

	/**
	 * Assigned once in the constructor and never null afterwards.
	 */
	private JSONObject json;

	public PayResult(String data) {
		try {
			json = new JSONObject(data);
		} catch (JSONException e) {
			// Unparseable text falls back to an empty object, so every getter then returns an
			// empty string instead of throwing.
			json = new JSONObject();
		}
	}

	public String getPartner() {
		return json.optString("partner");
	}

	public String getOut_trade_no() {
		return json.optString("out_trade_no");
	}

	public String getSubject() {
		return json.optString("subject");
	}

	public String getBody() {
		return json.optString("body");
	}

	public String getTotal_fee() {
		return json.optString("total_fee");
	}

	public String getNotify_url() {
		return json.optString("notify_url");
	}

	public String getService() {
		return json.optString("service");
	}

	public String get_input_charset() {
		return json.optString("_input_charset");
	}

	public String getPayment_type() {
		return json.optString("payment_type");
	}

	public String getSeller_id() {
		return json.optString("seller_id");
	}

	public String getAli_privatekey() {
		return json.optString("ali_privatekey");
	}
}
