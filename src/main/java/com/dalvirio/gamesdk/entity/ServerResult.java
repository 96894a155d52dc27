package com.dalvirio.gamesdk.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK server's answer: {"code": 0 when done, "msg": the reason otherwise, "content": ...}.
 */
public class ServerResult {

	private int code = -1;
	private String msg;
	private String content;

	public ServerResult(String result) {
		msg = result;
		try {
			JSONObject json = new JSONObject(result);
			code = json.getInt("code");
			msg = json.optString("msg");
			content = json.optString("content");
		} catch (JSONException e) {
			// not an answer of the server: code stays -1, msg keeps what came
		}
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getContent() {
		return content;
	}
}
