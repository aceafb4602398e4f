/*
 * Plain stand-in for the Alipay payment screen (the payment service is not rebuilt). Started with
 * the String extras orderName, ordersNo, oderZmoney and notify, it answers at once
 * with the broadcast "YGPAYRESULT": int resulttype (0 = paid) and String msg, and
 * closes. It always answers unpaid (resulttype -1); only a test may make it answer paid, through
 * setPaidForTest(true), which no app code calls.
 */
package com.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayDemoActivity extends Activity {

	private static boolean paidForTest;

	/** For tests only: whether the screen answers paid. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent("YGPAYRESULT");
		result.putExtra("resulttype", paidForTest ? 0 : -1);
		result.putExtra("msg", paidForTest ? "支付成功" : "支付未完成");
		sendBroadcast(result);
		finish();
	}
}
