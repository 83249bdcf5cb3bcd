/*
 * Shows one work order for acceptance and lets the merchant approve it. The order number comes
 * from the launching intent, and the "ordersNumManage" extra wins over "to_check". A background
 * thread posts that number to the work-record endpoint, and the reply fills in the master's name,
 * level, times and work log. Both network threads hand their results to one main-thread Handler by
 * message code: -1 carries detail JSON, -2 means loading failed, and 0 carries the approval reply.
 * The approval request sends the merchant id and workRecordID held at that moment; on status "1"
 * it opens the detail-clear screen and closes this one.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class CheckAcitivityOld extends Activity implements View.OnClickListener {
  	/**
  	 * Preferences from SpUtil, read once in initData for MerchantID and masterPhone.
  	 */
  	private SharedPreferences sp;
  	@ViewInject(R.id.tv_title)  TextView tv_title;
  	/** 工单号 */
  	@ViewInject(R.id.tv_order_number)  TextView order_number;
  	@ViewInject(R.id.tv_user_name) TextView master_name;
  	@ViewInject(R.id.tv_user_level)  TextView master_level;
    @ViewInject(R.id.iv_more_followorder)  ImageView more_follow_order;
    /** 确认接单的更多的那三个角*/
    @ViewInject(R.id.iv_sure_order_more) ImageView sure_order_more;
    @ViewInject(R.id.iv_call) ImageView iv_call;
	@ViewInject(R.id.rl_follow_order) RelativeLayout rl_follow_respond;
	@ViewInject(R.id.ll_follow_order) LinearLayout ll_follow_respond;
	@ViewInject(R.id.rl_sure_order) RelativeLayout rl_sure_order;
	@ViewInject(R.id.ll_sure_order) LinearLayout ll_sure_order;
	
	@ViewInject(R.id.rl_three) RelativeLayout rl_three;
	@ViewInject(R.id.ll_three) LinearLayout ll_three;
	@ViewInject(R.id.iv_more01) ImageView iv_more01;
	@ViewInject(R.id.rl_four) RelativeLayout rl_four;
	@ViewInject(R.id.ll_four) LinearLayout ll_four;
	@ViewInject(R.id.iv_more02) ImageView iv_more02;
	@ViewInject(R.id.rl_five) RelativeLayout rl_five;
	@ViewInject(R.id.ll_five) LinearLayout ll_five;
	@ViewInject(R.id.iv_more03) ImageView iv_more03;
	@ViewInject(R.id.tv_end_time_show) TextView reach_time;
	@ViewInject(R.id.tv_start_worktime_show) TextView start_worktime;
	@ViewInject(R.id.tv_workinglog_describe) TextView workinglog_describe;
	@ViewInject(R.id.tv_total_day_show) TextView total_day;
	@ViewInject(R.id.tv_price_show) TextView price_show;
	/**
	 * Set on the detail worker thread, then read by the handler's approval branch as the
	 * "to_detailClear" extra.
	 */
	String orderNum;
	/**
	 * Stays 0 until the detail reply sets it from RecordDetail; it is sent in the approval JSON
	 * and passed to the next screen.
	 */
	private int workRecordID;                  //工单Id
	/** 确认接单的四个字 */
	@ViewInject(R.id.iv_check) ImageView check;
	/**
	 * Read from preferences with an empty default; shown in the call dialog and dialed on
	 * confirmation.
	 */
	private String masterPhone;
	/**
	 * Filled from the "Phone" field of each detail entry.
	 */
	private String phone;
	private String stringExtra;
	/**
	 * Holds the int read from preferences (0 when absent) and is put into the approval JSON as a
	 * number.
	 */
	private Object MerchantID;
	private String ordersNumManage;
	/**
	 * Message code for the approval reply, matched by case 0 in the handler.
	 */
	protected static final int RESULT_SIGN = 0;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);
        // Must run after setContentView, because the annotated fields are looked up in the
        // inflated layout; called earlier, tv_title would still be null.
        ViewUtils.inject(this);
		tv_title.setText("验收");
		sp = SpUtil.getSharedPreferences(this);
		// Must come before initOrderDetailData, whose thread reads stringExtra and
		// ordersNumManage.
		initData();
		initClick();
		initOrderDetailData();
	}
	
	/** 将传过来的工单号显示出来 */
	private void initData() {
		MerchantID = sp.getInt("MerchantID", 0);
		masterPhone = sp.getString("masterPhone", "");
		Intent intent = getIntent();
		stringExtra = intent.getStringExtra("to_check");
		ordersNumManage = intent.getStringExtra("ordersNumManage");
		// When both extras are present, the second setText overwrites the first, so
		// ordersNumManage is shown, which matches the number that is requested.
		if (stringExtra != null) {
			order_number.setText(stringExtra);
		}
		if (ordersNumManage != null) {
			order_number.setText(ordersNumManage);
		}
	}

	private void initClick() {
		check.setOnClickListener(this);
		iv_call.setOnClickListener(this);
		rl_four.setOnClickListener(this);
		rl_three.setOnClickListener(this);
		rl_five.setOnClickListener(this);
	}

	/**
	 * True after a section has just been opened, false after one has just been closed.
	 */
	boolean visibility_Flag = false;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_check:
			goCheck();
			break;

		case R.id.iv_call:  //点击号码向师傅打电话
			// The dialog only shows the number; the call starts only when the user confirms
			// through the listener below.
			BackDialog dialog = new BackDialog(CheckAcitivityOld.this);
			dialog.show();
			dialog.setTitle(getString(R.string.tip));
			dialog.setMessage("师傅号码："+masterPhone);
			dialog.setOnClickListeners(new BackDialog.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intentNumber01 = new Intent();
							intentNumber01.setAction(Intent.ACTION_CALL);
							// ACTION_CALL dials directly instead of opening the dialer; with an
							// empty masterPhone the URI is just "tel:".
							intentNumber01.setData(Uri.parse("tel:"+ masterPhone));
							startActivity(intentNumber01);
							overridePendingTransition(R.anim.fragment_pop_enter,R.anim.fragment_pop_exit);
						}
					});
			break;
			
		case R.id.rl_four:          //所有工作安排
			// The three sections work as an accordion: opening one hides the other two, resets
			// their arrows to biao_gogo and sets its own arrow to down, while tapping an open one
			// collapses it.
			if (ll_four.getVisibility() == View.VISIBLE) {
				ll_four.setVisibility(View.GONE);
				iv_more02.setBackgroundResource(R.drawable.biao_gogo);
				visibility_Flag = false;
			}else {
				ll_four.setVisibility(View.VISIBLE);
				ll_three.setVisibility(View.GONE);
				ll_five.setVisibility(View.GONE);
				iv_more01.setBackgroundResource(R.drawable.biao_gogo);
				iv_more03.setBackgroundResource(R.drawable.biao_gogo);
				iv_more02.setBackgroundResource(R.drawable.down);
				visibility_Flag = true;
			}
			
			break;
		case R.id.rl_three:         //工作记录
			// Same accordion rule as above, with ll_three and iv_more01 as the open pair.
			if (ll_three.getVisibility() == View.VISIBLE) {
				ll_three.setVisibility(View.GONE);
				iv_more01.setBackgroundResource(R.drawable.biao_gogo);
				visibility_Flag = false;
			}else {
				ll_three.setVisibility(View.VISIBLE);
				ll_four.setVisibility(View.GONE);
				ll_five.setVisibility(View.GONE);
				iv_more02.setBackgroundResource(R.drawable.biao_gogo);
				iv_more01.setBackgroundResource(R.drawable.down);
				iv_more03.setBackgroundResource(R.drawable.biao_gogo);
				visibility_Flag = true;
			}
			break;	
			
		case R.id.rl_five:         //材料管理
			// Same accordion rule, with ll_five and iv_more03 as the open pair.
			if (ll_five.getVisibility() == View.VISIBLE) {
				ll_five.setVisibility(View.GONE);
				iv_more03.setBackgroundResource(R.drawable.biao_gogo);
				visibility_Flag = false;
			}else {
				ll_five.setVisibility(View.VISIBLE);
				ll_three.setVisibility(View.GONE);
				ll_four.setVisibility(View.GONE);
				iv_more01.setBackgroundResource(R.drawable.biao_gogo);
				iv_more02.setBackgroundResource(R.drawable.biao_gogo);
				iv_more03.setBackgroundResource(R.drawable.down);
				visibility_Flag = true;
			}
			break;	

		default:
			break;
		}
	}
	
	/** 开启子线程请求数据 */
	private void initOrderDetailData() {
		//显示等待进度条
		LoadingDialogUtil.show(this, R.string.bg_loding);
		// The request runs off the main thread, and results return through the handler because
		// views may only be touched on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					// If both extras are set, ordersNumManage wins; if neither is set, orderNum
					// stays null and String.valueOf sends the text "null".
					if (stringExtra != null) {
						orderNum = stringExtra;
					}
					if (ordersNumManage != null) {
						orderNum = ordersNumManage;
					}
					JSONObject objJson = new JSONObject();
					objJson.put("ordersNum", String.valueOf(orderNum));
					String _str = objJson.toString();
					// The inner object is nested as a JSON string, for example
					// {"obj":"{\"ordersNum\":\"A1\"}"}.
					jsonobject.put("obj", _str);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// 创建HttpClient对象
				HttpClient httpClient = new DefaultHttpClient();
				// 客户端使用POST方式发送请求
				HttpPost httpPost = new HttpPost(NetConstant.GetWorkRecordList_URL);
				// 指定发送的内容类型
				httpPost.addHeader("Content-Type",
						"application/json;charset=UTF-8");
				try {
					//再将经过封装的字符串作为参数传给StringEntity的构造函数
					StringEntity entity = new StringEntity(
							jsonobject.toString(), "UTF-8");
					httpPost.setEntity(entity);
					// 使用给定的请求（HttpUriRequest）发送请求并获取服务器的响应（HttpResponse）
					HttpResponse response = httpClient.execute(httpPost);
					// 获取响应的状态行信息（StatusLine），获取状态码（StatusCode），判断状态码是否为200
					if (response.getStatusLine().getStatusCode() == 200) {
						// 获取响应的实体内容，并转化成字符串
						String result = EntityUtils.toString(response.getEntity());
						Log.i("result", result);
							// Code -1 carries the raw body string to the detail parser on the UI
							// thread.
							handler.obtainMessage(-1, result).sendToTarget();
					} else {
						// Any non-200 status, like any exception below, posts -2 so the loading
						// dialog is dismissed and a retry toast is shown.
						handler.sendEmptyMessage(-2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-2);
				}
			}
		}).start();
	}
	
	/** 跨界面拿过来的工单号+进入下一个界面 */
	private void goCheck() {
		// Posts the approval with isApprove 1; if both extras are set, the second put replaces
		// "obj", so ordersNumManage wins, and if neither is set the body is just {}.
		new Thread(new Runnable() {

			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					if (stringExtra != null) {
						int isApprove = 1;
						String _str = buildApprovalJson(isApprove, stringExtra);
						jsonobject.put("obj", _str);
					}
					if (ordersNumManage != null) {
						int isApprove = 1;
						String _str = buildApprovalJson(isApprove, ordersNumManage);
						jsonobject.put("obj", _str);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// 创建HttpClient对象
				HttpClient httpClient = new DefaultHttpClient();
				// 客户端使用POST方式发送请求
				HttpPost httpPost = new HttpPost(NetConstant.OrderApproval_URL);
				// 指定发送的内容类型
				httpPost.addHeader("Content-Type","application/json;charset=UTF-8");
				try {
					//再将经过封装的字符串作为参数传给StringEntity的构造函数
					StringEntity entity = new StringEntity(jsonobject.toString(), "UTF-8");
					httpPost.setEntity(entity);
					// 使用给定的请求（HttpUriRequest）发送请求并获取服务器的响应（HttpResponse）
					HttpResponse response = httpClient.execute(httpPost);
					// 获取响应的状态行信息（StatusLine），获取状态码（StatusCode），判断状态码是否为200
					if (response.getStatusLine().getStatusCode() == 200) {
						// 获取响应的实体内容，并转化成字符串
						String result = EntityUtils.toString(response.getEntity());
							// A message is posted only on a 200 reply; other statuses and
							// exceptions just print a stack trace and leave the screen as it is.
							handler.obtainMessage(RESULT_SIGN, result).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Builds the inner approval object from the current MerchantID and workRecordID fields; note
	 * the key is "OrderNum", unlike "ordersNum" in the detail request.
	 */
	private String buildApprovalJson(int isApprove, String orderNumber) throws JSONException {
		JSONObject objJson = new JSONObject();
		objJson.put("approvalMerchantID", MerchantID);
		objJson.put("workRecordID", workRecordID);
		objJson.put("isApprove", isApprove);
		objJson.put("OrderNum", orderNumber);
		return objJson.toString();
	}
	
	/** 解析从服务器请求回来的数据 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
					String result = (String) msg.obj;
					Log.i("result", result);
					try {
						// optJSONObject returns null for an absent key, while getString throws
						// JSONException for a missing field, which the catch below prints.
						JSONObject job01 = new JSONObject(result)
								.optJSONObject("GetWorkRecordResult");
						String errorReason = job01
								.getString("RecordRemark");
						String state = job01
								.getString("RecordStatus");
						JSONArray jsonArray = job01
								.optJSONArray("RecordDetail");
						// Every entry writes to the same views, so with several entries the last
						// entry's values stay, including workRecordID.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject job00 = (JSONObject) jsonArray.opt(i);
							master_level.setText(job00.getString("Leavels")+"级");
							master_name.setText(job00.getString("RealName")+"");
							start_worktime.setText(job00.getString("beginDate")+"");
							// The total-days view is filled from the "beginTime" field.
							total_day.setText(job00.getString("beginTime")+"");
							reach_time.setText(job00.getString("ArrivalsTime")+"");
							phone = job00.getString("Phone");
							workRecordID = job00.getInt("WorkRecordID");
							workinglog_describe.setText(job00.getString("workDescription"));//工作日志描述
						}
						LoadingDialogUtil.dismiss();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				break;
			
			case -2:
				LoadingDialogUtil.dismiss();
				Utils.showNiceToast(CheckAcitivityOld.this, "加载失败，请重试");
				break;
			
			case 0:
				String result2 = (String) msg.obj;
				try {
					JSONObject job01 = new JSONObject(result2)
							.optJSONObject("OrderApprovalResult");
					String errorReason = job01
							.getString("RecordRemark");
					String state = job01
							.getString("RecordStatus");
					// Status is compared as the string "1"; on success the screen toasts the
					// remark, passes workRecordID and orderNum on, and finishes so Back does not
					// return here.
					if (state.equals("1")) {
						Intent intent = new Intent(CheckAcitivityOld.this,OrderDetailClearAcitivity.class);
						intent.putExtra("workRecordID", workRecordID);
						intent.putExtra("to_detailClear", orderNum);
						Utils.showNiceToast(CheckAcitivityOld.this, errorReason + "");
						startActivity(intent);
						finish();
					} else {
						// Any other status only toasts the server's remark and keeps the screen
						// open.
						Utils.showNiceToast(CheckAcitivityOld.this, errorReason + "");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;

			default:
				break;
			}
		};
	};
	/** 点击返回键 */
	@OnClick(R.id.iv_back)
	public void goCity(View view){
		// Dismisses the loading dialog before finishing, so it is not left showing over a closed
		// screen.
		LoadingDialogUtil.dismiss();
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first press; repeated events from a held key go
		// to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		// Dismisses the loading dialog on every exit path, including ones that do not pass through
		// goCity.
		LoadingDialogUtil.dismiss();
		finish();
		super.onDestroy();
	}
}
