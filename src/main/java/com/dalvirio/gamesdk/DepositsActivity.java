/*
 * Shows a deposit screen that lists payment types as tappable rows, then starts the chosen payment
 * and reports its outcome. onCreate runs init first, which loads icon and name resources, the
 * hidden types from SharePreUtil and the amount from the intent. showDepositView then builds one
 * row per type, and initView fills in the amount and user name. Tapping row 1 or 2 requests an
 * order on a worker thread (DepositData), and mHandler passes the result on the main thread to
 * Zhifubao or UnionpayUtils. Other rows open CaiFuTongActivity, and onActivityResult closes the
 * screen or shows the YIN_LIAN_REQUEST_CODE outcome.
 */
package com.dalvirio.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvirio.gamesdk.deposit.caifutong.CaiFuTongActivity;
import com.dalvirio.gamesdk.deposit.huiyuan.PayInitActivity;
import com.dalvirio.gamesdk.deposit.yinlian.UnionpayUtils;
import com.dalvirio.gamesdk.deposit.zhifubao.Zhifubao;
import com.dalvirio.gamesdk.log.Print;
import com.dalvirio.gamesdk.manager.BillingManager;
import com.dalvirio.gamesdk.manager.UserManager;
import com.dalvirio.gamesdk.util.DialogUtil;
import com.dalvirio.gamesdk.util.RHelper;
import com.dalvirio.gamesdk.util.SharePreUtil;
import com.dalvirio.gamesdk.util.Toasts;
import com.dalvirio.gamesdk.view.SystemDialog;

public class DepositsActivity extends Activity implements View.OnClickListener{

	/**
	 * Payment type codes; each equals the view id that showDepositView gives the row at index
	 * code-1, so onClick can tell rows apart by id and pass the same number on to the order
	 * request.
	 */
	public static final int ZHI_FU_BAO = 1;
	public static final int YIN_LIAN = 2;
	public static final int HUI_YUAN = 3;
	public static final int CAI_FU_TONG_YI_DONG = 4;
	public static final int CAI_FU_TONG_LIAN_TONG = 5;
	public static final int CAI_FU_TONG_DIAN_XIN = 6;
	
	/**
	 * A child opened with DEPOSITS_REQUEST that returns FINISH_RESULT makes this screen finish
	 * with result 10013, the same result the back button sets.
	 */
	public static final int DEPOSITS_REQUEST = 10014;
	public static final int FINISH_RESULT = 10015;
	public static final int YIN_LIAN_REQUEST_CODE = 10;
	
	/**
	 * Parallel arrays indexed by row: iconId[i] and nameId[i] describe the row whose id is i+1,
	 * while paymentType holds the row ids to hide, not the ones to show.
	 */
	private int[] iconId;
	private int[] nameId;
	private int[] paymentType;
	
