package com.dalvirio.gamesdk.manager;

import android.content.Context;
import android.content.Intent;

import com.dalvirio.gamesdk.MoneyActivity;
import com.dalvirio.gamesdk.entity.ServerResult;
import com.dalvirio.gamesdk.util.HttpUtil;
import com.dalvirio.gamesdk.util.SharePreUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillingManager {

	/** Opens the money screen; the game's extra goes with the order as "info". */
	public static void pay(Context context, String info) {
		Intent intent = new Intent(context, MoneyActivity.class);
		intent.putExtra("info", info);
		context.startActivity(intent);
	}

	/** Asks the SDK server for an order of this payment type; its answer, or null when there is none. */
	public String requestOrder(Context context, int paymentType, int money, String info) {
		return HttpUtil.post(context, "order", order(context, paymentType, money, info));
	}

	/** Sends a card to the SDK server to be charged; its answer, or null when there is none. */
	public String payByCard(Context context, int paymentType, int money, String info, String account, String password) {
		return HttpUtil.post(context, "card", order(context, paymentType, money, info, "account", account, "password", password));
	}

	/** The order's key and value pairs, with the stored user, role and server and any more pairs given. */
	private String[] order(Context context, int paymentType, int money, String info, String... more) {
		SharePreUtil sharePreUtil = new SharePreUtil(context);
		List<String> order = new ArrayList<String>(Arrays.asList("type", paymentType + "", "money", money + "", "info", info,
				"userid", sharePreUtil.get("userid"), "roleid", sharePreUtil.get("roleid"),
				"rolename", sharePreUtil.get("rolename"), "serverid", sharePreUtil.get("serverid")));
		order.addAll(Arrays.asList(more));
		return order.toArray(new String[order.size()]);
	}

	public ServerResult parseResult(String result) {
		return new ServerResult(result);
	}
}
