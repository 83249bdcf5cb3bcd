/*
 * Lets the merchant pay a share of an order's budget as a reward through Alipay, then confirms
 * that payment with the server. onCreate reads the budget and order number from the Intent, and
 * the radio group sets the percentage label and the advance amount. Tapping the Alipay row stores
 * the order number and amount in shared preferences and opens PayDemoActivity. Each onResume
 * checks the "pay_if" preference; the value 9000 starts goRespond. goRespond posts to the server
 * on a worker thread, and the handler reads the reply on the main thread to open the follow-up
 * page or show the server's remark.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.alipay.PayDemoActivity;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.math.BigDecimal;
import java.sql.Date;
import java.text.SimpleDateFormat;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 接单赏金支付页面
 * 
 */
public class PayRewardActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.rl_alipay)
	RelativeLayout alipay;
	@ViewInject(R.id.rg_pay_percrnt)
	RadioGroup rg_pay_percrnt;
	@ViewInject(R.id.rbt_30)
	RadioButton rbt_30;
	@ViewInject(R.id.rbt_50)
	RadioButton rbt_50;
	@ViewInject(R.id.rbt_80)
	RadioButton rbt_80;
	@ViewInject(R.id.rbt_100)
	RadioButton rbt_100;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_order_allprice)
	TextView tv_order_allprice;
	@ViewInject(R.id.tv_advance_pay)
	TextView tv_advance_pay;
	@ViewInject(R.id.tv_pay_day)
	TextView tv_pay_day;
	@ViewInject(R.id.tv_percenr_show)
	TextView tv_percenr_show;
	@ViewInject(R.id.tv_bianhao)
	TextView tv_bianhao;

	/**
	 * Three possible sources of the order number, read from the extras "to_PayReward",
	 * "to_PayReward01" and "ordersNumManage"; any of them may be null.
	 */
	private String stringExtra;
	private String stringExtra01;
	private String ordersNumManage;
	/**
	 * Read from shared preferences with 0 as the default, then sent as a number in the
	 * confirmation request.
	 */
	private int MerchantID;
	private SharedPreferences sp;
	/**
	 * Label of the chosen share, such as "50%", sent to the server as orderbuuntyratio.
	 */
	private String payPercent;

	private static final int SDK_PAY_FLAG = 1;
	private String orderBudget;
	private String order_allprice;
	private String advance_pay;
	/**
	 * Order number picked from the three extras, used for both the payment and the confirmation.
	 */
	private String str;
	/**
	 * Advance amount as text; onCheckedChanged sets it, and it stays null until a known radio
	 * button is checked.
	 */
	private String str2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_reward);
		ViewUtils.inject(this);
		
		tv_title.setText("支付方式");
		
		// The listener is attached before the first child is checked, so that check already runs
		// onCheckedChanged and fills payPercent and str2 before any click.
		rg_pay_percrnt.setOnCheckedChangeListener(this);
		((RadioButton) rg_pay_percrnt.getChildAt(0)).setChecked(true);
		
		initData();
		initClick();
	}

	private void initClick() {
		alipay.setOnClickListener(this);
	}

	/**
	 * 数据
	 */
	private void initData() {
		sp = SpUtil.getSharedPreferences(this);
		MerchantID = sp.getInt("MerchantID", 0);
		
		Intent intent = getIntent();
		orderBudget = intent.getStringExtra("orderBudget");
		stringExtra = intent.getStringExtra("to_PayReward");
		stringExtra01 = intent.getStringExtra("to_PayReward01");
		ordersNumManage=intent.getStringExtra("ordersNumManage");
		// The label falls back to "to_PayReward01", which may also be null.
		if (stringExtra != null) {
			tv_bianhao.setText(stringExtra);
		} else {
			tv_bianhao.setText(stringExtra01);
		}
		tv_order_allprice.setText(orderBudget);
		
		// Throws if "orderBudget" is missing or not numeric, which stops the activity from being
		// created.
		Double tv_all_price = Double.parseDouble(orderBudget);
		Double priceFloat30 = 0.3;
		 // BigDecimal.valueOf uses the shortest decimal text of each double, so a budget of 200
		 // gives 200 × 0.3 = 60.00, shown as "60.0" with no binary rounding noise.
		 Double rseult = BigDecimal.valueOf(tv_all_price).multiply(BigDecimal.valueOf(priceFloat30)).doubleValue();
		 tv_advance_pay.setText(String.valueOf(rseult));
	        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd   ");   
	        Date  curDate = new   Date(System.currentTimeMillis()); 
	        formatter.format(curDate);
		
	}

	/*
	 * 选择支付宝支付
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 发布接单赏金
		case R.id.rl_alipay:
			// Later checks overwrite earlier ones, so ordersNumManage wins over "to_PayReward01",
			// which wins over "to_PayReward".
			if (stringExtra != null) {
				str = stringExtra;
			}
			if (stringExtra01 != null) {
				str = stringExtra01;
			}
			if (ordersNumManage != null) {
				str = ordersNumManage;
			}
			Intent intent = new Intent(PayRewardActivity.this,
					PayDemoActivity.class);
			// Alipay gets the order number with "_01" appended, while the preference below stores
			// it without the suffix.
			intent.putExtra("ordersNum", str+"_01");
			intent.putExtra("title", "扁担帮*托管赏金支付");
			intent.putExtra("price", str2);
			intent.putExtra("clear", 910);
			// Each value is committed in its own edit, so the three keys are written one after
			// another, each synchronously.
			sp.edit().putString("gyd_pay_ordersNum", str).commit();
			sp.edit().putString("gyd_pay_title", "扁担帮*托管赏金支付").commit();
			sp.edit().putString("gyd_pay_price", str2).commit();
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Runs on the main thread; what -1 carries the raw response body from goRespond.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case -1:
				String result = (String) msg.obj;
				
				try {
					JSONObject job1 = new JSONObject(result)
							.getJSONObject("ConfirmPaymentResult");
					// Throws if RecordRemark is absent; the catch then only dismisses the dialog
					// and shows no message.
					job1.getString("RecordRemark");
					if (job1.getString("RecordStatus").equals("1")) {
						Intent intent = new Intent(
								PayRewardActivity.this,
								OrderDetailRespondFollowAcitivity.class);
						// Only the first two extras are passed on; a number that came from
						// ordersNumManage is not forwarded.
						intent.putExtra("to_RespondFollow", stringExtra);
						intent.putExtra("to_RespondFollow01",
								stringExtra01);
						LoadingDialogUtil.dismiss();
						startActivity(intent);
						Toast.makeText(PayRewardActivity.this, "您已支付成功啦", 1)
								.show();
						finish();
						 
					} else {
						LoadingDialogUtil.dismiss();
						Toast.makeText(PayRewardActivity.this, job1.optString("RecordRemark"), 0)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LoadingDialogUtil.dismiss();
				}
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Shows the waiting dialog and sends the confirmation off the UI thread; every path ends by
	 * dismissing it, through the handler or the posted Runnable.
	 */
	private void goRespond() {
		LoadingDialogUtil.show(this, R.string.waitting);
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					// The body is {"obj": "<this JSON as a string>"}; the placeholders take str,
					// MerchantID (%d), payPercent, isPayment 1, str2 and "ConfirmPayment" twice.
					String sign="{\"OrderNum\":\"%s\",\"MerchantID\":%d,\"orderbuuntyratio\":\"%s\",\"isPayment\":%d,\"TotalBugget\":\"%s\",\"Code\":\"%s\",\"ZhiFuCard\":\"%s\"}";
					if (stringExtra != null) {
						str = stringExtra;
					jsonobject.put("obj",
							String.format(sign, str, MerchantID,payPercent,1,str2,"ConfirmPayment","ConfirmPayment"));
				}
				
				if (stringExtra01 != null) {
					str = stringExtra01;
					jsonobject.put("obj",
							String.format(sign, str, MerchantID,payPercent,1,str2,"ConfirmPayment","ConfirmPayment"));
					
				}
				if (ordersNumManage != null) {
					str = ordersNumManage;
					jsonobject.put("obj",
							String.format(sign, str, MerchantID,payPercent,1,str2,"ConfirmPayment","ConfirmPayment"));
					
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A JSONException above is only logged, and the request is still sent; with no
				// order number set, the body is {}.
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

					// Only HTTP 200 reaches the handler; the return skips the failure toast below.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(httpResponse
								.getEntity());
						handler.obtainMessage(-1, strResult).sendToTarget();
						return;

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached when the status is not 200 or any exception occurs; it is posted to the
				// handler so the toast and dialog are handled on the main thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						LoadingDialogUtil.dismiss();
						Toast.makeText(PayRewardActivity.this, "确认支付失败，请稍后重试", 0).show();
					}
				});
			}
		}).start();
	}

	/**
	 * 返回上一界面
	 * 
	 * @param v
	 */
	@OnClick(R.id.iv_back_id)
	public void goCity(View v) {
		finish();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reads the budget again from the Intent, as this runs during onCreate before initData has
		// set the field.
		Intent intent = getIntent();
		String orderBudget = intent.getStringExtra("orderBudget");
		tv_order_allprice.setText(orderBudget);
		if (checkedId == rbt_30.getId()) {
			payPercent = "30%";
			tv_percenr_show.setText("30%");
			
			Double tv_all_price = Double.parseDouble(orderBudget);
			Double priceFloat30 = 0.3;
			 // Worked case: a budget of "150" with 80% gives 150 × 0.8 = 120.0, so str2 is
			 // "120.0".
			 Double rseult = BigDecimal.valueOf(tv_all_price).multiply(BigDecimal.valueOf(priceFloat30)).doubleValue();
			 str2=String.valueOf(rseult);
			 tv_advance_pay.setText(str2);
			 
		}
		if (checkedId == rbt_50.getId()) {
			payPercent = "50%";
			tv_percenr_show.setText("50%");
			Double tv_all_price = Double.parseDouble(orderBudget);
			Double priceFloat50 = 0.5;
			 Double rseult = BigDecimal.valueOf(tv_all_price).multiply(BigDecimal.valueOf(priceFloat50)).doubleValue();
			 str2=String.valueOf(rseult);
			 tv_advance_pay.setText(str2);
		}
		if (checkedId == rbt_80.getId()) {
			payPercent = "80%";
			tv_percenr_show.setText("80%");
			Double tv_all_price = Double.parseDouble(orderBudget);
			Double priceFloat80 = 0.8;
			 Double rseult = BigDecimal.valueOf(tv_all_price).multiply(BigDecimal.valueOf(priceFloat80)).doubleValue();
			 str2=String.valueOf(rseult);
			 tv_advance_pay.setText(str2);
		}
		// At 100%, the budget string is used as is, so "200" stays "200" rather than "200.0".
		if (checkedId == rbt_100.getId()) {
			payPercent = "100%";
			tv_percenr_show.setText("100%");
			tv_advance_pay.setText(orderBudget);
			 str2=orderBudget;
		}
	}
	/**
	 * Runs on first display as well as on return from payment, so the reminder toast also appears
	 * when the page first opens.
	 */
	protected void onResume() {
		super.onResume();
		sp = SpUtil.getSharedPreferences(this);
		int pay_if = sp.getInt("pay_if", 0);
		if (pay_if == 9000) {
			Toast.makeText(this, "支付成功", 1).show();
			// Reset before confirming, so a later resume does not send the confirmation a second
			// time.
			sp.edit().putInt("pay_if", 0).commit();
			// 去推送服务器请求
			goRespond();

		} else {
			Toast.makeText(this, "你要完成支付后才会有师傅接单哦", 0).show();
		}


	}
}
