/*
 * Holds a logged-in user's fields, copied from the server's JSON with optString so that absent
 * keys become empty strings; it is Serializable so it can travel as an intent extra.
 */
package com.dalvirio.gamesdk.entity;

import org.json.JSONObject;

import java.io.Serializable;

public class User implements Serializable {

	/**
	 * Fixed so that serialized copies keep matching while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	private String userid;
	private String openuid;
	private String nickname;
	private String sex;
	private String logintime;
	private String sign;

	public User(JSONObject json) {
		userid = json.optString("userid");
		openuid = json.optString("openuid");
		nickname = json.optString("nickname");
		sex = json.optString("sex");
		logintime = json.optString("logintime");
		sign = json.optString("sign");
	}

	public String getUserid() {
		return userid;
	}

	public String getOpenuid() {
		return openuid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSex() {
		return sex;
	}

	public String getLogintime() {
		return logintime;
	}

	public String getSign() {
		return sign;
	}
}
