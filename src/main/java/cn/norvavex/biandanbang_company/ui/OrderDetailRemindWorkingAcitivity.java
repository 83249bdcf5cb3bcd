/*
 * Shows one order's details and lets the company user remind the assigned worker to start. On
 * create it reads saved user data and takes the order number from one of two intent extras;
 * ordersNumManage wins when both are present. It then posts that number to the order-detail
 * endpoint on a background thread, and the main-thread handler fills the views and both grids from
 * the reply (message -1). Tapping the remind image opens a dialog whose confirm first fetches the
 * order state (RESULT_STATE); by its code the handler shows a toast, opens the check screen, or
 * sends the reminder (RESULT_SIGN).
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
import cn.norvavex.biandanbang_company.constant.GridViewForScrollView;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;
import cn.norvavex.biandanbang_company.widget.BackDialog;
import cn.norvavex.biandanbang_company.widget.CheckBigPhotoActivity;
import cn.norvavex.biandanbang_company.widget.YelloDialog;

import com.lidroid.xutils.ViewUtils;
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

/**
 * 提醒开工界面
 * 
 */
public class OrderDetailRemindWorkingAcitivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Handler message codes: RESULT_SIGN carries the reminder reply and RESULT_STATE the
	 * order-state reply, while the detail reply uses -1 so it cannot collide with either.
	 */
	protected static final int RESULT_SIGN = 0;
	protected static final int RESULT_STATE = 1;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.et_name)
	TextView contacts;
	/**
	 * Bound to the same view id as tv_phone_show, so both fields reach the one view that the
	 * detail reply fills with orderLocalphone.
	 */
	@ViewInject(R.id.et_order_phone)
	TextView contacts_phone;
	@ViewInject(R.id.et_weizhi)
	TextView position;
	@ViewInject(R.id.et_dizhi)
	TextView detailAddress;
	@ViewInject(R.id.et_danwei)
	TextView employer;
	@ViewInject(R.id.et_start_time)
	TextView start_time;
	@ViewInject(R.id.et_end_time)
	TextView end_time;
	@ViewInject(R.id.et_yusuan)
	TextView budget;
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
	@ViewInject(R.id.tv_demind_title)
	TextView tv_demind_title;
	@ViewInject(R.id.rl_demand)
	RelativeLayout rl_demand;
	@ViewInject(R.id.rl_demand_show)
	LinearLayout rl_demand_show;
	@ViewInject(R.id.mgv_show)
	GridViewForScrollView mgv_show;
	@ViewInject(R.id.picture_gridview)
	GridViewForScrollView picture_gridview;
	@ViewInject(R.id.rbt_photo)
	RadioButton rbt_photo;
	@ViewInject(R.id.rl_all_show)
	RelativeLayout rl_all_show;
	@ViewInject(R.id.tv_kaigong)
	TextView tv_kaigong;
	// 提醒开工按钮
	@ViewInject(R.id.iv_remind_working)
	ImageView kaigong;
	@ViewInject(R.id.iv_call_remind)
	ImageView call_remind;
	// 显示名字
	@ViewInject(R.id.tv_name_show)
	TextView uesrname;
	@ViewInject(R.id.rl_voice_show)
	RelativeLayout rl_voice_show;
	@ViewInject(R.id.order_tips02)
	TextView tips;
	@ViewInject(R.id.et_order_phone)
	TextView tv_phone_show;
	/**
	 * Filled in onCreate from the saved phone_numberResult value and read back into number01 when
	 * the call image is tapped.
	 */
	@ViewInject(R.id.tv_order_phone)
	TextView tv_phone_show01;
	// 预留电话
	private String number01;
	@ViewInject(R.id.tv_demind_tips)
	TextView tv_demind_tips;
	// 显示验收按钮
	@ViewInject(R.id.tv_yanshou)
	TextView tv_yanshou;
	// 显示订单编号
	@ViewInject(R.id.tv_bianhao_show)
	TextView bianhao;
	private SharedPreferences sp;
	private BackDialog dialog;
	private RightShowPictureAdapter adapter;
	/**
	 * Written by the background request threads from whichever extra is set, and read on the main
	 * thread when opening the check screen.
	 */
	String orderNumber;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come first so that ViewUtils.inject can find the annotated view ids;
		// any use of the fields before inject would hit null.
		setContentView(R.layout.activity_orderdetail_remindworking);
		// 注解映射
		ViewUtils.inject(this);
		tv_title.setText("订单详情");
		// Missing keys fall back to "" for strings, so a fresh install shows empty phone and name
		// text.
		sp = SpUtil.getSharedPreferences(this);
		String phoneNumber = sp.getString("phone_numberResult", "");
		tv_phone_show01.setText(phoneNumber);
		String userString = sp.getString("username", "");
		uesrname.setText(userString);
		// initData must run before initOrderDetailData because the request thread reads
		// stringExtra and ordersNumManage, which are set here.
		initData();
		initClick();

		initOrderDetailData();
	}

	/**
	 * Read from preferences with default 0 when absent, and sent as orderUserID in the reminder
	 * request.
	 */
	private int MerchantID;
	private String stringExtra;
	private ArrayList<OrderImageListInfo> imageListInfos;
	private String ordersNumManage;
	private String masterPhone;

	private void initData() {
		MerchantID = sp.getInt("MerchantID", 0);
		masterPhone = sp.getString("masterPhone", "");
		Intent intent = getIntent();
		// 得到订单编号
		stringExtra = intent.getStringExtra("to_remind");
		ordersNumManage = intent.getStringExtra("ordersNumManage");
		// When both extras are present the second setText overwrites the first, so ordersNumManage
		// is shown; with neither, bianhao keeps its layout text.
		if(stringExtra != null){
			bianhao.setText(stringExtra);
		}
		if(ordersNumManage != null){
			bianhao.setText(ordersNumManage);
		}
	}

	private void initClick() {
		kaigong.setOnClickListener(this);
		call_remind.setOnClickListener(this);
		rbt_photo.setOnClickListener(this);
		rl_demand.setOnClickListener(this);
		// Taps on a picture cell go to onItemClick, which opens the large-photo screen.
		picture_gridview.setOnItemClickListener(this);
	}

	/**
	 * Tracks whether the qualification grid is shown; because it starts false, the first tap on
	 * rl_demand sets mgv_show VISIBLE whatever its layout state.
	 */
	boolean visibility_Flag = false;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rbt_photo:
			// 全局图片的显示与隐藏
			if (rl_all_show.getVisibility() == View.VISIBLE) {
			}
			// Only GONE switches to VISIBLE; both VISIBLE and INVISIBLE switch to GONE.
			if (View.GONE == rl_all_show.getVisibility()) {
				rl_all_show.setVisibility(View.VISIBLE);
			} else
				rl_all_show.setVisibility(View.GONE);
			break;
		case R.id.rl_demand:
			rl_demand.setFocusableInTouchMode(true);
			// 具体资质要求显示与隐藏
			if (visibility_Flag) {
				mgv_show.setVisibility(View.GONE);
				visibility_Flag = false;
			} else {
				mgv_show.setVisibility(View.VISIBLE);
				visibility_Flag = true;
			}
			break;
		case R.id.iv_call_remind:
			// 预留电话获取
			number01 = tv_phone_show01.getText().toString().trim();
			// The dialog shows masterPhone from preferences, and its confirm places the call with
			// ACTION_CALL, which dials directly without the dialer's confirm step and needs the
			// CALL_PHONE permission on Android.
			dialog = new BackDialog(this);
			dialog.show();
			dialog.setTitle(getString(R.string.tip_master));
			dialog.setMessage(masterPhone);
			dialog.setOnClickListeners(new BackDialog.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 直接拨打师傅电话
					Intent intentNumber01 = new Intent();
					// 设置动作
					intentNumber01.setAction(Intent.ACTION_CALL);
					intentNumber01.setData(Uri.parse("tel:" + masterPhone));
					startActivity(intentNumber01);
					overridePendingTransition(R.anim.fragment_pop_enter,
							R.anim.fragment_pop_exit);
				}
			});
			break;
		case R.id.iv_remind_working:
			// 进入提醒开工的内容
			YelloDialog dialog = new YelloDialog(this);
			dialog.show();
			dialog.setTitle(getString(R.string.tip));
			dialog.setMessage("您同意签单后，可以立即提醒服务商开工。如果预先托管赏金，服务商会更加积极！");
			dialog.setOnClickListeners(new YelloDialog.OnClickListener() {
				@Override
				public void onClick(View v) {
					overridePendingTransition(R.anim.fragment_pop_enter,
							R.anim.fragment_pop_exit);
					// Confirming does not send the reminder directly; initState first asks the
					// server for the order state, and the RESULT_STATE branch decides what
					// follows.
					initState();
				}
			});
			break;
		}
	}

	/**
	 * Sends the order-detail request off the main thread. The body wraps a JSON string, not a
	 * nested object: order "A1" gives {"obj":"{\"ordersNum\":\"A1\"}"}. If neither extra is set,
	 * String.valueOf(null) sends "null".
	 */
	private void initOrderDetailData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 1.封装数据
				JSONObject jsonobject = new JSONObject();

				try {

					if (stringExtra != null) {
						orderNumber = stringExtra;
					}
					if (ordersNumManage != null) {
						orderNumber = ordersNumManage;
					}
					String value = new JSONObject().put("ordersNum",
							String.valueOf(orderNumber)).toString();
					jsonobject.put("obj", value);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 2.创建请求客户端
				HttpClient httpClient = new DefaultHttpClient();
				// 3.封装请求方法
				HttpPost post = new HttpPost(
						NetConstant.GetOrderDetail_URL);
				// 4.添加请求头
				post.addHeader("Content-Type", "application/json;charset=UTF-8");

				// 5.添加请求实体
				try {
					StringEntity entity = new StringEntity(jsonobject
							.toString(), "UTF-8");
					post.setEntity(entity);
					// 6.发送请求
					HttpResponse response = httpClient.execute(post);
					// 7.解析数据
					if (response.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(response
								.getEntity());
						// A 200 reply is handed to the handler as message -1, and the return skips
						// the failure toast below; the finally block still shuts down the
						// connection manager first.
						handler.obtainMessage(-1, strResult).sendToTarget();
						return;
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
				// Reached on a non-200 status or any exception; posting to the handler runs the
				// dialog dismiss and the toast on the main thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						LoadingDialogUtil.dismiss();
						Utils.showNiceToast(OrderDetailRemindWorkingAcitivity.this, "加载订单详情失败，请稍后重试");
					}
				});
			}
		}).start();
	}

	/**
	 * Created during field initialisation on the main thread, so the no-argument Handler binds to
	 * the main Looper and handleMessage may touch views.
	 */
	private Handler handler = new Handler() {
		private ArrayList<OrderQualicationListInfo> qualicationListInfos;
		private RightShowZizhiAdapter zizhiAdapter;
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				String result = (String) msg.obj;
				// Cleared before parsing so the static list holds only this reply's entries.
				listInfos.clear();
				try {
					JSONObject job1 = new JSONObject(result)
							.optJSONObject("GetOrderDetailResult");
					String recordRemark = job1.getString("RecordRemark");
					String recordStatus = job1.getString("RecordStatus");

					JSONArray jsonArray = job1.optJSONArray("RecordDetail");
					// Every record overwrites the same text views, so with several records the
					// screen shows the last one.
					for (int i = 0; i < jsonArray.length(); i++) {
						OrderDetailInfo detailInfo = new OrderDetailInfo();
						JSONObject job2 = (JSONObject) jsonArray.opt(i);
						detailInfo.setUnitName((String) job2.getString("unitName"));
						detailInfo.setPosition((String) job2.getString("unitName"));
						detailInfo.setOrderAddress((String) job2.getString("orderAddress"));
						detailInfo.setOrderLocal((String) job2.getString("orderLocal"));
						// 服务商电话
						detailInfo.setOrderLocalphone((String) job2.getString("orderLocalphone"));
						detailInfo.setServiceType((String) job2.getString("ServiceType"));
						detailInfo.setProfession((String) job2.getString("Profession"));
						detailInfo.setProfession2((String) job2.getString("Profession2"));
						detailInfo.setOrderConstructionPosition((String) job2.getString("orderConstructionPosition"));
						detailInfo.setConstructionHeight((String) job2.getString("ConstructionHeight"));
						detailInfo.setOrderDescription((String) job2.getString("orderDescription"));
						detailInfo.setOrderBudget((String) job2.getString("orderBudget"));
						detailInfo.setOrderTime((String) job2.getString("orderTime"));
						detailInfo.setOrderWorkTime((String) job2.getString("orderWorkTime"));

						employer.setText((String) job2.getString("unitName"));
						position.setText((String) job2.getString("position"));
						detailAddress.setText((String) job2.getString("orderAddress"));
						contacts.setText((String) job2.getString("orderLocal"));
						contacts_phone.setText((String) job2.getString("orderLocalphone"));
						order_content01.setText((String) job2.getString("ServiceType"));
						order_content02.setText((String) job2.getString("Profession"));
						order_content03.setText((String) job2.getString("Profession2"));
						work_position.setText((String) job2.getString("orderConstructionPosition"));
						work_height.setText((String) job2.getString("ConstructionHeight"));
						tv_describe.setText((String) job2.getString("orderDescription"));
						tv_demind_title.setText((String) job2.getString("orderTitle"));
						budget.setText((String) job2.getString("orderBudget"));
						start_time.setText((String) job2.getString("orderTime"));
						end_time.setText((String) job2.getString("orderWorkTime"));
						// 7.OrderImageList 解析
						JSONArray jsonArray2 = job2.optJSONArray("OrderImageList");
						imageListInfos = new ArrayList<OrderImageListInfo>();
						for (int j = 0; j < jsonArray2.length(); j++) {
							OrderImageListInfo orderImageListInfo = new OrderImageListInfo();
							JSONObject object = jsonArray2.optJSONObject(j);
							orderImageListInfo.setIamgeID(object.getInt("iamgeid"));
							orderImageListInfo.setModeType(object.getString("modetype"));
							orderImageListInfo.setUrl(object.getString("URL"));
							orderImageListInfo.setMasterID(object.getInt("masterid"));
							detailInfo.setOrderImageListInfos(imageListInfos);
							imageListInfos.add(orderImageListInfo);
							// detailInfo is added once per image and once per qualification; a
							// record with 2 images and 1 qualification puts it into listInfos 3
							// times.
							listInfos.add(detailInfo);
						}
						// An empty image array replaces the demand tip with a no-photos message.
						if(imageListInfos.size() ==0 ){
							tv_demind_tips.setText("您没有上传照片");
						}
						// Closes the loading dialog whether or not the image array had entries.
						LoadingDialogUtil.dismiss();
						// 8.JSONArray 解析
						JSONArray jsonArray3 = job2.optJSONArray("OrderQualicationList");
						qualicationListInfos = new ArrayList<OrderQualicationListInfo>();
						for (int j = 0; j < jsonArray3.length(); j++) {
							OrderQualicationListInfo orderQualicationListInfo = new OrderQualicationListInfo();
							JSONObject object = jsonArray3.optJSONObject(j);
							orderQualicationListInfo.setDiccode(object.getString("diccode"));
							orderQualicationListInfo.setDictcodename(object.getString("dictcodename"));
							detailInfo.setOrderQualicationListInfos(qualicationListInfos);
							qualicationListInfos.add(orderQualicationListInfo);
							listInfos.add(detailInfo);
						}
						LoadingDialogUtil.dismiss();
					}
					adapter = new RightShowPictureAdapter(getApplicationContext(), imageListInfos);
					picture_gridview.setAdapter(adapter);
					zizhiAdapter = new RightShowZizhiAdapter(
							getApplicationContext(), qualicationListInfos);
					mgv_show.setAdapter(zizhiAdapter);
					// Each adapter is rebuilt from the parsed lists and set before
					// notifyDataSetChanged is called.
					adapter.notifyDataSetChanged();
					zizhiAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case RESULT_SIGN:
				// All cases share the switch block's scope, so this reuses the result variable
				// declared under case -1 and assigns it before use.
				result = (String) msg.obj;
				try {
					JSONObject job = new JSONObject(result)
							.optJSONObject("ReminWorkerDoneResult");
					String RecordStatus = job.getString("RecordStatus");
					// Only status "1" gives feedback; any other status leaves the screen silent.
					if (RecordStatus.equals("1")) {
						Utils.showNiceToast(OrderDetailRemindWorkingAcitivity.this, "已经成功提醒师傅");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case RESULT_STATE:
				result = (String) msg.obj;
				try {
					JSONObject job2 = new JSONObject(result).optJSONObject("GetOrderStateResult");
					// This writes the recordRemark field, because the local of the same name under
					// case -1 is scoped to that try block.
					recordRemark = job2.getString("RecordRemark");
					// Code "19" only shows the already-started toast; "21", "22" and "23" open
					// OrderDetailCheckAcitivity and close this screen; any other code sends the
					// reminder.
					if (recordRemark.equals("19")) {
						Utils.showNiceToast(OrderDetailRemindWorkingAcitivity.this, "师傅已经开工，请等待师傅提交工作记录");
					} else if (recordRemark.equals("21") || recordRemark.equals("22") || recordRemark.equals("23")) {
						Intent intent = new Intent(OrderDetailRemindWorkingAcitivity.this,
								OrderDetailCheckAcitivity.class);
						// The check screen receives the order number under "to_detailCheck", using
						// whichever extra the state thread chose.
						intent.putExtra("to_detailCheck", orderNumber);
						startActivity(intent);
						finish();
					} else {
						goRemind();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			}
		}
	};
	private String recordRemark;

	/**
	 * Posts the reminder with orderUserID and ordersNum. When both extras are set, the second put
	 * replaces obj, so ordersNumManage wins; with neither, the body is {}.
	 */
	private void goRemind() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 1.封装数据
				JSONObject jsonobject = new JSONObject();
				try {
					if (stringExtra != null) {
						String value = new JSONObject()
								.put("orderUserID", MerchantID)
								.put("ordersNum", stringExtra).toString();
						jsonobject.put("obj", value);
					}
					if (ordersNumManage != null) {
						String value = new JSONObject()
								.put("orderUserID", MerchantID)
								.put("ordersNum", ordersNumManage).toString();
						jsonobject.put("obj", value);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 2.创建请求客户端
				HttpClient httpClient = new DefaultHttpClient();
				// 3.封装请求方法
				HttpPost post = new HttpPost(
						NetConstant.ReminWorker_URL);
				// 4.添加请求头
				post.addHeader("Content-Type", "application/json;charset=UTF-8");

				// 5.添加请求实体
				try {
					StringEntity entity = new StringEntity(jsonobject
							.toString(), "UTF-8");
					post.setEntity(entity);
					// 6.发送请求
					HttpResponse response = httpClient.execute(post);
					// 7.解析数据
					if (response.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(response
								.getEntity());
						// A non-200 status sends no message and shows no toast; only an exception
						// reaches the failure toast.
						handler.obtainMessage(RESULT_SIGN, strResult)
								.sendToTarget();
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							Utils.showNiceToast(OrderDetailRemindWorkingAcitivity.this, "提醒师傅失败，请稍后重试");
						}
					});
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

	/**
	 * Builds the same ordersNum body as the detail request but posts it to the state endpoint, and
	 * a 200 reply comes back as RESULT_STATE.
	 */
	private void initState() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 1.封装数据
				JSONObject jsonobject = new JSONObject();

				try {
					if (stringExtra != null) {
						orderNumber = stringExtra;
					}
					if (ordersNumManage != null) {
						orderNumber = ordersNumManage;
					}
					String value = new JSONObject().put("ordersNum",
							String.valueOf(orderNumber)).toString();
					jsonobject.put("obj", value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 2.创建请求客户端
				HttpClient httpClient = new DefaultHttpClient();
				// 3.封装请求方法
				HttpPost post = new HttpPost(
						NetConstant.GetOrderState_URL);
				// 4.添加请求头
				post.addHeader("Content-Type", "application/json;charset=UTF-8");

				// 5.添加请求实体
				try {
					StringEntity entity = new StringEntity(jsonobject
							.toString(), "UTF-8");
					post.setEntity(entity);
					// 6.发送请求
					HttpResponse response = httpClient.execute(post);
					// 7.解析数据
					if (response.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(response
								.getEntity());
						handler.obtainMessage(RESULT_STATE, strResult)
								.sendToTarget();
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							Utils.showNiceToast(OrderDetailRemindWorkingAcitivity.this, "获取订单状态失败，请稍后重试");
						}
					});
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

	/**
	 * Passes the tapped cell index as "pos" and the image list, converted by Utils.setImage, as
	 * "ID"; the list is the one from the last detail reply.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 图片的详细展示
		Intent intent = new Intent(this, CheckBigPhotoActivity.class);
		intent.putExtra("pos", position);
		intent.putExtra("ID", Utils.setImage(imageListInfos));
		startActivity(intent);

	}

	/**
	 * Static, so one list is shared by every instance of this screen; the back button and
	 * onDestroy both clear it.
	 */
	private static List<OrderDetailInfo> listInfos = new ArrayList<OrderDetailInfo>();

	/**
	 * Bound to iv_back by ViewUtils.inject through the xUtils OnClick annotation, not by
	 * initClick.
	 */
	@OnClick(R.id.iv_back)
	public void goCity(View v) {
		listInfos.clear();
		finish();
	}

	@Override
	protected void onDestroy() {
		listInfos.clear();
		super.onDestroy();
	}
}
