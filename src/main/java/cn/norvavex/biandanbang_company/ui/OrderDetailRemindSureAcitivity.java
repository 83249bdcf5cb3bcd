/*
 * Shows one order's details to the merchant and lets them call the assigned worker, close the
 * order, or remind the worker to confirm. onCreate binds the views and shows the saved phone
 * number and username. initData reads MerchantID, masterPhone and the order number from the intent
 * extras. initOrderDetailData then posts the order number on a background thread. The reply comes
 * back through the handler (what -1), which fills the text views and the picture and qualification
 * grids and also stores WorkerId. Tapping remind runs GiveUp, which uses orderNum and WorkerId, so
 * it depends on the detail load having finished; it then either opens the confirm screen or runs
 * goRemindMaster, whose reply the handler shows (what 0).
 */
package cn.norvavex.biandanbang_company.ui;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.RightShowPictureAdapter;
import cn.norvavex.biandanbang_company.adapter.RightShowZizhiAdapter;
import cn.norvavex.biandanbang_company.bean.OrderDetailInfo;
import cn.norvavex.biandanbang_company.bean.OrderImageListInfo;
import cn.norvavex.biandanbang_company.bean.OrderQualicationListInfo;
import cn.norvavex.biandanbang_company.bean.giveupinfo.OrderStatePersonMsg;
import cn.norvavex.biandanbang_company.bean.giveupinfo.OrderStatePersonMsgRes;
import cn.norvavex.biandanbang_company.constant.GridViewForScrollView;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.RequestUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.ToastUtils;
import cn.norvavex.biandanbang_company.utils.Utils;
import cn.norvavex.biandanbang_company.widget.BackDialog;
import cn.norvavex.biandanbang_company.widget.CheckBigPhotoActivity;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 提醒接单
@SuppressLint("HandlerLeak")
public class OrderDetailRemindSureAcitivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	@ViewInject(R.id.tv_name_show)
	TextView uesrname;
	@ViewInject(R.id.tv_bianhao_show)
	TextView bianhao;
	@ViewInject(R.id.mgv_show)
	GridViewForScrollView mgv_show;
	@ViewInject(R.id.iv_bottom_call)
	ImageView iv_bottomcall;
	@ViewInject(R.id.iv_bottom_close)
	ImageView iv_bottom_close;
	@ViewInject(R.id.iv_remind_sure)
	ImageView iv_remind_sure;
	@ViewInject(R.id.tv_demind_tips)
	private TextView tv_demind_tips;
	@ViewInject(R.id.rbt_photo)
	private RadioButton rbt_photo;
	@ViewInject(R.id.rl_all_show)
	private RelativeLayout rl_all_show;
	@ViewInject(R.id.tv_demind_title)
	private TextView tv_demind_title;
	@ViewInject(R.id.tv_order_phone)
	private TextView tv_phone_show01;
	@ViewInject(R.id.rl_demand_show)
	LinearLayout rl_demand_show;
	@ViewInject(R.id.picture_gridview)
	GridViewForScrollView picture_gridview;
	/**
	 * Static, so it is shared by every instance of this screen; it is cleared before each detail
	 * parse, on back, and in onDestroy.
	 */
	private static List<OrderDetailInfo> listInfos = new ArrayList<OrderDetailInfo>();
	private RequestUtil requestUtil;
	@ViewInject(R.id.et_danwei)
	TextView employer;
	@ViewInject(R.id.et_weizhi)
	TextView position;
	@ViewInject(R.id.et_dizhi)
	TextView detailAddress;
	@ViewInject(R.id.et_name)
	TextView contacts;
	@ViewInject(R.id.et_order_phone)
	TextView contacts_phone;
	@ViewInject(R.id.tv_order_content01)
	TextView order_content01;
	@ViewInject(R.id.tv_order_content02)
	TextView order_content02;
	@ViewInject(R.id.tv_order_content03)
	TextView order_content03;
	@ViewInject(R.id.tv_work_position)
	TextView work_position;
	@ViewInject(R.id.er_gaodu)
	TextView work_height;
	@ViewInject(R.id.et_describe)
	TextView tv_describe;
	@ViewInject(R.id.et_yusuan)
	TextView budget;
	@ViewInject(R.id.et_start_time)
	TextView start_time;
	@ViewInject(R.id.et_end_time)
	TextView end_time;
	@ViewInject(R.id.rl_demand)
	private RelativeLayout rl_demand;
	private RightShowPictureAdapter adapter;
	// 订单图片
	private ArrayList<OrderImageListInfo> imageListInfos;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	//订单编号
	String orderNum;//用来接收传过来的订单编号不做处理直接发给服务器
	/**
	 * Taken from the last record of the detail response.
	 */
	private int orderStatus;
	private String masterPhone;
	private BackDialog dialog;
	private String stringExtra;
	private String ordersNumManage;
	private String strto;
	private SharedPreferences sp;
	/**
	 * Read from preferences with default 0, and sent as orderUserID in the reminder request.
	 */
	private int MerchantID;
	/**
	 * Stays 0 until the detail response is parsed; GiveUp sends it as workerID.
	 */
	private int WorkerId;

	/**
	 * Tracks whether the qualification grid mgv_show is shown; the rl_demand click flips it
	 * together with the grid's visibility.
	 */
	boolean visibility_Flag = false;
	/**
	 * Built on the thread that creates the activity, so handleMessage runs on the UI thread and
	 * may touch views; the worker threads send raw response strings here with what -1 (detail), 0
	 * (RESULT_REMIND) or 1 (RESULT_STATE).
	 */
	private Handler handler = new Handler() {
		// Kept across messages; each parsed record replaces it with a fresh list.
		private ArrayList<OrderQualicationListInfo> qualicationListInfos;
		private RightShowZizhiAdapter zizhiAdapter;
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 解析处理 (订单详情)
			case -1:
				// Raw response body that initOrderDetailData sent on an HTTP 200.
				String result = (String) msg.obj;
				Log.e("result", result);
				listInfos.clear();
				JSONObject job1;
				try {
					job1 = new JSONObject(result)
							.optJSONObject("GetOrderDetailResult");
					JSONArray jsonArray = job1.optJSONArray("RecordDetail");

					// Every record writes the same text views and fields, so with several records
					// the last one wins; for example, with two records the screen, WorkerId and
					// orderStatus all show record index 1.
					for (int i = 0; i < jsonArray.length(); i++) {
						OrderDetailInfo detailInfo = new OrderDetailInfo();
						JSONObject job2 = (JSONObject) jsonArray.opt(i);
						// getString and getInt throw JSONException when a key is missing; the
						// catch below then skips the rest of the parse, including the adapter
						// setup.
						detailInfo.setUnitName(job2.getString("unitName"));
						detailInfo.setPosition(job2.getString("position"));
						detailInfo.setOrderAddress(job2
								.getString("orderAddress"));
						detailInfo.setOrderLocal(job2.getString("orderLocal"));
						detailInfo.setOrderLocalphone(job2
								.getString("orderLocalphone"));
						detailInfo.setServiceType(job2
								.getString("ServiceType"));
						detailInfo.setProfession(job2.getString("Profession"));
						detailInfo.setProfession2(job2.getString("Profession2"));
						detailInfo.setOrderConstructionPosition(job2
								.getString("orderConstructionPosition"));
						detailInfo.setConstructionHeight(job2
								.getString("ConstructionHeight"));
						detailInfo.setOrderDescription(job2
								.getString("orderDescription"));
						detailInfo.setOrderBudget(job2.getString("orderBudget"));
						detailInfo.setOrderTime(job2.getString("orderTime"));
						detailInfo.setOrderWorkTime(job2
								.getString("orderWorkTime"));
						detailInfo.setOrderStatus(job2.getInt("orderStatus"));
						detailInfo.setWorkerID(job2.getInt("WorkerId"));
						WorkerId = job2.getInt("WorkerId");
						orderStatus = job2.getInt("orderStatus");
						employer.setText(job2.getString("unitName"));
						position.setText(job2.getString("position"));
						detailAddress.setText(job2.getString("orderAddress"));
						contacts.setText(job2.getString("orderLocal"));
						contacts_phone.setText(job2.getString("orderLocalphone"));
						order_content01.setText(job2.getString("ServiceType"));
						order_content02.setText(job2.getString("Profession"));
						order_content03.setText(job2.getString("Profession2"));
						work_position.setText(job2
								.getString("orderConstructionPosition"));
						work_height.setText(job2.getString("ConstructionHeight"));
						tv_describe.setText(job2.getString("orderDescription"));
						tv_demind_title.setText(job2.getString("orderTitle"));
						budget.setText(job2.getString("orderBudget"));
						start_time.setText(job2.getString("orderTime"));
						end_time.setText(job2.getString("orderWorkTime"));

						// 订单图片(解析)--服务端传递的解析
						JSONArray jsonArray2 = job2
								.optJSONArray("OrderImageList");
						// A new list for each record, so the picture adapter built after the loop
						// sees only the last record's images.
						imageListInfos = new ArrayList<OrderImageListInfo>();
						for (int j = 0; j < jsonArray2.length(); j++) {
							OrderImageListInfo orderImageListInfo = new OrderImageListInfo();
							JSONObject object = jsonArray2.optJSONObject(j);
							orderImageListInfo.setIamgeID(object
									.getInt("iamgeid"));
							orderImageListInfo.setModeType(object
									.getString("modetype"));
							orderImageListInfo.setUrl(object.getString("URL"));
							orderImageListInfo.setMasterID(object
									.getInt("masterid"));
							detailInfo.setOrderImageListInfos(imageListInfos);
							imageListInfos.add(orderImageListInfo);
							listInfos.add(detailInfo);
						}
						// An empty image array shows the no-photo tip instead of leaving the grid
						// blank.
						if (imageListInfos.size() == 0) {
							tv_demind_tips.setText("您没有上传照片");
						}
						// Closes any loading dialog as soon as one record has been read.
						LoadingDialogUtil.dismiss();

						// 订单资质(解析)

						JSONArray jsonArray3 = job2
								.optJSONArray("OrderQualicationList");
						qualicationListInfos = new ArrayList<OrderQualicationListInfo>();
						for (int j = 0; j < jsonArray3.length(); j++) {
							OrderQualicationListInfo orderQualicationListInfo = new OrderQualicationListInfo();
							JSONObject object = jsonArray3.optJSONObject(j);
							orderQualicationListInfo.setDiccode(object
									.getString("diccode"));
							orderQualicationListInfo.setDictcodename(object
									.getString("dictcodename"));
							detailInfo
									.setOrderQualicationListInfos(qualicationListInfos);
							qualicationListInfos.add(orderQualicationListInfo);
							listInfos.add(detailInfo);
						}
						LoadingDialogUtil.dismiss();

					}
					// Adapters are created only after all records are parsed; their lists then
					// feed the picture grid and the qualification grid.
					adapter = new RightShowPictureAdapter(getApplicationContext(),imageListInfos);
					picture_gridview.setAdapter(adapter);// 为GrridView提供数据
					zizhiAdapter = new RightShowZizhiAdapter(getApplicationContext(), qualicationListInfos);
					mgv_show.setAdapter(zizhiAdapter);
					adapter.notifyDataSetChanged();
					zizhiAdapter.notifyDataSetChanged();


				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			case 0:
				// Reply from goRemindMaster. A RecordStatus of "1" shows the success toast; any
				// other value gives no feedback.
				String signResult = (String) msg.obj;
				try {
					JSONObject job = new JSONObject(signResult).optJSONObject("RemindWorkerConfirmResult");
					String RecordStatus = job.getString("RecordStatus");
					if(RecordStatus.equals("1")){
						Utils.showNiceToast(OrderDetailRemindSureAcitivity.this, "已经成功提醒师傅");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1:
				// Reply from initState. A RecordRemark of "14" or "15" hands the order number to
				// the confirm screen and closes this one; any other value goes on to send the
				// reminder.
				String stateEResult = (String) msg.obj;
				try {
					JSONObject job = new JSONObject(stateEResult).optJSONObject("GetOrderStateResult");
					String recordRemark = job.getString("RecordRemark");
					if(recordRemark.equals("14")||recordRemark.equals("15")){
						Intent intent = new Intent(OrderDetailRemindSureAcitivity.this, OrderDetailSureAcitivity.class);
						intent.putExtra("to_sure_order", orderNum);
						startActivity(intent);
						finish();
					}else {
						goRemindMaster();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			}
		};
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ViewUtils.inject must follow setContentView, because it looks up the annotated ids in
		// the inflated layout.
		setContentView(R.layout.activity_orderdetail_remind_sure);
		ViewUtils.inject(this);
		tv_title.setText("订单详情");
		requestUtil = new RequestUtil();
		sp = SpUtil.getSharedPreferences(this);

		// Defaults to an empty string, so nothing is shown when no phone has been saved.
		String phoneNumber = sp.getString("phone_numberResult", "");

		tv_phone_show01.setText(phoneNumber);
		String userString = sp.getString("username", "");
		uesrname.setText(userString);
		// init only registers listeners. initData must run before initOrderDetailData, because the
		// detail thread reads stringExtra and ordersNumManage, which initData sets.
		init();
		initData();
		//想要获取订单详情,拿参数
		initOrderDetailData();
	}

	private void initData() {
		sp = SpUtil.getSharedPreferences(this);
		MerchantID = sp.getInt("MerchantID", 0);
		masterPhone = sp.getString("masterPhone", "");
		//获取订单详情的信号(就算获取不到,也可以选择继续执行)
		Intent intent = getIntent();
		// Two alternative extras carry the order number. ordersNumManage is checked second, so it
		// wins when both are present; if neither is set, bianhao keeps its layout text.
		stringExtra = intent.getStringExtra("to_watting_sure");
		ordersNumManage = intent.getStringExtra("ordersNumManage");
		if (stringExtra != null) {
			bianhao.setText(stringExtra);
		}
		if (ordersNumManage != null) {
			bianhao.setText(ordersNumManage);
		}

	}

	private void init() {
		iv_remind_sure.setOnClickListener(this);
		iv_bottomcall.setOnClickListener(this);
		iv_bottom_close.setOnClickListener(this);
		rbt_photo.setOnClickListener(this);
		rl_demand.setOnClickListener(this);
		picture_gridview.setOnItemClickListener(this);
	}

	// 订单详情
	protected static final int RESULT_REMIND = 0;
	/**
	 * Matches case 1 in the handler.
	 */
	protected static final int RESULT_STATE = 1;
	private void initOrderDetailData() {
		// The request runs off the main thread because Android forbids network calls there; the
		// result reaches the UI only through the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					//获取入参
					if (stringExtra != null) {
						orderNum = stringExtra;
					}
					if (ordersNumManage != null) {
						orderNum = ordersNumManage;
					}
					// The body wraps the parameters as a JSON string inside "obj", not as a nested
					// object, e.g. {"obj":"{\"ordersNum\":\"A1\"}"}.
					String value = new JSONObject()
							.put("ordersNum", String.valueOf(orderNum))
							.toString();
					jsonobject.put("obj",value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(
						NetConstant.GetOrderDetail_URL);
				post.addHeader("Content-Type", "application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(jsonobject.toString(),
							"UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					// Any status other than 200, and any exception below, show the no-connection
					// toast instead of a handler message.
					if (response.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(response
								.getEntity());
						handler.obtainMessage(-1, strResult).sendToTarget();
					} else {
						showConnectError();
					}
				} catch (Exception e) {
					e.printStackTrace();
					showConnectError();
				} finally {
					// Releases the connections of this one-off client whether the request
					// succeeded or not.
					httpClient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}


	/**
	 * Same request shape as initOrderDetailData, but posted to the order-state endpoint; non-200
	 * replies and exceptions are only logged, with no toast.
	 */
	private void initState() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					//获取入参
					if (stringExtra != null) {
						orderNum = stringExtra;
					}
					if (ordersNumManage != null) {
						orderNum = ordersNumManage;
					}
					String value = new JSONObject()
							.put("ordersNum", String.valueOf(orderNum))
							.toString();
					jsonobject.put("obj",value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(NetConstant.GetOrderState_URL);
				post.addHeader("Content-Type", "application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(jsonobject.toString(),
							"UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					if (response.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(response
								.getEntity());
						handler.obtainMessage(RESULT_STATE, strResult).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rbt_photo:
			if (rl_all_show.getVisibility() == View.VISIBLE) {
			}
			// A GONE layout becomes VISIBLE; VISIBLE or INVISIBLE becomes GONE.
			if (View.GONE == rl_all_show.getVisibility()) {
				rl_all_show.setVisibility(View.VISIBLE);
			} else {
				rl_all_show.setVisibility(View.GONE);
			}
			break;
		case R.id.rl_demand:
			rl_demand.setFocusableInTouchMode(true);// 获取控件的焦点
			if (visibility_Flag) {
				mgv_show.setVisibility(View.GONE);
				visibility_Flag = false;
			} else {
				mgv_show.setVisibility(View.VISIBLE);
				visibility_Flag = true;
			}
			break;
		case R.id.iv_bottom_close:
			// Resolves the order number with the same precedence as initData and passes it as
			// "to_close".
			Intent intent = new Intent(OrderDetailRemindSureAcitivity.this,CloseDemandAcitivity.class);
			if (stringExtra != null) {
				strto = stringExtra;
			}
			if (ordersNumManage != null) {
				strto = ordersNumManage;
			}
			intent.putExtra("to_close", strto);
			startActivity(intent);
			break;
		case R.id.iv_bottom_call:
			// A new dialog is built on each tap. Confirming dials masterPhone directly with
			// ACTION_CALL, which needs the CALL_PHONE permission; masterPhone may be empty if it
			// was never saved.
			dialog = new BackDialog(this);
			dialog.show();
			dialog.setTitle(getString(R.string.tip_master));
			dialog.setMessage(masterPhone);
			dialog.setOnClickListeners(new BackDialog.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intentNumber01 = new Intent();
					intentNumber01.setAction(Intent.ACTION_CALL);
					intentNumber01.setData(Uri.parse("tel:" + masterPhone));
					startActivity(intentNumber01);
					overridePendingTransition(R.anim.fragment_pop_enter,
							R.anim.fragment_pop_exit);

				}
			});
			break;
		case R.id.iv_remind_sure://提醒接单
			GiveUp();
			break;
		default:
			break;
		}
	}

	// 订单详情图片
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the images of imageListInfos, which are converted by Utils.setImage
		// into the "ID" extra for the full-size viewer.
		Intent intent = new Intent(this,
				CheckBigPhotoActivity.class);
		intent.putExtra("pos", position);
		intent.putExtra("ID",Utils.setImage(imageListInfos));
		startActivity(intent);
	}

	/**
	 * Sends ordersNum plus MerchantID as orderUserID; a 200 reply is handled by case 0 of the
	 * handler.
	 */
	private void goRemindMaster(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					//获取入参
					if (stringExtra != null) {
						orderNum = stringExtra;
					}
					if (ordersNumManage != null) {
						orderNum = ordersNumManage;
					}

					String value = new JSONObject()
							.put("ordersNum", String.valueOf(orderNum))
							.put("orderUserID", MerchantID)
							.toString();
					jsonobject.put("obj",value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(NetConstant.RemindWorkerConfirm_URL);
				post.addHeader("Content-Type", "application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(jsonobject.toString(),
							"UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					if (response.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(response
								.getEntity());
						handler.obtainMessage(RESULT_REMIND, strResult).sendToTarget();
					} else {
						showConnectError();
					}
				} catch (Exception e) {
					e.printStackTrace();
					showConnectError();
				}
			}
		}).start();
	}

	/**
	 * Called from worker threads, so the toast is posted to the handler to run on the UI thread.
	 */
	private void showConnectError() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				ToastUtils.showWarnToast(R.string.no_connect);
			}
		});
	}

	/**
	 * Shows a loading dialog, then asks the server for this order's state for WorkerId. Every
	 * branch below dismisses the dialog. If detail loading has not finished, orderNum may be null
	 * (sent as "null") and WorkerId is 0.
	 */
	private void GiveUp(){
		LoadingDialogUtil.show(this, R.string.bg_loding);
		String value;
		try {
			value = new JSONObject()
					.put("ordersNum", String.valueOf(orderNum))
					.put("workerID", WorkerId)
					.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			LoadingDialogUtil.dismiss();
			// Returns early after dismissing the dialog, so a JSON build error never leaves it
			// spinning.
			return;
		}

		requestUtil.post(NetConstant.GetOrderStatePerson_URL, value, new RequestCallBack<String>() {

			public void onSuccess(ResponseInfo<String> arg0) {

				Log.e("result", arg0.result);

				Gson gson = new Gson();

				OrderStatePersonMsgRes statePersonMsgRes = gson.fromJson(arg0.result, OrderStatePersonMsgRes.class);

				OrderStatePersonMsg getOrderStatePersonResult = statePersonMsgRes.getGetOrderStatePersonResult();

				// Only the fixed remark text continues. Within it, RecordRemarkMessage "14" or
				// "15" opens the confirm screen, and other values send the reminder. Any other
				// remark is shown as a toast.
				if(getOrderStatePersonResult.getRecordRemark().equals("已经中标")){
					if(getOrderStatePersonResult.getRecordRemarkMessage().equals("14")||getOrderStatePersonResult.getRecordRemarkMessage().equals("15")){
						Intent intent = new Intent(OrderDetailRemindSureAcitivity.this, OrderDetailSureAcitivity.class);
						intent.putExtra("to_sure_order", orderNum);
						startActivity(intent);
						LoadingDialogUtil.dismiss();
						finish();
					}else {
						goRemindMaster();
						LoadingDialogUtil.dismiss();
					}

				}else {
					Utils.showToast(OrderDetailRemindSureAcitivity.this,getOrderStatePersonResult.getRecordRemark());
					LoadingDialogUtil.dismiss();
				}

			}
			// Network failure closes the loading dialog and shows the no-connection warning.
			public void onFailure(HttpException arg0, String arg1) {

				LoadingDialogUtil.dismiss();
				ToastUtils.showWarnToast(R.string.no_connect);
				LoadingDialogUtil.dismiss();
			}
		});
	}
	@OnClick(R.id.iv_back)
	public void goCity(View v) {
		// Empties the shared static list before leaving via the back icon.
		listInfos.clear();
		finish();
	}

	@Override
	protected void onDestroy() {// 清空数据
		// Also empties the shared list when the activity is destroyed by other means.
		listInfos.clear();
		super.onDestroy();
	}

	// 关闭需求
	protected void onResume() {
		sp = SpUtil.getSharedPreferences(this);
		// A saved areClose value of 444 closes this screen on resume. It is reset to 0 so later
		// resumes do not close it again; commit still runs after finish because finish only
		// schedules the close.
		if (sp.getInt("areClose", 0) == 444) {
			finish();
			sp.edit().putInt("areClose", 0).commit();
		}
		super.onResume();
	}
}
