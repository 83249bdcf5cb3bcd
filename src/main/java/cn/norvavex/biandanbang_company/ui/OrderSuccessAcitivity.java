/*
 * Shows a newly created order and lets the merchant confirm or refuse it. On creation a background
 * thread reads the order number from the launching intent, posts it as JSON to the order-detail
 * endpoint, and passes the raw response to a main-thread Handler, which fills in the budget,
 * system estimate, ratio and price-float checkbox. The agree and insist buttons both post status
 * "3" to the edit-state endpoint and, when the record status is 1, open the payment detail screen
 * with the order number. Disagree opens the refusal screen instead. The shared field orderNum is
 * set by the thread and read by the click handlers.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.stateinfo.EditStateMsgRes;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.RequestUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.ToastUtils;
import cn.norvavex.biandanbang_company.utils.Utils;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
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
 * 订单查看
 */
public class OrderSuccessAcitivity extends Activity implements View.OnClickListener {
	
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	
	@ViewInject(R.id.iv_disagree)
	ImageView disagree;
	
	//同时发出一个
	@ViewInject(R.id.iv_agree)
	ImageView agree;
	
	//坚持原价
	@ViewInject(R.id.iv_insist)
	ImageView inist;
	
	@ViewInject(R.id.cb_agree)
	CheckBox cb_agree;
	
	//系统后台给出预算
	@ViewInject(R.id.tv_gujia_number)
	TextView buget_money;
	
	/**
	 * Main-thread handler that receives the detail response text in msg.obj from MyThread.
	 */
	private Handler handler;
	private String orderBudget;
	private String ordersNum;
	private String ordersNumManage;
	private int MerchantID;
	private SharedPreferences sp;
	/**
	 * Order number actually in use: the publish-flow number if present, otherwise the
	 * order-management number. It stays null if the intent carries neither.
	 */
	private String orderNum;
	private RequestUtil requestUtil;
	
	@ViewInject(R.id.tv_order_number)
	TextView order_number;
	
	//过期时间
	@ViewInject(R.id.tv_need_time)
	TextView order_expiry_date;
	
	//在规定时间多少商家接预单显示
	@ViewInject(R.id.tv_order_number_show)
	TextView order_money_percent;
	
