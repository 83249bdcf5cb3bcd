/*
 * Shows one order's details on the company side and lets the user call the assigned worker or move
 * the order on to evaluation. onCreate fills the phone and user name from preferences, initData
 * takes the order number from the intent extras, and initOrderDetailData posts that number on a
 * background thread. The JSON reply comes back to the handler as message -1, which fills the text
 * views and the photo and qualification grids. The evaluation button posts a status change on
 * another thread, and its reply (message 0) opens JudgeAcitivity on success. When both extras are
 * present, ordersNumManage wins over stringExtra everywhere.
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

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailJudgeAcitivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Static, so it is shared by every instance of this screen; it is cleared on each detail
	 * reply, on the close button and in onDestroy, so entries from an earlier order don't carry
	 * over.
	 */
	private static List<OrderDetailInfo> listInfos = new ArrayList<OrderDetailInfo>();

	/**
	 * Set on the worker threads of goJudge and initOrderDetailData, then read on the main thread
	 * by handler case 0 to pass the order on to JudgeAcitivity.
	 */
	String orderNum;
	@ViewInject(R.id.iv_clear_call)
	ImageView clear_call;// 清除
	@ViewInject(R.id.tv_title)
	TextView tv_title;// 订单详情
	@ViewInject(R.id.rl_demand)
	RelativeLayout rl_demand; // 用户需求xml
	@ViewInject(R.id.rl_demand_show)
	LinearLayout rl_demand_show; // 用户需求
	@ViewInject(R.id.rl_voice_show)
	RelativeLayout rl_voice_show;
	@ViewInject(R.id.iv_judge_call)
	ImageView judge_call;  // 电话按钮
	@ViewInject(R.id.iv_judge)
	ImageView judge;  // 评价按钮
	@ViewInject(R.id.rbt_photo)
	RadioButton rbt_photo;
	@ViewInject(R.id.rl_all_show)
	RelativeLayout rl_all_show;

	@ViewInject(R.id.et_dizhi)
	TextView address;   // 地址
	@ViewInject(R.id.et_name)
	TextView contacts; // 联系人
	@ViewInject(R.id.et_order_phone)
	TextView contacts_phone; // 联系人手机
	@ViewInject(R.id.tv_order_content01)
	TextView order_content01;// 订单内容
	@ViewInject(R.id.tv_order_content02)
	TextView order_content02;// 订单内容
	@ViewInject(R.id.tv_order_content03)
	TextView order_content03;// 订单内容
	@ViewInject(R.id.er_gaodu)
	TextView work_height; // 工作高度
	@ViewInject(R.id.tv_work_position)
	TextView work_position;  // 工作位置
	@ViewInject(R.id.et_describe)
	TextView tv_describe; // 描述
	@ViewInject(R.id.et_yusuan)
	TextView budget; // 工作预算
	@ViewInject(R.id.et_start_time)
	TextView start_time;  // 工作开始时间
	@ViewInject(R.id.et_end_time)
	TextView end_time;    // 工作结束时间
	@ViewInject(R.id.et_weizhi)
	TextView position; // 单位位置
	@ViewInject(R.id.tv_name_show)
	TextView uesrname; // 登录名
	@ViewInject(R.id.tv_bianhao_show)
	TextView bianhao; // 编号
	@ViewInject(R.id.et_danwei)
	TextView employer;   // 单位名称
	@ViewInject(R.id.tv_demind_title)
	TextView tv_demind_title; // 工作任务标题
	@ViewInject(R.id.tv_demind_tips)
	TextView tv_demind_tips; // 没有上传照片提示
	
	@ViewInject(R.id.tv_order_phone)
	TextView tv_phone_show01;  // 登录手机号码
	@ViewInject(R.id.mgv_show)
	GridViewForScrollView mgv_show; // 资质要求显示
	@ViewInject(R.id.picture_gridview)
	GridViewForScrollView picture_gridview; // 订单照片显示
	/**
	 * Tracks whether the qualification grid is shown; it starts false, so the first tap on
	 * rl_demand shows the grid.
	 */
	boolean visibility_Flag = false;
	private RightShowPictureAdapter adapter;
	protected static final int RESULT_JUDGE = 0;

	/**
	 * Replaced for each detail record; onItemClick hands the current list to the photo viewer, so
	 * taps index into the last parsed record's images.
	 */
	private ArrayList<OrderImageListInfo> imageListInfos = new ArrayList<OrderImageListInfo>();
	private SharedPreferences sp;
	private String stringExtra;
	private String ordersNumManage;
	private String masterPhone;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail_judge);
		// Must run after setContentView and before any @ViewInject field is used, or those fields
		// stay null.
		ViewUtils.inject(this);
		tv_title.setText("订单详情");
		sp = SpUtil.getSharedPreferences(this);
		String phoneNumber = sp.getString("phone_numberResult", "");
		tv_phone_show01.setText(phoneNumber);
		String userString = sp.getString("username", "");
		uesrname.setText(userString);

		// Order matters: initData sets masterPhone and the two order-number fields that the
		// request thread in initOrderDetailData reads.
		initData();
		initClick();
		initOrderDetailData();

	}



	private void initData() { 
		masterPhone = sp.getString("masterPhone", "");
		Intent intent = getIntent();
		ordersNumManage = intent.getStringExtra("ordersNumManage");
		stringExtra = intent.getStringExtra("stringExtra");
		if (stringExtra != null) {
			bianhao.setText(stringExtra);
		}
		// Set after stringExtra, so when both extras arrive the manage number is the one
		// displayed.
		if(ordersNumManage != null){
			bianhao.setText(ordersNumManage);
		}
	}



	// 界面数据
	private Handler handler = new Handler() {
		// Replaced for each record, so the adapter built after the loop shows only the last
		// record's qualifications.
		private ArrayList<OrderQualicationListInfo> qualicationListInfos = new ArrayList<OrderQualicationListInfo>();
		private RightShowZizhiAdapter zizhiAdapter;
		// The Handler is created during activity construction on the main thread, so this runs on
		// the UI thread and may touch views. Message 0 is the status-change reply and -1 is the
		// order-detail reply.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String sureResult = (String) msg.obj;
				Log.i("ppp", sureResult);
				try {
					JSONObject job =new JSONObject(sureResult);
					JSONObject job1 = job.optJSONObject("EditOrderStateResult");

					String RecordStatus = job1.getString("RecordStatus");
					// The reply is expected as {"EditOrderStateResult":{"RecordStatus":...}}. "1"
					// opens the evaluation screen with the order number under "to_judge" and
					// finishes this one so Back skips it; any other value only shows a toast.
					if(RecordStatus.equals("1")){
						Intent intent = new Intent(OrderDetailJudgeAcitivity.this,JudgeAcitivity.class);
						intent.putExtra("to_judge", orderNum);
						startActivity(intent);
						finish();
					}else{
						Utils.showNiceToast(OrderDetailJudgeAcitivity.this, "服务器内部错误");
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			case -1:
				String result = (String) msg.obj;
				Log.i("result", result);
				listInfos.clear();
				try {
					JSONObject job = new JSONObject(result);
					JSONObject job1 = job.optJSONObject("GetOrderDetailResult");
					// Both values are read and discarded, but getString throws JSONException when
					// a key is missing, which sends parsing straight to the catch and leaves the
					// screen unfilled.
					job1.getString("RecordRemark");
					job1.getString("RecordStatus");
					JSONArray jsonArray = job1.optJSONArray("RecordDetail");
					
					// Each record overwrites the same text views, so with two records the screen
					// ends up showing the second record's fields.
					for (int i = 0; i < jsonArray.length(); i++) {
						OrderDetailInfo detailInfo = new OrderDetailInfo();
						JSONObject job2 = (JSONObject) jsonArray.opt(i);
						
						detailInfo.setUnitName(job2.getString("unitName"));
						detailInfo.setPosition(job2.getString("unitName"));
						detailInfo.setOrderAddress(job2.getString("orderAddress"));
						detailInfo.setOrderLocal(job2.getString("orderLocal"));
						detailInfo.setOrderLocalphone(job2.getString("orderLocalphone"));
						detailInfo.setServiceType(job2.getString("ServiceType"));
						detailInfo.setProfession(job2.getString("Profession"));
						detailInfo.setProfession2(job2.getString("Profession2"));
						detailInfo.setOrderConstructionPosition(job2.getString("orderConstructionPosition"));
						detailInfo.setConstructionHeight(job2.getString("ConstructionHeight"));
						detailInfo.setOrderDescription(job2.getString("orderDescription"));
						detailInfo.setOrderBudget(job2.getString("orderBudget"));
						detailInfo.setOrderTime(job2.getString("orderTime"));
						detailInfo.setOrderWorkTime(job2.getString("orderWorkTime"));
						employer.setText(job2.getString("unitName"));
						position.setText(job2.getString("position"));
						address.setText(job2.getString("orderAddress"));
						contacts.setText(job2.getString("orderLocal"));
						contacts_phone.setText(job2.getString("orderLocalphone"));
						order_content01.setText(job2.getString("ServiceType"));
						order_content02.setText(job2.getString("Profession"));
						order_content03.setText(job2.getString("Profession2"));
						work_position.setText(job2.getString("orderConstructionPosition"));
						work_height.setText(job2.getString("ConstructionHeight"));
						tv_describe.setText(job2.getString("orderDescription"));
						tv_demind_title.setText(job2.getString("orderTitle"));
						budget.setText(job2.getString("orderBudget"));
						start_time.setText(job2.getString("orderTime"));
						end_time.setText(job2.getString("orderWorkTime"));
						
						JSONArray jsonArray2 = job2.optJSONArray("OrderImageList");
						// A fresh list for each record keeps images from one record from piling
						// onto the next.
						imageListInfos = new ArrayList<OrderImageListInfo>();
						for (int j = 0; j < jsonArray2.length(); j++) {
							
							OrderImageListInfo orderImageListInfo = new OrderImageListInfo();
							JSONObject object = (JSONObject) jsonArray2.optJSONObject(j);
							
							orderImageListInfo.setIamgeID(object.getInt("iamgeid"));
							orderImageListInfo.setModeType(object.getString("modetype"));
							orderImageListInfo.setUrl(object.getString("URL"));
							orderImageListInfo.setMasterID(object.getInt("masterid"));
							//调用那几个Info之后，要赶紧存到detailInfo中去;
							detailInfo.setOrderImageListInfos(imageListInfos);
							imageListInfos.add(orderImageListInfo);
							listInfos.add(detailInfo);
						}
						LoadingDialogUtil.dismiss();
						
						// The tip is only ever set, never cleared; it appears when the record's
						// OrderImageList is empty.
						if (imageListInfos.size() == 0) {
							tv_demind_tips.setText("您没有上传照片");
						} 
						JSONArray jsonArray3 = job2.optJSONArray("OrderQualicationList");
						qualicationListInfos = new ArrayList<OrderQualicationListInfo>();
						for (int k = 0; k < jsonArray3.length(); k++) {
							OrderQualicationListInfo orderQualicationListInfo = new OrderQualicationListInfo();
							JSONObject object = (JSONObject) jsonArray3.optJSONObject(k);
							orderQualicationListInfo.setDiccode(object.getString("diccode"));
							orderQualicationListInfo.setDictcodename(object.getString("dictcodename"));
							detailInfo.setOrderQualicationListInfos(qualicationListInfos);
							qualicationListInfos.add(orderQualicationListInfo);
							listInfos.add(detailInfo);
						}
						LoadingDialogUtil.dismiss();

					}
					Log.e("test", qualicationListInfos.toString());
					Log.w("test", imageListInfos.toString());
					// Built after the loop from the lists of the last record. If RecordDetail is
					// empty, both grids get the lists that existed before this reply (empty on the
					// first load).
					adapter = new RightShowPictureAdapter(getApplicationContext(), imageListInfos);
					picture_gridview.setAdapter(adapter);
					zizhiAdapter = new RightShowZizhiAdapter(getApplicationContext(), qualicationListInfos);
					mgv_show.setAdapter(zizhiAdapter);
					adapter.notifyDataSetChanged();
					zizhiAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};


	private void initClick() {
		
		// 我来评价
		judge.setOnClickListener(this);
		// 拨打电话
		judge_call.setOnClickListener(this);
		rbt_photo.setOnClickListener(this);
		rl_demand.setOnClickListener(this);
		picture_gridview.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rbt_photo:
			if(View.VISIBLE == rl_all_show.getVisibility()){
				
			}
			// Any state other than GONE, including INVISIBLE, is treated as shown and collapses to
			// GONE.
			if(View.GONE == rl_all_show.getVisibility()){
				rl_all_show.setVisibility(View.VISIBLE);
			}else{
				rl_all_show.setVisibility(View.GONE);
			}
			break;
		case R.id.rl_demand:
			rl_demand.setFocusableInTouchMode(true);
			// Each branch ends with its own break, so the toggle never falls through into the call
			// case below.
			if (visibility_Flag) {
				mgv_show.setVisibility(View.GONE);
				visibility_Flag = false;
				break;
			} else {
				mgv_show.setVisibility(View.VISIBLE);
				visibility_Flag = true;
				break;
			}
		case R.id.iv_judge_call:
			//底部弹框拨打电话
			BackDialog dialog = new BackDialog(OrderDetailJudgeAcitivity.this);

			dialog.show();
			dialog.setTitle(getString(R.string.tip));

			// masterPhone comes from preferences in initData; if it was never stored, the message
			// and the dialled number are empty.
			dialog.setMessage("师傅号码:"+ masterPhone);
			dialog.setOnClickListeners(new BackDialog.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intentNumber01 = new Intent();
					// ACTION_CALL dials at once without the dialer's confirmation and needs the
					// CALL_PHONE permission at runtime.
					intentNumber01.setAction(Intent.ACTION_CALL);
					intentNumber01.setData(Uri
							.parse("tel:" + masterPhone));
					startActivity(intentNumber01);
					overridePendingTransition(R.anim.fragment_pop_enter,
							R.anim.fragment_pop_exit);
				}
			});
			break;
		case R.id.iv_judge:
			goJudge();
			break;
		}

	}
	/**
	 * Network work runs on its own thread because Android rejects network calls on the main
	 * thread; the result comes back only through the handler.
	 */
	private void goJudge() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					if (stringExtra != null) {
						orderNum = stringExtra;
					}
					if (ordersNumManage  != null) {
						orderNum = ordersNumManage ;
					}
					// The status code is sent as a string, alongside the order number.
					String orderStatus = "29";
					JSONObject orderSuccess = new JSONObject();
					// String.valueOf turns a null orderNum into the text "null" when neither extra
					// was supplied.
					orderSuccess.put("ordersNum", String.valueOf(orderNum));
					orderSuccess.put("orderStatus", orderStatus);
					String value = orderSuccess.toString();

					// The inner object is sent as a serialized string under "obj", so the body
					// looks like {"obj":"{\"ordersNum\":\"...\",\"orderStatus\":\"29\"}"}.
					jsonobject.put("obj", value);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				HttpClient httpClient = new DefaultHttpClient();
				HttpPost request = new HttpPost(
						NetConstant.EditOrderState_URL);
				request.addHeader("Content-Type", "application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(
							jsonobject.toString(), "UTF-8");
					request.setEntity(entity);
					HttpResponse response = httpClient.execute(request);
					// A status other than 200, or any exception, sends no message, so the screen
					// stays as it is with no feedback.
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String strResult = EntityUtils.toString(response
								.getEntity());
						// What tag 0 is tied to in handleMessage is the evaluation reply path.
						handler.obtainMessage(0, strResult).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Same request shape as goJudge but without orderStatus; the reply is routed to handler case
	 * -1.
	 */
	private void initOrderDetailData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					if (stringExtra != null) {
						orderNum = stringExtra;
					}
					if(ordersNumManage != null){
						orderNum = ordersNumManage;
					}
					JSONObject orderSuccess = new JSONObject();
					orderSuccess.put("ordersNum", String.valueOf(orderNum));
					String value = orderSuccess.toString();
					jsonobject.put("obj", value);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				HttpClient httpClient = new DefaultHttpClient();
				HttpPost request = new HttpPost(
						NetConstant.GetOrderDetail_URL);
				request.addHeader("Content-Type", "application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(
							jsonobject.toString(), "UTF-8");
					request.setEntity(entity);
					HttpResponse response = httpClient.execute(request);
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String strResult = EntityUtils.toString(response
								.getEntity());
						// Tag -1 selects the detail-parsing branch of the handler.
						handler.obtainMessage(-1, strResult).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		
	}
	

	/**
	 * 图片点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position is passed as the index into the whole set, which is built by
		// Utils.setImage from the images currently shown.
		Intent intent = new Intent(this, CheckBigPhotoActivity.class);
		
		intent.putExtra("pos", position);// 这张图片在集合中的位置
		intent.putExtra("ID", Utils.setImage(imageListInfos));// 整个图片集合
		startActivity(intent);

	}
	@OnClick({R.id.iv_clear_call})
	public void goCity(View btn) {
		// Clears the shared static list before leaving so the next opening of this screen starts
		// empty.
		listInfos.clear();
		finish();
		
	}
	
	@Override
	protected void onDestroy() {
		// Clears the static list here too, since it outlives this instance.
		listInfos.clear();
		finish();
		super.onDestroy();
	}
}
