/*
 * Lets the merchant choose how much of an order's budget to prepay. The budget comes from the
 * "orderBudget" extra. Each radio choice updates the shown percentage and computes the advance
 * amount with BigDecimal. On commit, the shown percentage text decides the path. "暂不预付" posts a
 * zero-ratio ConfirmPayment request on a background thread, and the Handler opens the follow-up
 * screen when the record status is "1". A percentage choice opens PayTypeActivity with the order
 * number, percentage and amount, or asks the merchant to add an Alipay account when no cardNumber
 * is stored.
 */
package cn.norvavex.biandanbang_company.ui;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.ui.personal.AddAliPayActivity;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;
import cn.norvavex.biandanbang_company.widget.YelloDialog;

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
 * 支付比例页面
 */
public class PayRatioActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.tv_bianhao)
	TextView tv_bianhao;

	@ViewInject(R.id.tv_order_allprice)
	TextView tv_order_allprice;

	@ViewInject(R.id.tv_advance_pay)
	TextView tv_advance_pay;

	@ViewInject(R.id.tv_pay_day)
	TextView tv_pay_day;

	@ViewInject(R.id.tv_title)
	TextView tv_title;

	@ViewInject(R.id.iv_commit)
	Button commit;

	@ViewInject(R.id.rbt_30)
	RadioButton rbt_30;

	@ViewInject(R.id.rbt_50)
	RadioButton rbt_50;

	@ViewInject(R.id.rbt_no)
	RadioButton rbt_no;

	@ViewInject(R.id.rbt_100)
	RadioButton rbt_100;

	@ViewInject(R.id.rg_pay_percrnt)
	RadioGroup rg_pay_percrnt;

	@ViewInject(R.id.tv_percenr_show)
	TextView tv_percenr_show;

	private SharedPreferences sp;
	private int MerchantID;
	/**
	 * stringExtra, stringExtra01 and ordersNumManage are alternative sources of the order number.
	 * onClick and goRespond give them different precedence.
	 */
	private String stringExtra;
	private String stringExtra01;
	private String orderNum;
	private String cardNumber;
	private String ordersNumManage;

	// 返回的数据
	private String orderBudget;
	private String order_allprice;
	/**
	 * Set only when a 30%, 50% or 100% choice is made. It stays null until then.
	 */
	private String advancePayAmount;

	/**
	 * Holds "30%", "50%", "100%" or "0", matching the checked radio button.
	 */
	private String payPercent;
	private String advance_pay;
	private String gopay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_reward);
		ViewUtils.inject(this);
		tv_title.setText("支付比例");

		rg_pay_percrnt.setOnCheckedChangeListener(this);
		((RadioButton) rg_pay_percrnt.getChildAt(2)).setChecked(true);

		// The initial setChecked above has already fired onCheckedChanged, which reads the budget
		// straight from the intent, before this runs.
		initData();

		initClick();
	}

	private void initClick() {
		commit.setOnClickListener(this);
	}

	// 初始化数据
	private void initData() {
		sp = SpUtil.getSharedPreferences(this);
		Intent intent = getIntent();
		MerchantID = sp.getInt("MerchantID", 0);

		// 支付宝信息
		cardNumber = sp.getString("cardNumber", "");
		Log.e("resutl", cardNumber + "----");

		orderBudget = intent.getStringExtra("orderBudget");
		stringExtra = intent.getStringExtra("to_PayReward");
		stringExtra01 = intent.getStringExtra("to_PayReward01");

		ordersNumManage = intent.getStringExtra("ordersNumManage");
		if (stringExtra != null) {
			// 即时订单
			tv_bianhao.setText(stringExtra);
		} else {
			// 预约订单
			tv_bianhao.setText(stringExtra01);
		}

		tv_order_allprice.setText(orderBudget);
		// 解决报错
		Double tv_all_price = Double.parseDouble(orderBudget);
		Double priceFloat30 = 0.3;
		Double rseult = BigDecimal.valueOf(tv_all_price).multiply(BigDecimal.valueOf(priceFloat30)).doubleValue();

		tv_advance_pay.setText(String.valueOf(rseult));

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd   ");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_commit:

			// The order goes stringExtra, then stringExtra01, then ordersNumManage. If none is
			// present, gopay keeps its previous value, null on the first click.
			if (stringExtra != null) {
				gopay = stringExtra;
			} else if (stringExtra01 != null) {
				gopay = stringExtra01;
			} else if (ordersNumManage != null) {
				gopay = ordersNumManage;
			}
			// The branch depends on the label set in onCheckedChanged, so these strings must match
			// those labels exactly.
			String trim = tv_percenr_show.getText().toString().trim();
			if (trim.equals("暂不预付")) {
				goRespond();
			} else if (trim.equals("30%") || trim.equals("50%") || trim.equals("100%")) {
				// 跳转到支付方式
				sp = SpUtil.getSharedPreferences(this);
				cardNumber = sp.getString("cardNumber", "");
				// The account is re-read on each click, so an account added through the dialog is
				// seen without restarting this screen.
				if (cardNumber.equals("")) {
					// 如果支付宝账户为空
					showDialog();
				} else {
					Intent intent = new Intent(this, PayTypeActivity.class);
					intent.putExtra("gopay", gopay);
					intent.putExtra("payPercent", payPercent);
					// The advance amount is passed under the key "str2".
					intent.putExtra("str2", advancePayAmount);
					startActivity(intent);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Confirming the dialog opens AddAliPayActivity with the pop animation. This screen stays on
	 * the back stack.
	 */
	private void showDialog() {
		YelloDialog dia = new YelloDialog(this);
		dia.show();
		dia.setTitle(getString(R.string.tip));
		dia.setMessage("您要添加支付宝账号才能托管赏金,这样你的订单才会让师傅看到哦");
		dia.setOnClickListeners(new YelloDialog.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.startActivity(PayRatioActivity.this, AddAliPayActivity.class);
				PayRatioActivity.this.overridePendingTransition(R.anim.fragment_pop_enter,R.anim.fragment_pop_exit);
			}
		});
	}

	/**
	 * What -1 carries the ConfirmPayment response text; what -2 signals a non-200 status or an
	 * exception.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case -1:

				String result = (String) msg.obj;
				try {
					JSONObject job1 = new JSONObject(result).optJSONObject("ConfirmPaymentResult");
					String RecordRemark = job1.getString("RecordRemark");
					// The status is compared as the string "1". Both order-number extras are
					// forwarded, and one of them is usually null.
					String state = job1.getString("RecordStatus");

					// 预付成功
					if (state.equals("1")) {
						Intent intent = new Intent(PayRatioActivity.this, OrderDetailRespondFollowAcitivity.class);
						intent.putExtra("to_RespondFollow", stringExtra);
						intent.putExtra("to_RespondFollow01", stringExtra01);
						LoadingDialogUtil.dismiss();
						startActivity(intent);
						finish();
					} else {
						LoadingDialogUtil.dismiss();
						Toast.makeText(PayRatioActivity.this, RecordRemark, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LoadingDialogUtil.dismiss();
				}
				break;
			// Falls through into default, which does nothing more.
			case -2:
				LoadingDialogUtil.dismiss();
				Toast.makeText(PayRatioActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
			default:
				break;
			}

		};
	};

	/**
	 * Shows the waiting dialog, then posts the no-prepay confirmation off the main thread. Every
	 * outcome sends -1 or -2, so the dialog is always closed by the handler.
	 */
	private void goRespond() {

		LoadingDialogUtil.show(this, R.string.waitting);

		new Thread(new Runnable() {

			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					// 扫描传过来的订单编号
					if (stringExtra != null) {
						orderNum = stringExtra;
						jsonobject.put("obj", buildConfirmPayment(orderNum));
					} else if (stringExtra01 != null) {
						orderNum = stringExtra01;
						jsonobject.put("obj", buildConfirmPayment(orderNum));
					}

					// This is checked on its own rather than in the else chain, so a management
					// order number overrides the other two here.
					if (ordersNumManage != null) {
						orderNum = ordersNumManage;
						jsonobject.put("obj", buildConfirmPayment(orderNum));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(NetConstant.ConfirmPayment_URL);
				post.addHeader("Content-Type", "application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(jsonobject.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					// A non-200 status and an exception both send -2. The connection manager is
					// shut down in finally on every path.
					if (response.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(response.getEntity());
						handler.obtainMessage(-1, strResult).sendToTarget();
					} else {
						handler.sendEmptyMessage(-2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-2);
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

	/**
	 * Builds the no-prepay confirmation: ratio "0%", isPayment 0 and an empty TotalBugget. It is
	 * returned as a string, so it is nested as text under "obj".
	 */
	private String buildConfirmPayment(String num) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("OrderNum", num);
		obj.put("MerchantID", MerchantID);
		obj.put("orderbuuntyratio", "0%");
		obj.put("isPayment", 0);
		obj.put("TotalBugget", "");
		obj.put("Code", "ConfirmPayment");
		obj.put("ZhiFuCard", "ConfirmPayment");
		return obj.toString();
	}

	@OnClick(R.id.iv_back)
	public void goCity(View v) {
		finish();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Re-reads the budget from the intent on every change. For example, a budget of "200" with
		// 50% shows 100.0.
		String orderBudget = getIntent().getStringExtra("orderBudget");

		tv_order_allprice.setText(orderBudget);

		if (checkedId == rbt_30.getId()) {

			payPercent = "30%";
			tv_percenr_show.setText("30%");
			// 解决报错
			Double tv_all_price = Double.parseDouble(orderBudget);
			Double priceFloat30 = 0.3;
			Double rseult = BigDecimal.valueOf(tv_all_price).multiply(BigDecimal.valueOf(priceFloat30)).doubleValue();
			advancePayAmount = String.valueOf(rseult);
			tv_advance_pay.setText(advancePayAmount);
		}
		if (checkedId == rbt_50.getId()) {
			payPercent = "50%";
			tv_percenr_show.setText("50%");
			// 解决报错
			Double tv_all_price = Double.parseDouble(orderBudget);
			Double priceFloat50 = 0.5;
			Double rseult = BigDecimal.valueOf(tv_all_price).multiply(BigDecimal.valueOf(priceFloat50)).doubleValue();
			advancePayAmount = String.valueOf(rseult);
			tv_advance_pay.setText(advancePayAmount);
		}
		if (checkedId == rbt_no.getId()) {
			payPercent = "0";
			tv_percenr_show.setText("暂不预付");
			tv_advance_pay.setText("¥ 0");
		}
		if (checkedId == rbt_100.getId()) {
			payPercent = "100%";
			tv_percenr_show.setText("100%");
			// The 100% choice uses the budget text as given, without parsing it.
			tv_advance_pay.setText(orderBudget);
			advancePayAmount = orderBudget;
		}
	}

	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}
}
