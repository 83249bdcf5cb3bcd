/*
 * Shows the work record of one order so a merchant can approve it, and after approval moves on to
 * the order's settlement screen. onCreate reads the merchant ID and master phone from preferences
 * and the order number from the intent. It then posts the order number to the record-list service,
 * whose callback fills the views and stores workRecordID. Tapping the check icon is ignored until
 * that ID is set; after that it posts an approval from a background thread. The main-thread
 * handler reads the reply and opens OrderDetailClearAcitivity on success.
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
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.checkinfo.CheckInfo;
import cn.norvavex.biandanbang_company.bean.checkinfo.CheckMsg;
import cn.norvavex.biandanbang_company.bean.checkinfo.CheckMsgRes;
import cn.norvavex.biandanbang_company.bean.checkinfo.DatePicBean;
import cn.norvavex.biandanbang_company.bean.checkinfo.InitPicBean;
import cn.norvavex.biandanbang_company.customview.CircularImage;
import cn.norvavex.biandanbang_company.customview.DateLineaLayout;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.RequestUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.widget.BackDialog;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckAcitivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.iv_check)
	ImageView check;
	@ViewInject(R.id.iv_call)
	ImageView iv_call;
	@ViewInject(R.id.tv_total_day_show)
	TextView total_day;
	@ViewInject(R.id.tv_end_time_show)
	TextView reach_time;
	@ViewInject(R.id.tv_start_worktime_show)
	TextView start_worktime;
	@ViewInject(R.id.tv_user_level)
	TextView master_level;
	@ViewInject(R.id.tv_user_name)
	TextView master_name;
	@ViewInject(R.id.iv_avatar)
	CircularImage iv_avatar;
	@ViewInject(R.id.tv_order_number)
	TextView order_number;
	@ViewInject(R.id.tv_workinglog_describe)
	TextView workinglog_describe;
	@ViewInject(R.id.dll_date)
	DateLineaLayout dll_date;
	@ViewInject(R.id.tv_price_show)
	TextView price_show;
	private SharedPreferences sp;
	/**
	 * Filled from an int preference, so it holds a boxed Integer; the %d conversion in goCheck
	 * accepts it as it stands.
	 */
	private Object MerchantID;
	private String masterPhone;
	/**
	 * Stays 0 until the record-list callback parses an ID, and goCheck treats 0 as "not loaded
	 * yet".
	 */
	private int workRecordID;
	private String stringExtra;
	private String orderNumber;
	private String ordersNumManage;
	/**
	 * Message code that goCheck's worker thread sends and that the handler's case 0 receives; the
	 * two must stay equal.
	 */
	protected static final int RESULT_SIGN = 0;

	private RequestUtil requestUtil;
	/**
	 * Runs on the main thread, so the approval reply can start an activity and finish this one
	 * after the network call returns on a worker thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String signResult = (String) msg.obj;

				try {

					JSONObject object = new JSONObject(signResult);

					JSONObject signObject = object
							.optJSONObject("OrderApprovalResult");
					// The approval counts as successful only when RecordStatus is the string "1";
					// for any other value the user stays on this screen with no feedback.
					String sign_status = signObject.getString("RecordStatus");

					if (sign_status.equals("1")) {

						Intent intent = new Intent(CheckAcitivity.this,
								OrderDetailClearAcitivity.class);
						intent.putExtra("workRecordID", workRecordID);
						intent.putExtra("to_detailClear", orderNumber);

						startActivity(intent);
						CheckAcitivity.this.finish();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_check);

		ViewUtils.inject(this);

		requestUtil = new RequestUtil();
		tv_title.setText("验收");
		sp = SpUtil.getSharedPreferences(this);

		initData();

		initClick();
		initOrderDetailData();
	}

	private void initOrderDetailData() {
		// The body is built by formatting, e.g. order "A1" gives {"ordersNum":"A1"}; the number is
		// inserted without escaping.
		String url = NetConstant.GetWorkRecordList_URL;

		String json = "{\"ordersNum\":\"%s\"}";

		// the managed order number takes precedence over the one passed for checking
	      if(stringExtra !=null ){
	    	  
	    	 orderNumber = stringExtra;
	      }
	      if(ordersNumManage != null){
	    	  
	    	  orderNumber=ordersNumManage;
	      }

		// If neither extra was passed, orderNumber is still null and the body becomes
		// {"ordersNum":"null"}.
		String value = String.format(json, orderNumber);

		requestUtil.post(url, value, callBack);
	}

	private void initData() {
		// A missing MerchantID falls back to 0 and a missing phone to "", which the approval body
		// and the call dialog then use as they are.
		MerchantID = sp.getInt("MerchantID", 0);
		masterPhone = sp.getString("masterPhone", "");

		Intent intent = getIntent();
		stringExtra = intent.getStringExtra("to_check");

		ordersNumManage = intent.getStringExtra("ordersNumManage");
		
		if(stringExtra !=null){
			order_number.setText(stringExtra);
			
		}
		// Runs after the "to_check" branch, so when both extras are present the managed number is
		// the one shown.
		if(ordersNumManage !=null){
			order_number.setText(ordersNumManage);
						
				}
		}

	private void initClick() {
		check.setOnClickListener(this);
		iv_call.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_call:

			// Only the dialog's confirm listener places the call, so the user sees the number
			// before dialing.
			final BackDialog dialog = new BackDialog(this);
			dialog.show();
			dialog.setTitle(getString(R.string.tip));
			dialog.setMessage("师傅号码：" + masterPhone);

			dialog.setOnClickListeners(new BackDialog.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intentNumber01 = new Intent();
					// ACTION_CALL dials at once rather than opening the dialer, and the platform
					// allows it only when the app holds the phone-call permission.
					intentNumber01.setAction(Intent.ACTION_CALL);
					intentNumber01.setData(Uri.parse("tel:" + masterPhone));

					startActivity(intentNumber01);
					overridePendingTransition(R.anim.fragment_pop_enter,
							R.anim.fragment_pop_exit);
				}

			});
			break;

		case R.id.iv_check:
			goCheck();

			break;
		}
	}

	private void goCheck() {
		// Guards against approving before the record-list reply has supplied a real work record
		// ID.
		if (workRecordID == 0) {
			return;
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				
				try {
					// E.g. MerchantID 5, workRecordID 12 and order "A1" give
					// {"approvalMerchantID":5,"workRecordID":12,"isApprove":1,"OrderNum":"A1"}.
					// That text is stored as a string under "obj", so the posted body nests it as
					// an escaped JSON string.
					String json = "{\"approvalMerchantID\":%d,\"workRecordID\":%d,\"isApprove\":%d,\"OrderNum\":\"%s\"}";
					
					if(stringExtra!=null){
					String value = String.format(json, MerchantID,
							workRecordID, 1, stringExtra);
					
					
					jsonobject.put("obj", value);
					}
					
					// When both extras exist this second put overwrites "obj", matching the
					// precedence used for the displayed number; when neither exists the body is
					// just {}.
					if(ordersNumManage !=null){
						String  value = String.format(json, MerchantID,
								workRecordID, 1, ordersNumManage);
						  jsonobject.put("obj", value);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(
						NetConstant.OrderApproval_URL);

				post.addHeader("Content-Type", "application/json;charset=UTF-8");

				StringEntity entity;
				try {

					entity = new StringEntity(jsonobject.toString(), "UTF-8");

					post.setEntity(entity);

					HttpResponse httpResponse = httpClient.execute(post);

					// Only an HTTP 200 reaches the handler; other statuses and exceptions end the
					// thread silently.
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String strResult = EntityUtils.toString(httpResponse
								.getEntity());

						handler.obtainMessage(RESULT_SIGN, strResult)
								.sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Releases the per-request client's connections whether the post succeeded or
					// threw.
					httpClient.getConnectionManager().shutdown();
				}
			}
		}).start();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) is consumed here; held-key repeats fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	boolean visibility_Flag = false;

	@OnClick(R.id.iv_back)
	public void goCity(View view) {
		// Dismisses any loading dialog before leaving so it does not outlive this activity.
		LoadingDialogUtil.dismiss();

		finish();

	}

	private RequestCallBack<String> callBack = new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			System.out.println(response.result);
			Log.e("result", response.result);
			CheckMsgRes checkMsgRes = new Gson().fromJson(response.result,
					CheckMsgRes.class);

			CheckMsg checkMsg = checkMsgRes.getGetWorkRecordResult();

			// Views and workRecordID are set only for RecordStatus 1, and only from the first
			// entry of RecordDetail; on any other status the check button stays inert.
			if (1 == checkMsg.getRecordStatus()) {
				CheckInfo checkInfo = (CheckInfo) checkMsg.getRecordDetail().get(0);
				workRecordID = Integer.parseInt(checkInfo.getWorkRecordID());

				List<DatePicBean> listDate = checkInfo.getListDate();
				InitPicBean initPicBean = checkInfo.getListImgW();

				System.out.println(initPicBean.toString());

				// Hands the record's date list and initial image set to the custom date layout,
				// which renders the work-log pictures.
				dll_date.setDatePics(CheckAcitivity.this, initPicBean, listDate);

				master_name.setText(checkInfo.getRealName());
				master_level.setText(checkInfo.getLeavels() + "级");
				start_worktime.setText(checkInfo.getBeginDate());
				reach_time.setText(checkInfo.getArrivalsTime());
				total_day.setText(checkInfo.getWorkTimeLine());
				total_day.setText(checkInfo.getWorkTimeLine());
				ImageLoader.getInstance()
						.displayImage(checkInfo.getImageUrl(), iv_avatar);
			}

		}

		@Override
		public void onFailure(HttpException error, String msg) {

		}

	};

	@Override
	protected void onDestroy() {
		LoadingDialogUtil.dismiss();

		finish();
		super.onDestroy();
	}

}
