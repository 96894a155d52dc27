/*
 * Turns a serialized order from the server into a signed order string, runs the payment on a
 * background thread and reports the outcome on the thread that built the object. pay shows a
 * loading dialog, parses the data into a PayResult and joins its fields through getNewOrderInfo
 * and appendMarks. It then signs that text with the key from the same PayResult and appends the
 * signature and sign type. The result string comes back through mHandler, which dismisses the
 * dialog and shows either a success dialog or the result text.
 */
package com.dalvirio.gamesdk.deposit.zhifubao;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;
import com.dalvirio.gamesdk.entity.PayResult;
import com.dalvirio.gamesdk.util.DialogUtil;
import com.dalvirio.gamesdk.util.RHelper;
import com.dalvirio.gamesdk.util.Toasts;
import com.dalvirio.gamesdk.view.SystemDialog;

import java.net.URLEncoder;

public class Zhifubao {
	public static final String TAG = "alipay-sdk";

	private static final int RQF_PAY = 1;

	private Activity activity;
	private DialogUtil dialogUtil;
	
	public Zhifubao(Activity activity){
		this.activity = activity;
		dialogUtil = new DialogUtil(activity);
	}
	
	
    /**
     * Created along with the object, so the object must be built on a thread with a looper;
     * DepositsActivity builds it inside its main-thread handler, and the same handler is also
     * given to the AliPay constructor.
     */
    Handler mHandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		dialogUtil.dismissDialog();
    		Result result = new Result((String) msg.obj);
    		System.out.println("result: " + msg.obj);
    		System.out.println("getResult : " + result.getResultStatus());
    		switch (msg.what) {
			case RQF_PAY:
				// Only a status of exactly 9000 counts as success; any other status, including a
				// missing one, shows the result text in a toast.
				if ("9000".equals(result.getResultStatus())) {
					SystemDialog.show(activity , activity.getString(RHelper.getStringResIDByName(activity, "p2y9y_unionpay_pay_success")));
				} else {
					Toasts.makeText(activity, result.getResult());
				}
				break;
			default:
				break;
			}
    	}
    };
    
    public void pay(String data) {
    	dialogUtil.showLoadingDialog();
    	PayResult payResult = parse(data);
        String info = getNewOrderInfo(payResult);
        System.out.println("info : " + info);

        // The signature covers info exactly as built, before sign and sign_type are appended, so
        // any change to field order or quoting changes what is signed.
        String sign = Rsa.sign(info, payResult.getAli_privatekey());
        System.out.println("sign : " + sign);
        // URL-encoded with the platform default charset before being placed inside quotes.
        sign = URLEncoder.encode(sign);
        // Example: info ending in seller_id="s1" becomes
        // ...seller_id="s1"&sign="<encoded>"&sign_type="RSA".
        info += "&sign=\"" + sign + "\"&" + getSignType();
        System.out.println("info += : " + info);

        final String orderInfo = info;
        // AliPay.pay returns its result string, so the call runs on its own thread and passes the
        // result to mHandler as RQF_PAY.
        new Thread() {
            public void run() {
                AliPay alipay = new AliPay(activity, mHandler);
                String result = alipay.pay(orderInfo);
                Log.i(TAG, "result = " + result);
                Message msg = new Message();
                msg.what = RQF_PAY;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }.start();
    }
    
	public PayResult parse(String data) {
		PayResult payResult = null;
		// Null or empty data yields null instead of a PayResult.
		if (data != null && !"".equals(data)) {
			payResult = new PayResult(data);
		}
		System.out.println("payResult : " + payResult);
		return payResult;
	}
    
    private String getNewOrderInfo(PayResult payResult) {
        StringBuilder sb = new StringBuilder();
        sb.append("partner").append(appendMarks(payResult.getPartner()));
        sb.append("out_trade_no").append(appendMarks(payResult.getOut_trade_no()));
        sb.append("subject").append(appendMarks(payResult.getSubject()));
        sb.append("body").append(appendMarks(payResult.getBody()));
        sb.append("total_fee").append(appendMarks(payResult.getTotal_fee()));
        sb.append("notify_url").append(appendMarks(payResult.getNotify_url()));
        sb.append("service").append(appendMarks(payResult.getService()));
        sb.append("_input_charset").append(appendMarks(payResult.get_input_charset()));
        sb.append("payment_type").append(appendMarks(payResult.getPayment_type()));
        sb.append("seller_id").append(appendMarks(payResult.getSeller_id()));
        // Each appendMarks call ends with &, so the last one is removed; for example
        // ...&seller_id="s"& becomes ...&seller_id="s".
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
    
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Wraps a value as ="value"&; a null value becomes the text null inside the quotes.
     */
    private String appendMarks(String string) {
    	return "=\"" + string + "\"&";
    }
}