	private DialogUtil dialogUtil;
	private Context mContext;
	private int money;
	PayInitActivity payByHuiYuan;
	private BillingManager billingManager = new BillingManager();
	private TextView tv_sdk_deposits_money;
	private TextView tv_sdk_deposits_user;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run first because showDepositView reads iconId, nameId and paymentType, and
		// initView runs last because it writes to text views that showDepositView looks up.
		init();
		showDepositView(mContext);
		initView();
		
	}
	
	private void init() {
		mContext = this;
		dialogUtil = new DialogUtil(mContext);

		iconId = new int[] {
				RHelper.getDrawableResIDByName(mContext, "p2y9y_sdk_botton_deposit_type1"), 
				RHelper.getDrawableResIDByName(mContext, "p2y9y_sdk_botton_deposit_type2"), 
				RHelper.getDrawableResIDByName(mContext, "p2y9y_sdk_botton_deposit_type3"), 
				RHelper.getDrawableResIDByName(mContext, "p2y9y_sdk_botton_deposit_type4"), 
				RHelper.getDrawableResIDByName(mContext, "p2y9y_sdk_botton_deposit_type5"), 
				RHelper.getDrawableResIDByName(mContext, "p2y9y_sdk_botton_deposit_type6") };
		nameId = new int[] {
				RHelper.getStringResIDByName(mContext, "p2r9r_sdk_deposit_type1"),
				RHelper.getStringResIDByName(mContext, "p2r9r_sdk_deposit_type2"),
				RHelper.getStringResIDByName(mContext, "p2r9r_sdk_deposit_type3"),
				RHelper.getStringResIDByName(mContext, "p2r9r_sdk_deposit_type4"),
				RHelper.getStringResIDByName(mContext, "p2r9r_sdk_deposit_type5"),
				RHelper.getStringResIDByName(mContext, "p2r9r_sdk_deposit_type6")
			};
		SharePreUtil sharePreUtil = new SharePreUtil(mContext);
		paymentType = sharePreUtil.getPayments();
		// Defaults to 0 when the caller puts no money extra.
		money = getIntent().getIntExtra("money", 0);
	}

	private void showDepositView(Context mContext) {
		setContentView(RHelper.getLayoutResIDByName(mContext, "p2y9y_sdk_activity_deposit"));
		Button bt_sdk_deposits_back_to_game = (Button) findViewById(RHelper.getIdResIDByName(mContext, "bt_sdk_deposits_back_to_game"));
		bt_sdk_deposits_back_to_game.setOnClickListener(this);
		tv_sdk_deposits_user = (TextView) findViewById(RHelper.getIdResIDByName(mContext, "tv_sdk_deposits_user"));
		tv_sdk_deposits_money = (TextView) findViewById(RHelper.getIdResIDByName(mContext, "tv_sdk_deposits_money"));
		TextView tv_deposit_customer_service = (TextView) findViewById(RHelper.getIdResIDByName(mContext, "tv_deposit_customer_service"));
		tv_deposit_customer_service.setOnClickListener(this);
		
		LinearLayout ll_deposit_type_root = (LinearLayout) findViewById(RHelper.getIdResIDByName(mContext, "ll_deposit_type_root"));
		LinearLayout ll_deposit_type_parent_root = (LinearLayout) findViewById(RHelper.getIdResIDByName(mContext, "ll_deposit_type_parent_root"));
		// The row count comes from iconId.length, so nameId needs at least as many entries.
		for (int i = 0 ; i < iconId.length ; i++) {
			LinearLayout depositTypeLayout = (LinearLayout) getLayoutInflater().inflate(RHelper.getLayoutResIDByName(mContext, "p2r9r_sdk_layout_deposit_type"), ll_deposit_type_parent_root,false);
			// Ids start at 1 so the row at index 0 matches ZHI_FU_BAO, index 1 matches YIN_LIAN,
			// and so on up to CAI_FU_TONG_DIAN_XIN at index 5.
			depositTypeLayout.setId(i+1);
			ImageView icon = (ImageView) depositTypeLayout.findViewById(RHelper.getIdResIDByName(mContext, "p2r9r_deposit_type_icon"));
			icon.setBackgroundResource(iconId[i]);
			TextView name = (TextView) depositTypeLayout.findViewById(RHelper.getIdResIDByName(mContext, "p2r9r_deposit_type_name"));
			name.setText(nameId[i]);
			depositTypeLayout.setOnClickListener(this);
			
			// hide the payment types listed in the stored preferences
			for (int j = 0, len = paymentType.length; j < len; j++) {
				// Example: with stored payments {3, 5}, the rows at index 2 and 4 become GONE;
				// they are still added to the layout but take no space.
				if (paymentType[j] == i+1) {
					depositTypeLayout.setVisibility(View.GONE);	
				}
			}
			ll_deposit_type_root.addView(depositTypeLayout);
		}
	}
	
	
	private void initView() {
		tv_sdk_deposits_money.setText(String.valueOf(money));
		tv_sdk_deposits_user.setText(UserManager.getCurrentName(mContext));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child flow that reports FINISH_RESULT closes this screen too; the checks below still
		// run but return, because the request code is not YIN_LIAN_REQUEST_CODE.
		if (requestCode == DEPOSITS_REQUEST && resultCode == FINISH_RESULT) {
			setResult(10013);
			finish();
		}
		// Only the YIN_LIAN_REQUEST_CODE result with data reads a pay_result extra; every other
		// result, such as one for the 21110 customer service request, stops here.
		if (data == null || requestCode != YIN_LIAN_REQUEST_CODE) {
			return;
		}
		Resources res = getResources();
		String msg = "";
		String str = data.getExtras().getString("pay_result");
		// Compared case-insensitively; a value other than success, fail or cancel gets no resource
		// text.
		if (str.equalsIgnoreCase("success")) {
			msg = res.getString(RHelper.getStringResIDByName(mContext, "p2y9y_unionpay_pay_success"));
		} else if (str.equalsIgnoreCase("fail")) {
			msg = res.getString(RHelper.getStringResIDByName(mContext, "p2y9y_unionpay_pay_fail"));
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = res.getString(RHelper.getStringResIDByName(mContext, "p2y9y_unionpay_pay_cancel"));
		}
		SystemDialog.show(mContext, msg);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The two fixed controls are matched by resource id before the small row ids are checked.
		if (id == RHelper.getIdResIDByName(mContext, "tv_deposit_customer_service")) {
			Intent intent = new Intent(mContext, CustomerServiceActivity.class);
			startActivityForResult(intent, 21110);			
		} else if (id ==  RHelper.getIdResIDByName(mContext, "bt_sdk_deposits_back_to_game")) {
			setResult(10013);
			finish();
		} else if (id == YIN_LIAN || id == ZHI_FU_BAO) {
			dialogUtil.showLoadingDialog();
			new Thread(new DepositData(id)).start();
		} else {
			Intent intent = new Intent(mContext, CaiFuTongActivity.class);
			intent.putExtra("paymentType", id);
			intent.putExtra("caifutongPaymentType", id);
			intent.putExtra("money", money);
			intent.putExtra("info", getIntent().getStringExtra("info"));
			startActivityForResult(intent, DEPOSITS_REQUEST);
		}
		
		
	}
	
	/**
	 * Created during construction on the main thread, so messages posted from DepositData are
	 * handled on the main thread, where the dialogs and payment calls run.
	 */
	Handler mHandler  = new Handler () {
		
		@Override
		public void handleMessage(Message msg) {
			dialogUtil.dismissDialog();
			String result = msg.getData().getString("data");
			// A null result from requestOrder arrives as a missing data string and only shows a
			// failure toast; the dialog is dismissed first in either case.
			if (result == null) {
				Toasts.makeText(mContext, mContext.getResources().getString(RHelper.getStringResIDByName(mContext, "com_2y9y_submit_FAIL__1")));
			} else {
				// msg.what carries the payment type set in DepositData and picks the payment call;
				// each call receives the content of the parsed order result.
				switch (msg.what) {
				case ZHI_FU_BAO:
					new Zhifubao((Activity) mContext).pay(billingManager.parseResult(result).getContent());
					break;
				case YIN_LIAN:
					UnionpayUtils.pay((Activity) mContext, billingManager.parseResult(result).getContent(), "00");
					break;
				default:
					Print.out("\u672a\u5b9a\u4e49\u7684\u50a8\u503c\u65b9\u5f0f");
					break;
				}
			}
		}
	};
	
	/**
	 * Runs the requestOrder call off the main thread with the type, the amount and the info extra,
	 * then posts the raw result to mHandler.
	 */
	class DepositData implements Runnable {
		
		int paymentType;
		
		public DepositData(int paymentType) {
			this.paymentType = paymentType;

		}

		@Override
		public void run() {
			String payResult = billingManager.requestOrder(mContext,
					paymentType, money,
					getIntent().getStringExtra("info"));
			Message message = new Message();
			message.what = paymentType;
			message.obj = payResult;
			// The handler reads this bundle entry rather than obj, so the data key is the one that
			// must be set.
			message.getData().putString("data", payResult);
			mHandler.sendMessage(message);
		}
	}
	
}
