/*
 * Starts an Alipay payment as soon as the screen opens and closes itself when the answer comes
 * back. onCreate picks the order fields from the intent, shows subject and price, and builds the
 * order string with getOrderInfo; pay runs the blocking SDK call on a worker thread and posts the
 * raw answer to mHandler. The handler pulls resultStatus out of the answer with getResultStatus,
 * stores it under pay_if, shows a toast for success, pending or failure, and finishes.
 */
package cn.norvavex.biandanbang_company.alipay;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.utils.SpUtil;

import com.alipay.sdk.app.PayTask;

/**
 * Pays one order through Alipay. Callers pass "clear" 910 (bounty: ordersNum, title, price) or 911
 * (settlement: clrar_ordersNum, clrar_title, clrar_price). The answer's resultStatus goes to pref
 * pay_if, which the caller reads in onResume; 9000 means paid.
 */
public class PayDemoActivity extends Activity {
	private static final int SDK_PAY_FLAG = 1;
	private SharedPreferences sp;

	/**
	 * Created during field setup on the main thread, so it runs there, where the toast and finish
	 * have to happen; the worker thread only hands it the answer string.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG:
				String resultStatus = getResultStatus((String) msg.obj);
				// Stays 0 when resultStatus is missing or not a number, since Integer.parseInt
				// throws NumberFormatException for null too; 0 is then stored and gets the failure
				// toast.
				int status = 0;
				try {
					status = Integer.parseInt(resultStatus);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// commit writes synchronously, so the new pay_if is stored before this activity
				// finishes and the caller's onResume reads it.
				sp.edit().putInt("pay_if", status).commit();
				if (status == 9000) {
					Toast.makeText(PayDemoActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
				} else if (status == 8000) {
					Toast.makeText(PayDemoActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(PayDemoActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				}
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_demo);
		sp = SpUtil.getSharedPreferences(this);
		Intent intent = getIntent();
		String ordersNum;
		String subject;
		String price;
		// Any value other than 911, including a missing extra that defaults to 910, takes the
		// bounty keys.
		if (intent.getIntExtra("clear", 910) == 911) {
			ordersNum = intent.getStringExtra("clrar_ordersNum");
			subject = intent.getStringExtra("clrar_title");
			price = intent.getStringExtra("clrar_price");
		} else {
			ordersNum = intent.getStringExtra("ordersNum");
			subject = intent.getStringExtra("title");
			price = intent.getStringExtra("price");
		}
		((TextView) findViewById(R.id.tv_pay_subject)).setText(subject);
		((TextView) findViewById(R.id.tv_pay_price)).setText(price);
		pay(getOrderInfo(ordersNum, subject, price));
	}

	/**
	 * The order in Alipay's key="value"&... form.
	 */
	private String getOrderInfo(String ordersNum, String subject, String price) {
		// Each value is wrapped in double quotes and the subject doubles as body; order A1,
		// subject X, price 0.01 gives out_trade_no="A1"&subject="X"&body="X"&total_fee="0.01"
		// followed by the fixed service, payment_type and charset fields.
		String orderInfo = "out_trade_no=" + "\"" + ordersNum + "\"";
		orderInfo += "&subject=" + "\"" + subject + "\"";
		orderInfo += "&body=" + "\"" + subject + "\"";
		orderInfo += "&total_fee=" + "\"" + price + "\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		return orderInfo;
	}

	/**
	 * PayTask.pay blocks until the user is done, so it runs on its own thread.
	 */
	private void pay(final String orderInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(PayDemoActivity.this);
				String result = alipay.pay(orderInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Reads the value of resultStatus={...} from the answer; null when it has none.
	 */
	private static String getResultStatus(String result) {
		if (result == null) {
			return null;
		}
		// An answer such as resultStatus={9000};memo={};result={} splits on semicolons; the first
		// part that starts with resultStatus={ and ends with } yields 9000.
		for (String part : result.split(";")) {
			if (part.startsWith("resultStatus={") && part.endsWith("}")) {
				return part.substring("resultStatus={".length(), part.length() - 1);
			}
		}
		return null;
	}
}
