/*
 * Starts payment of an order's bounty, then confirms that payment with the server once the user
 * comes back. Tapping the pay row saves the order number, title, price and a verify flag in shared
 * preferences, then opens PayDemoActivity. On resume, a stored "pay_if" of 9000 starts goRespond,
 * which posts a ConfirmPayment request on a background thread. The handler then takes the result
 * back on the main thread and either opens the order follow-up screen or shows a failure toast.
 */
package cn.norvavex.biandanbang_company.ui;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.alipay.PayDemoActivity;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PayTypeActivity extends Activity implements OnClickListener {
	TextView title;
	private ImageView back;
	private SharedPreferences sp;
	@ViewInject(R.id.rl_pay)
	RelativeLayout rl_pay;
	/**
	 * Order number from the "gopay" extra, used for the payment order number, the confirmation's
	 * OrderNum and both extras of the follow-up screen.
	 */
	private String stringExtra;
	/**
	 * Price from the "str2" extra, sent as the payment price and as TotalBugget in the
	 * confirmation.
	 */
	private String str2;
	private int MerchantID;
	private String percent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paytype);
		ViewUtils.inject(this);
		title = (TextView) findViewById(R.id.tv_title);
		back = (ImageView) findViewById(R.id.iv_back);
		init();
		initClick();
	}

	private void initClick() {
		back.setOnClickListener(this);
		rl_pay.setOnClickListener(this);
	}

	private void init() {
		title.setText("支付方式");
		sp = SpUtil.getSharedPreferences(this);
		// Falls back to 0 when no merchant ID has been stored.
		MerchantID = sp.getInt("MerchantID", 0);
		Intent intent = getIntent();
		stringExtra = intent.getStringExtra("gopay");
		percent = intent.getStringExtra("payPercent");
		str2 = intent.getStringExtra("str2");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_pay:
			Intent intent = new Intent(PayTypeActivity.this,
					PayDemoActivity.class);
			// The payment screen gets the order number with "_01" appended, while the preferences
			// below keep the plain number.
			intent.putExtra("ordersNum", stringExtra + "_01");
			intent.putExtra("title", "优工坊*托管赏金支付");
			intent.putExtra("price", str2);
			intent.putExtra("clear", 910);
			// Each value is written synchronously with commit before startActivity runs.
			sp.edit().putString("gyd_pay_ordersNum", stringExtra).commit();
			sp.edit().putString("gyd_pay_title", "优工坊*托管赏金支付").commit();
			sp.edit().putString("gyd_pay_price", str2).commit();
			sp.edit().putInt("gyd_pay_verify", 3000).commit();
			startActivity(intent);
			break;
		case R.id.iv_back:
			finish();
			break;
		}

	}

	/**
	 * Created on the main thread, so the background request's results are handled there: what -1
	 * carries the response body, and -2 means a non-200 status or an exception. Every branch
	 * dismisses the loading dialog shown by goRespond.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				String result = (String) msg.obj;
				try {
					JSONObject job1 = new JSONObject(result)
							.getJSONObject("ConfirmPaymentResult");
					String recordRemark = job1.getString("RecordRemark");
					String recordStatus = job1.getString("RecordStatus");
					// Only a RecordStatus of "1" counts as a confirmed payment; any other value
					// shows the retry toast and keeps this screen open.
					if (recordStatus.equals("1")) {
						Intent intent = new Intent(PayTypeActivity.this,
								OrderDetailRespondFollowAcitivity.class);
						intent.putExtra("to_RespondFollow", stringExtra);
						intent.putExtra("to_RespondFollow01", stringExtra);
						LoadingDialogUtil.dismiss();
						startActivity(intent);
						finish();

					} else {
						LoadingDialogUtil.dismiss();
						Toast.makeText(PayTypeActivity.this, "确认支付失败，请稍后重试",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LoadingDialogUtil.dismiss();
				}
				break;
			case -2:
				LoadingDialogUtil.dismiss();
				Toast.makeText(PayTypeActivity.this, "确认支付失败，请稍后重试",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private void goRespond() {
		LoadingDialogUtil.show(this, R.string.waitting);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// When stringExtra is null, obj is never added and the body sent is just an empty
				// JSON object.
				String StringValue = "";
				JSONObject jsonobject = new JSONObject();
				try {
					if (stringExtra != null) {
						JSONObject obj = new JSONObject();
						obj.put("OrderNum", stringExtra);
						obj.put("MerchantID", MerchantID);
						// String.valueOf turns a missing extra into the text "null" rather than
						// failing.
						obj.put("orderbuuntyratio", String.valueOf(percent));
						obj.put("isPayment", 1);
						obj.put("TotalBugget", String.valueOf(str2));
						obj.put("Code", "ConfirmPayment");
						obj.put("ZhiFuCard", "ConfirmPayment");
						StringValue = obj.toString();
						// The inner object goes in as a string, so the body looks like
						// {"obj":"{\"OrderNum\":...}"} rather than a nested object.
						jsonobject.put("obj", StringValue);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(
						NetConstant.ConfirmPayment_URL);
				httpPost.addHeader("Content-Type",
						"application/json;charset=UTF-8");
				try {
					StringEntity se = new StringEntity(jsonobject.toString(),
							"UTF-8");
					httpPost.setEntity(se);
					HttpResponse httpResponse = httpClient.execute(httpPost);
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String strResult = EntityUtils.toString(httpResponse
								.getEntity());
						handler.obtainMessage(-1, strResult).sendToTarget();
					} else {
						handler.obtainMessage(-2).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(-2).sendToTarget();
				} finally {
					// Runs after both success and failure, so each request's client is shut down.
					httpClient.getConnectionManager().shutdown();
				}

			}

		}).start();

	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences sp = SpUtil.getSharedPreferences(this);
		int value1 = sp.getInt("pay_if", 0);
		// Both flags are reset to 0 before confirming, so a later resume does not send a second
		// confirmation for the same payment.
		if (value1 == 9000) {
			Toast.makeText(PayTypeActivity.this, "支付成功", Toast.LENGTH_LONG)
					.show();
			sp.edit().putInt("pay_if", 0).commit();
			sp.edit().putInt("gyd_pay_verify", 0).commit();
			goRespond();
		} else {
			// Any other value, including the default 0 when the screen first appears, shows this
			// reminder on every resume.
			Toast.makeText(PayTypeActivity.this, "你要完成支付后才会有师傅接单哦",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}
}