	//订单预算
	@ViewInject(R.id.tv_order_money)
	TextView tv_order_money;
	/**
	 * Read as a double, so it is shown with Java's double formatting: a value of 150 displays as
	 * "150.0元".
	 */
	private double systemBudget;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_success);
		ViewUtils.inject(this);
		tv_title.setText("订单生成");
		requestUtil = new RequestUtil();
		init();
		CommitOrder();
		
		sp = SpUtil.getSharedPreferences(this);
		// Falls back to 0 when no merchant id has been stored.
		MerchantID = sp.getInt("MerchantID", 0);

		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result=(String) msg.obj;
				Log.e("result", result);
				try {
					// The payload sits under GetOrderDetailResult. Each RecordDetail element
					// overwrites the same fields, so the last element's values stay on screen and
					// the success toast appears once per element.
					JSONObject job1 = new JSONObject(result).optJSONObject("GetOrderDetailResult");
					//不占用
					String RecordRemark = job1.getString("RecordRemark");
					//不占用
					String RecordStatus = job1.getString("RecordStatus");
					JSONArray jsonArray = job1.optJSONArray("RecordDetail");

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject job2 = (JSONObject) jsonArray.opt(i);
						orderBudget = job2.getString("orderBudget");
						tv_order_money.setText(orderBudget+"元");
						
						systemBudget = job2.getDouble("orderSystemBudget");
						buget_money.setText(systemBudget+"元");
						
						String orderTimeDeline = job2.getString("orderTimeDeline");
						order_expiry_date.setText("7天");
						
						String orderbondratio = job2.getString("orderbondratio");
						order_money_percent.setText(orderbondratio);
						
						int orderchange= job2.getInt("orderchange");
						
						// Only the value 1 checks the box; any other value unchecks it.
						if (orderchange == 1) {
							//价格浮动可以浮动
							cb_agree.setChecked(true);
						}else {
							//不浮动
							cb_agree.setChecked(false);
						}
						Utils.showNiceToast(OrderSuccessAcitivity.this, "您的订单已经发布成功");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		
	}

	private void init() {
		agree.setOnClickListener(this);
		inist.setOnClickListener(this);
		disagree.setOnClickListener(this);
	}

	/**
	 * Starts the detail fetch off the main thread; the results come back through handler.
	 */
	private void CommitOrder() {
		new MyThread().start();
	}

	@Override
	public void onClick(View v) {
		
		// Agree and insist run the same status update; disagree only forwards orderNum under
		// "to_Disagree".
		switch (v.getId()) {
		
			//同意订单
		case R.id.iv_agree:
				//json 上传的是金额
				EditState();
			break;

			//不同意订单
		case R.id.iv_disagree:
				
				Intent intent03=new Intent(OrderSuccessAcitivity.this, DisAgreeOrderAcitivity.class);
				//不同意,跳轉到說明拒絕的界面(数据先传递到这个页面)
				intent03.putExtra("to_Disagree", orderNum);
				startActivity(intent03);
				break;
			
			//坚持原价
			case R.id.iv_insist:
					//坚持原价跳到订单详情付预付金的页面
					EditState();
					break;
			default:
				break;
		}
	}

	//修改订单状态, 成功发出订单
	private void EditState() {
		// Sends {"ordersNum": orderNum, "orderStatus": "3"} and shows the loading dialog until the
		// callback ends.
		LoadingDialogUtil.show(this, R.string.bg_loding);
		String status="3";//同意发出订单
		String format;
		try {
			JSONObject body = new JSONObject();
			// If orderNum is still null, String.valueOf yields the text "null".
			body.put("ordersNum", String.valueOf(orderNum));
			body.put("orderStatus", status);
			format = body.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			LoadingDialogUtil.dismiss();
			return;
		}
		requestUtil.post(NetConstant.EditOrderState_URL, format, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.e("result", arg0.result);
				EditStateMsgRes fromJson = new Gson().fromJson(arg0.result, EditStateMsgRes.class);
				// A record status of 1 opens the payment screen with "to_DetailPay" and finishes
				// this one. Any other status only closes the dialog, with no message.
				if (1 ==fromJson.getEditOrderStateResult().getRecordStatus()) {
					//将数据传递给同意订单界面
					Intent intent=new Intent(OrderSuccessAcitivity.this, OrderDetailPayAcitivity.class);
					intent.putExtra("to_DetailPay", orderNum);
					startActivity(intent);
					finish();
					LoadingDialogUtil.dismiss();
				}else {
					LoadingDialogUtil.dismiss();
				}
				
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On a network failure the loading dialog is closed and a no-connection warning is
				// shown.
				LoadingDialogUtil.dismiss();
				ToastUtils.showWarnToast(R.string.no_connect);
				LoadingDialogUtil.dismiss();
			}
		});
		
	}
	
	@OnClick(R.id.iv_back)
	public void goCity(View v) {
		finish();
	}

	// 点击返回键 销毁该页面
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the back key on its down event, finishing the screen and consuming the event so
		// the default handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		sp = SpUtil.getSharedPreferences(this);
		// A stored areClose value of 444 closes this screen on resume. Resetting it to 0 with
		// commit makes each setting close the screen only once.
		int acc = sp.getInt("areClose", 0);
		if (acc == 444) {
			finish();
			sp.edit().putInt("areClose", 0).commit();
		}
		super.onResume();
	}

	/**
	 * Builds the request from intent extras, preferring "Success_orderNumber" over
	 * "ordersNumManage". If neither is present, the body is just "{}". Only an HTTP 200 produces a
	 * handler message; other statuses and exceptions are only logged.
	 */
	public class MyThread extends Thread {

		@Override
		public void run() {
			super.run();
			JSONObject jsonobject = new JSONObject();
			try {
				Intent intent = getIntent();
				//从发布订单界面传递过来的订单编号
				ordersNum = intent.getStringExtra("Success_orderNumber");
				
				////////从订单管理进来, 确定界面
				ordersNumManage = intent.getStringExtra("ordersNumManage");
				
				if (ordersNum!=null) {
					orderNum = ordersNum;
					order_number.setText(orderNum);
					JSONObject obj = new JSONObject();
					obj.put("ordersNum", orderNum);
					// The inner object is stored as a string, so the body is double-encoded, for
					// example {"obj":"{\"ordersNum\":\"A1\"}"}.
					jsonobject.put("obj", obj.toString());
				}else if(ordersNumManage !=null){
					orderNum = ordersNumManage;
					order_number.setText(orderNum);
					JSONObject obj = new JSONObject();
					obj.put("ordersNum", orderNum);
					jsonobject.put("obj", obj.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost post = new HttpPost(NetConstant.GetOrderDetail_URL);
			post.addHeader("Content-Type", "application/json;charset=UTF-8");
			try {
				StringEntity entity = new StringEntity(jsonobject.toString(), "UTF-8");
				post.setEntity(entity);
				HttpResponse response = httpClient.execute(post);
				if (response.getStatusLine().getStatusCode() == 200) {
					String strResult = EntityUtils.toString(response.getEntity());
					Message msg = new Message();
					msg.obj = strResult;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
