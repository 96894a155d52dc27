/*
 * Robolectric tests that drive the pay flow end to end. A game activity logs in, reports its role
 * and opens the pay flow. The money, deposit, card, customer service and plug-in screens are then
 * built from the intents each screen starts. Static switches on SdkServer, AliPay and PayActivity
 * decide the closed payment types, card success, Alipay success and the plug-in's answer, and
 * unpaid() resets them after each test so no state leaks. Results pass between screens by hand
 * through receiveResult, and background network work is awaited with GameLauncher.waitFor.
 */
package com.dalvirio.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.dalvirio.gamesdk.deposit.caifutong.CaiFuTongActivity;
import com.dalvirio.gamesdk.manager.UserManager;
import com.dalvirio.gamesdk.server.SdkServer;
import com.dalvirio.gamesdk.util.RHelper;
import com.obvifen.lanlingwang.GameLauncher;
import com.unionpay.uppay.PayActivity;

import java.net.URLDecoder;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;

import org.cocos2dx.lib.PlatformHelper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	/**
	 * Set by openMoney and openDeposits; backToMoney needs all three.
	 */
	private MoneyActivity money;
	private Intent depositsIntent;
	private DepositsActivity deposits;

	@After
	public void unpaid() {
		SdkServer.sClosedPayments = "";
		SdkServer.sCardPaid = false;
		AliPay.sPaid = false;
		// The plug-in's answer goes back to cancel for the next test.
		PayActivity.sPayResult = "cancel";
	}

	/** The game logs in, reports its role and opens the pay; the player types the amount. */
	private void openMoney(String amount) throws Exception {
		Activity game = GameLauncher.launch().get();
		// Login stores the user name and id that the deposit screen shows and each order carries.
		UserManager.login(game, 30001, "linyueru", "jianxian");
		// The role and server reported here come back as the roleid 2002 and serverid 3 checked in
		// the Alipay test.
		PlatformHelper.sSdk._QdsetUserInfo(1, 3, 2002, "", "", "", "林月如", 20, "");
		// order-extra becomes the info extra carried through the money and deposit screens into
		// each order.
		PlatformHelper.sSdk._QdopenPay(1, 0, 0, 1, 3, 2002, "", "", "", "元宝", 10f, "林月如", "order-extra", "", "", "");
		// The money screen is built from the intent the pay call started on the game activity.
		money = Robolectric.buildActivity(MoneyActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		((TextView) find(money, "et_money")).setText(amount);
		// Confirming either starts the deposit screen or, for a refused amount, only shows a
		// toast.
		find(money, "et_money_sure").performClick();
	}

	private void openDeposits(String amount) throws Exception {
		openMoney(amount);
		// getNextStartedActivity consumes the intent, so it is taken once and kept for
		// backToMoney.
		depositsIntent = shadowOf(money).getNextStartedActivity();
		deposits = Robolectric.buildActivity(DepositsActivity.class, depositsIntent).setup().get();
	}

	private static View find(Activity screen, String id) {
		return screen.findViewById(RHelper.getIdResIDByName(screen, id));
	}

	private static String text(Activity screen, String id) {
		return ((TextView) find(screen, id)).getText().toString();
	}

	/** Hands the deposit screen's result back to the money screen, as the system does. */
	private void backToMoney() {
		// Only the result code is passed, since MoneyActivity looks at nothing else.
		shadowOf(money).receiveResult(depositsIntent, shadowOf(deposits).getResultCode(), null);
	}

	@Test
	public void payShowsTheDepositScreenLessClosedTypesAndBackToGameClosesBoth() throws Exception {
		// Closes types 3 and 5, so the loop below expects only 1, 2, 4 and 6 to be visible.
		SdkServer.sClosedPayments = "3,5";
		openDeposits("50");
		assertEquals("order-extra", depositsIntent.getStringExtra("info"));
		assertEquals("linyueru", text(deposits, "tv_sdk_deposits_user"));
		assertEquals("50", text(deposits, "tv_sdk_deposits_money"));
		String visible = "";
		for (int type = 1; type <= 6; type++) {
			// Each payment entry is found by a view id equal to its type number.
			visible += deposits.findViewById(type).getVisibility() == View.VISIBLE ? type : "";
		}
		assertEquals("1246", visible);

		find(deposits, "bt_sdk_deposits_back_to_game").performClick();
		assertTrue(deposits.isFinishing());
		// 10013 is the code MoneyActivity treats as back to game.
		assertEquals(10013, shadowOf(deposits).getResultCode());
		backToMoney();
		assertTrue(money.isFinishing());
	}

	@Test
	public void emptyAmountIsRefused() throws Exception {
		openMoney("");
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		// null shows that no deposit screen was started.
		assertNull(shadowOf(money).getNextStartedActivity());
	}

	@Test
	public void noServerAnswerEndsInToast() throws Exception {
		openDeposits("10");
		// Stopping the server before the click leaves the request without an answer, so the
		// generic failure toast is expected.
		SdkServer.stop();
		deposits.findViewById(DepositsActivity.ZHI_FU_BAO).performClick();
		// Waiting is needed because the request runs on a worker thread.
		GameLauncher.waitFor(() -> "提交失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void customerServiceShowsContactsAndGoesBack() throws Exception {
		openDeposits("10");
		find(deposits, "tv_deposit_customer_service").performClick();
		// The deposit screen starts customer service for a result, and its intent builds the
		// screen.
		IntentForResult started = shadowOf(deposits).getNextStartedActivityForResult();
		CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class, started.intent).setup().get();
		assertEquals("客服QQ：800000000", text(service, "tv_customer_talk_to"));
		find(service, "btn_customer_back").performClick();
		assertTrue(service.isFinishing());
	}

	@Test
	public void alipaySignsTheServersOrderAndShowsTheClientsAnswer() throws Exception {
		openDeposits("30");
		deposits.findViewById(DepositsActivity.ZHI_FU_BAO).performClick();
		// With AliPay.sPaid false the client cancels, and the test waits for its reason to appear
		// as a toast.
		GameLauncher.waitFor(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
		// The newest order the server recorded is the one just placed.
		Map<String, String> order = SdkServer.sOrders.get(SdkServer.sOrders.size() - 1);
		// The Alipay entry is expected to send type 1 with the amount, info, role and server from
		// openDeposits.
		assertEquals("1", order.get("type"));
		assertEquals("30", order.get("money"));
		assertEquals("order-extra", order.get("info"));
		assertEquals("2002", order.get("roleid"));
		assertEquals("3", order.get("serverid"));

		String sent = AliPay.sLastOrder;
		int at = sent.indexOf("&sign=\"");
		// The text before &sign=" is the signed part; it must carry the server's order number and
		// the fee with two decimals, so 30 becomes 30.00.
		String info = sent.substring(0, at);
		assertTrue(info, info.contains("out_trade_no=\"" + order.get("orderno") + "\"&") && info.contains("total_fee=\"30.00\""));
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initVerify(SdkServer.sKeyPair.getPublic());
		signature.update(info.getBytes("UTF-8"));
		// at + 7 skips the seven characters of &sign=", and the signature is URL-decoded before
		// Base64 decoding.
		String sign = URLDecoder.decode(sent.substring(at + 7, sent.indexOf('"', at + 7)), "UTF-8");
		// Verifying with the server's public key shows that exactly the part before the signature
		// was signed with the matching private key.
		assertTrue(signature.verify(Base64.getDecoder().decode(sign)));

		// Second try with the client set to succeed; success is expected as an alert message
		// rather than a toast.
		AliPay.sPaid = true;
		deposits.findViewById(DepositsActivity.ZHI_FU_BAO).performClick();
		GameLauncher.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "支付成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	@Test
	public void unionPayGetsTheServersNumberAndShowsEachAnswer() throws Exception {
		openDeposits("20");
		deposits.findViewById(DepositsActivity.YIN_LIAN).performClick();
		// The plug-in is started after the server answers on another thread, so the test peeks
		// without consuming until it appears.
		GameLauncher.waitFor(() -> shadowOf(deposits).peekNextStartedActivity() != null);
		IntentForResult started = shadowOf(deposits).getNextStartedActivityForResult();
		assertEquals(DepositsActivity.YIN_LIAN_REQUEST_CODE, started.requestCode);
		// The transaction number handed to the plug-in is the server's order number.
		assertEquals(SdkServer.sOrders.get(SdkServer.sOrders.size() - 1).get("orderno"), started.intent.getStringExtra("tn"));
		assertEquals("00", started.intent.getStringExtra("mode"));
		// Each plug-in answer paired with the alert text it should produce.
		String[][] answers = { { "success", "支付成功" }, { "fail", "支付失败" }, { "cancel", "用户取消了支付" } };
		for (String[] answer : answers) {
			PayActivity.sPayResult = answer[0];
			// A fresh plug-in per answer is only created, and its result code and intent are fed
			// back to the deposit screen.
			PayActivity plugin = Robolectric.buildActivity(PayActivity.class, started.intent).create().get();
			shadowOf(deposits).receiveResult(started.intent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
			assertEquals(answer[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		}
	}

	@Test
	public void cardIsRefusedUnpaidAndPaidClosesTheDepositAndMoneyScreens() throws Exception {
		openDeposits("100");
		deposits.findViewById(DepositsActivity.CAI_FU_TONG_YI_DONG).performClick();
		IntentForResult started = shadowOf(deposits).getNextStartedActivityForResult();
		CaiFuTongActivity card = Robolectric.buildActivity(CaiFuTongActivity.class, started.intent).setup().get();
		// The mobile-card entry opens the card screen with type 4, as the charge's type asserts
		// below.
		assertEquals("移动充值卡", text(card, "caifutong_card_type"));
		find(card, "caifutong_go").performClick();
		// The empty account is refused before any request is sent.
		assertEquals("卡号不能为空", ShadowToast.getTextOfLatestToast());

		((TextView) find(card, "caifutong_card_account")).setText("13800001111");
		((TextView) find(card, "caifutong_card_password")).setText("654321");
		find(card, "caifutong_go").performClick();
		// With sCardPaid false the server refuses the card, so the card screen stays open showing
		// that message.
		GameLauncher.waitFor(() -> "充值卡无效或余额不足".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> charge = SdkServer.sOrders.get(SdkServer.sOrders.size() - 1);
		assertEquals("4", charge.get("type"));
		assertEquals("100", charge.get("money"));
		assertEquals("13800001111", charge.get("account"));

		// Now the server accepts the card; the card screen finishes with FINISH_RESULT, which the
		// deposit screen is expected to pass on as 10013 to the money screen.
		SdkServer.sCardPaid = true;
		find(card, "caifutong_go").performClick();
		GameLauncher.waitFor(card::isFinishing);
		// The card screen's result is handed back to the deposit screen by hand, as the system
		// would.
		shadowOf(deposits).receiveResult(started.intent, shadowOf(card).getResultCode(), null);
		assertEquals(10013, shadowOf(deposits).getResultCode());
		backToMoney();
		assertTrue(money.isFinishing());
	}
}
