/*
 * Stand-in for the game SDK's own server: plain HTTP on the address of the string setting
 * p2y9y_sdk_server_url (127.0.0.1). Answers {"code", "msg", "content"} to the forms posted at
 * login, order and card; keeps its players and each order it is asked for.
 */
package com.dalvirio.gamesdk.server;

import android.content.Context;

import com.dalvirio.gamesdk.util.RHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public class SdkServer {
	/** The payment types the server has closed, comma separated; none by default. */
	public static String sClosedPayments = "";
	/** Card charges are refused unless a test's own call sets this. */
	public static boolean sCardPaid = false;
	public static final List<Map<String, String>> sOrders = new ArrayList<Map<String, String>>();
	public static KeyPair sKeyPair;

	private static final Map<String, String[]> sPlayers = new HashMap<String, String[]>();
	private static HttpServer sServer;
	private static String sUrl;

	public static synchronized void start(Context context) throws IOException, GeneralSecurityException {
		if (sServer != null) {
			return;
		}
		sUrl = context.getString(RHelper.getStringResIDByName(context, "p2y9y_sdk_server_url"));
		URL url = new URL(sUrl);
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		sKeyPair = generator.generateKeyPair();
		sServer = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		sServer.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		sServer.start();
	}

	public static synchronized void stop() {
		if (sServer != null) {
			sServer.stop(0);
			sServer = null;
		}
	}

	private static void answer(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
		for (String pair : body.split("&")) {
			String[] keyValue = pair.split("=", 2);
			form.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", "UTF-8"));
		}
		JSONObject answer = new JSONObject();
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/login")) {
				login(form, answer);
			} else if (path.equals("/order")) {
				order(form, answer);
			} else if (path.equals("/card")) {
				card(form, answer);
			} else {
				answer.put("code", 404).put("msg", "no such service: " + path);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] bytes = answer.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** A new name is registered with its password; a known name must give the same password. */
	private static synchronized void login(Map<String, String> form, JSONObject answer) throws JSONException {
		String name = form.get("username");
		String[] player = sPlayers.get(name);
		if (player == null) {
			player = new String[] { form.get("password"), String.valueOf(10000 + sPlayers.size()), UUID.randomUUID().toString() };
			sPlayers.put(name, player);
		} else if (!player[0].equals(form.get("password"))) {
			answer.put("code", 1).put("msg", "密码错误");
			return;
		}
		JSONObject user = new JSONObject().put("userid", player[1]).put("openuid", player[2]).put("nickname", name)
				.put("sex", "0").put("logintime", String.valueOf(System.currentTimeMillis() / 1000))
				.put("sign", UUID.randomUUID().toString()).put("payments", sClosedPayments);
		answer.put("code", 0).put("msg", "").put("content", user);
	}

	/** Type 1 gets an Alipay order signed with this server's key, type 2 a UnionPay transaction number. */
	private static synchronized void order(Map<String, String> form, JSONObject answer) throws JSONException {
		String orderNo = record(form);
		if (form.get("type").equals("1")) {
			JSONObject order = new JSONObject().put("partner", "2088000000000001").put("seller_id", "2088000000000001")
					.put("out_trade_no", orderNo).put("subject", "游戏充值").put("body", form.get("info"))
					.put("total_fee", form.get("money") + ".00").put("notify_url", sUrl + "notify")
					.put("service", "mobile.securitypay.pay").put("_input_charset", "utf-8").put("payment_type", "1")
					.put("ali_privatekey", Base64.getEncoder().encodeToString(sKeyPair.getPrivate().getEncoded()));
			answer.put("code", 0).put("msg", "").put("content", order);
		} else if (form.get("type").equals("2")) {
			answer.put("code", 0).put("msg", "").put("content", orderNo);
		} else {
			answer.put("code", 2).put("msg", "不支持的支付方式");
		}
	}

	private static synchronized void card(Map<String, String> form, JSONObject answer) throws JSONException {
		record(form);
		if (sCardPaid) {
			answer.put("code", 0).put("msg", "");
		} else {
			answer.put("code", 3).put("msg", "充值卡无效或余额不足");
		}
	}

	/** Keeps and prints the order; its number. */
	private static String record(Map<String, String> form) {
		String orderNo = String.format("%tY%<tm%<td%<tH%<tM%<tS%04d", new java.util.Date(), sOrders.size());
		form.put("orderno", orderNo);
		sOrders.add(form);
		System.out.println("SdkServer order: " + form);
		return orderNo;
	}
}
