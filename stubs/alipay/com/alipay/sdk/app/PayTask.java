/*
 * Stand-in for the Alipay pay task (com.alipay.sdk.app.PayTask), a billing stand-in: only the members the
 * app calls. It takes no money and answers unpaid (6001, the user left the payment). Nothing in the app
 * can change that; only a test sets resultStatus by reflection (e.g. to "9000").
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static String resultStatus = "6001";

	public PayTask(Activity activity) {
	}

	/**
	 * The real task blocks while the user pays, so callers run it off the main thread. The answer has
	 * the form resultStatus={..};memo={..};result={..}.
	 */
	public String pay(String orderInfo, boolean showLoading) {
		String status = resultStatus;
		String memo;
		String result;
		if ("9000".equals(status)) {
			memo = "";
			result = orderInfo + "&success=\"true\"";
		} else {
			memo = "用户中途取消";
			result = "";
		}
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
	}
}
