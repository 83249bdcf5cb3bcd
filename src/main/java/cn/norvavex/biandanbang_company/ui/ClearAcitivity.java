/*
 * Shows a settlement form for one order, loads the order's amounts from the server, and submits a
 * settlement request with the chosen period and invoice address. onCreate reads the order number
 * from the launching Intent. initOrderDetailData then posts it on a worker thread and hands the
 * reply to the handler, which fills in the amount views and stores the budgets. The radio listener
 * from initChoice turns those budgets into the payable amount and period label, which goPay sends
 * on another worker thread. A reply with RecordStatus "1" opens the pay screen and closes this
 * one.
 */
package cn.norvavex.biandanbang_company.ui;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.net.HttpURLConnection;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;
import cn.norvavex.biandanbang_company.widget.BackDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请清算
 */
public class ClearAcitivity extends Activity implements View.OnClickListener {

	/**
	 * These views are filled by ViewUtils.inject in onCreate, which must run after setContentView
	 * so the ids resolve in the inflated layout.
	 */
	@ViewInject(R.id.iv_view)
	ImageView view;
	@ViewInject(R.id.iv_pay)
	ImageView pay;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.et_address)
	EditText et_address;
	@ViewInject(R.id.log_number_show)
	TextView order_number;
	@ViewInject(R.id.tv_service_number)
	TextView service_number;
	@ViewInject(R.id.rg_clear)
	RadioGroup rg_clear;
	/**
	 * Order number passed as "to_clear"; when "ordersNumManage" is also present, that one wins
	 * both on screen and in the requests.
	 */
	private String stringExtra;
	private String ordersNumManage;
	private String clear_type;
	/**
	 * Assigned from the extras only inside the worker threads, so it stays null until one of them
	 * has run; the view-list button passes whatever it holds at that moment.
	 */
	String orderNum;
	/**
	 * Message code for the create-settlement reply; the order-detail reply uses -1.
	 */
	protected static final int RESULT_Other = 0;
	private SharedPreferences sp;
	/**
	 * Read from shared preferences, 0 when no merchant id is stored.
	 */
	private int MerchantID;
	@ViewInject(R.id.tv_total_money_show)
	TextView total_money;
	@ViewInject(R.id.tv_advance_money_show)
	TextView advance_money;
	@ViewInject(R.id.tv_sure_money_show)
	TextView sure_money;
	@ViewInject(R.id.tv_true_money_show)
	TextView true_money_show;
	@ViewInject(R.id.rbt_all)
	RadioButton rbt_all;
	@ViewInject(R.id.rbt_weeks)
	RadioButton rbt_weeks;
	@ViewInject(R.id.rbt_month)
	RadioButton rbt_month;
	@ViewInject(R.id.rbt_quarter)
	RadioButton rbt_quarter;
	@ViewInject(R.id.rbt_years)
	RadioButton rbt_years;
	/**
	 * Budgets parsed from the order-detail reply; they stay 0.0 until it arrives.
	 */
	private double orderBudget;
	private double yufuBudget;
	private double zhibaoBudget;
	/**
	 * Payable amount kept as text because it goes straight into the request; "0.0" is treated as
	 * not yet computed and is replaced by orderBudget minus yufuBudget.
	 */
	private String truthMoney;
	private int workRecordID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clear);
		ViewUtils.inject(this);

		tv_title.setText("清算单");
		sp = SpUtil.getSharedPreferences(this);

		// Immediate settlement is the default, matching the "all" button checked below.
		clear_type = "立结";
		// Budgets are still 0.0 here, so this yields "0.0", the placeholder that goPay and the
		// handler later replace.
		truthMoney = orderBudget - yufuBudget + "";
		// Checked before initChoice attaches its listener, so no callback fires; the default label
		// and amount come from the two lines above.
		rbt_all.setChecked(true);
		initData();

		initClick();
		initChoice();
		// Runs last so the fields read by its thread are already set by initData.
		initOrderDetailData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		MerchantID = sp.getInt("MerchantID", 0);
		Intent intent = getIntent();
		stringExtra = intent.getStringExtra("to_clear");
		ordersNumManage = intent.getStringExtra("ordersNumManage");
		// 0 when the extra is missing.
		workRecordID = intent.getIntExtra("workRecordID", 0);

		if (stringExtra != null) {
			order_number.setText(stringExtra);
		}
		if (ordersNumManage != null) {
			order_number.setText(ordersNumManage);
		}
	}

	private void initClick() {
		pay.setOnClickListener(this);
		view.setOnClickListener(this);
		service_number.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_service_number:
			// 弹框确认后拨打客服电话
			BackDialog dialog = new BackDialog(this);
			dialog.show();
			dialog.setTitle(getString(R.string.tip));
			dialog.setMessage("您确定要与客服沟通吗");
			dialog.setOnClickListeners(new BackDialog.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Runs only after the user confirms in the dialog; ACTION_CALL places the call
					// directly instead of opening the dialer.
					String number01 = "4000000000";
					Intent intentNumber01 = new Intent();
					intentNumber01.setAction(Intent.ACTION_CALL);
					intentNumber01.setData(Uri.parse("tel:" + number01));
					startActivity(intentNumber01);
					overridePendingTransition(R.anim.fragment_pop_enter,
							R.anim.fragment_pop_exit);
				}
			});

			break;
		case R.id.iv_pay:
			// 创建清算单
			String address = et_address.getText().toString().trim();
			// An empty or whitespace-only address stops here with a toast, and no request is sent.
			if (TextUtils.isEmpty(address)) {
				Utils.showToast(this, "请填写您的详细地址");
				return;
			}
			goPay();
			break;
		case R.id.iv_view:
			// 查看清算流水
			Intent intent = new Intent(ClearAcitivity.this,
					ClearListViewAcitivity.class);
			intent.putExtra("stringExtra", orderNum);
			intent.putExtra("workRecordID", workRecordID);
			Utils.showNiceToast(this,workRecordID+"");
			startActivity(intent);
			break;
		}
	}

	/**
	 * 创建清算单
	 */
	private void goPay() {
		new Thread(new Runnable() {
			private String address;

			@Override
			public void run() {
				/*
				 * --------构建json结构--------------- { "orderNum":"",
				 * "invoiceAddress":"", "clearingForm":"", "remark":"",
				 * "MerchantID":1, "yfBudget":"", }
				 */
				JSONObject jsonobject = new JSONObject();
				try {
					// Reattaches the same period listener; the label and amount used below are
					// whatever that listener last set.
					initChoice();
					address = et_address.getText().toString().trim();
					// 转义地址，以便放入json字符串
					String quotedAddress = JSONObject.quote(address);
					address = quotedAddress.substring(1, quotedAddress.length() - 1);
					// 将对象json串化
					String orderSuccess = "{\"orderNum\":\"%s\",\"invoiceAddress\":\"%s\",\"clearingForm\":\"%s\",\"remark\":\"%s\",\"MerchantID\":%d,\"yfBudget\":\"%s\"}";
					if (stringExtra != null) {
						orderNum = stringExtra;
					}
					if (ordersNumManage != null) {
						orderNum = ordersNumManage;
					}
					// Covers submitting before any period was chosen, e.g. orderBudget 1000 and
					// yufuBudget 200 give "800.0".
					if (truthMoney.equals("0.0")) {
						truthMoney = (orderBudget - yufuBudget) + "";
					}
					String value = String.format(orderSuccess, orderNum,
							address, clear_type, truthMoney, MerchantID,truthMoney);
					// The server takes the whole order JSON as a string under "obj", so the body
					// is JSON nested inside a JSON string.
					jsonobject.put("obj", value);

				} catch (JSONException e) {
					e.printStackTrace();
				}

				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(NetConstant.CreateLiquidation_URL);
				post.addHeader("Content-Type", "application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(
							jsonobject.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					// Any other status, or an exception, ends the thread with no message, so
					// nothing visible happens.
					if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
						String strResult = EntityUtils.toString(response
								.getEntity());
						handler.obtainMessage(RESULT_Other, strResult)
								.sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * 初始化清算详细页面所有数
	 */
	private void initOrderDetailData() {

		LoadingDialogUtil.show(this, R.string.bg_loding);

		new Thread(new Runnable() {

			@Override
			public void run() {
				// 构建json结构
				JSONObject jsonobject = new JSONObject();
				try {
					// 将对象json串化
					String orderSuccess = "{\"ordersNum\":\"%s\"}";
					if (stringExtra != null) {
						orderNum = stringExtra;
					}
					if (ordersNumManage != null) {
						orderNum = ordersNumManage;
					}

					String value = String.format(orderSuccess, orderNum);
					jsonobject.put("obj", value);

				} catch (JSONException e) {
					e.printStackTrace();
				}

				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(NetConstant.GetLiquidationRecord_URL);
				post.addHeader("Content-Type", "application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(
							jsonobject.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
						String strResult = EntityUtils.toString(response
								.getEntity());
						// Returns so the failure toast below runs only when the status was not 200
						// or the request threw.
						handler.obtainMessage(-1, strResult).sendToTarget();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						LoadingDialogUtil.dismiss();
						Utils.showNiceToast(ClearAcitivity.this, "加载订单详情失败，请稍后重试");
					}
				});
			}
		}).start();

	}

	/**
	 * Created on the main thread, so handleMessage runs on the UI thread and can update the views
	 * the worker threads feed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 创建清算单处理结果
				String signResult = (String) msg.obj;
				try {
					JSONObject obj = new JSONObject(
							signResult).optJSONObject("CreateLiquidationResult");
					String RecordStatus  = obj.getString("RecordStatus");
					if("1".equals(RecordStatus)){
						Intent intent = new Intent(ClearAcitivity.this,
								ClearPayAcitivity.class);
						intent.putExtra("to_clearPay", orderNum);
						// When the amount is still the placeholder it is recomputed into the
						// field, but no PaySum extra reaches the pay screen.
						if(truthMoney.equals("0.0")){
							truthMoney = orderBudget - yufuBudget + "";
						}else{
							intent.putExtra("PaySum", truthMoney);
						}
						startActivity(intent);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case -1:
				// 请求清算订单页面信息数据
				String valueStr = (String) msg.obj;
				try {
					JSONObject last = new JSONObject(valueStr);
					JSONObject job = last
							.optJSONObject("GetLiquidationRecordResult");

					JSONArray jsonArray = job.optJSONArray("RecordDetail");
					// Each entry overwrites the same views and fields, so with several entries the
					// last one's values are shown and stored.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject job2 = (JSONObject) jsonArray.opt(i);
						total_money.setText(job2.getString("orderBudget"));
						orderBudget = Double.parseDouble(job2
								.getString("orderBudget"));
						yufuBudget = Double.parseDouble(job2
								.getString("orderyfBudget"));
						zhibaoBudget = Double.parseDouble(job2
								.getString("orderzbBudget"));
						// Immediate-settlement amount, order total minus advance, e.g. 1000 - 200
						// shows 800.0.
						true_money_show.setText(""
								+ (Double.parseDouble(job2
										.getString("orderBudget")) - Double
										.parseDouble(job2
												.getString("orderyfBudget"))));
						// 预付款
						advance_money
								.setText(job2.getString("orderyfBudget"));
						// The deposit is shown followed by its ratio in parentheses.
						sure_money.setText(job2.getString("orderzbBudget")+" ("+job2.getString("orderbondratio")+"额度)");
						LoadingDialogUtil.dismiss();
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
					LoadingDialogUtil.dismiss();
				}

				break;

			default:
				break;
			}
		}
	};

	/**
	 * Each period button sets the label sent as clearingForm and the amount shown; immediate
	 * settlement deducts only the advance, while weekly, monthly, quarterly and yearly also deduct
	 * the deposit.
	 */
	private void initChoice() {
		rg_clear.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (rbt_all.isChecked()) {
					clear_type = "立结";
					truthMoney = orderBudget - yufuBudget + "";
					true_money_show.setText(truthMoney);
				} else if (rbt_weeks.isChecked()) {
					clear_type = "周结";
					// Cast to float before formatting, e.g. 1000 - 200 - 50 gives "750.0".
					Float remainMoney = (float) (orderBudget - yufuBudget - zhibaoBudget);
					truthMoney = remainMoney + "";
					true_money_show.setText(truthMoney);
				} else if (rbt_month.isChecked()) {
					clear_type = "月结";
					Float remainMoney = (float) (orderBudget - yufuBudget - zhibaoBudget);
					truthMoney = remainMoney + "";
					true_money_show.setText(truthMoney);
				} else if (rbt_quarter.isChecked()) {
					clear_type = "季结";
					Float remainMoney = (float) (orderBudget - yufuBudget - zhibaoBudget);
					truthMoney = remainMoney + "";
					true_money_show.setText(truthMoney);
				} else if (rbt_years.isChecked()) {
					clear_type = "年结";
					Float remainMoney = (float) (orderBudget - yufuBudget - zhibaoBudget);
					truthMoney = remainMoney + "";
					true_money_show.setText(truthMoney);
				}
			}
		});
	}

	/**
	 * Bound by the xUtils annotation during ViewUtils.inject rather than in initClick.
	 */
	@OnClick(R.id.iv_back)
	public void goCity(View v) {
		finish();
	}
}
