/*
 * Shows the detail of a finished order. onCreate fills in the logged-in user's phone and name from
 * shared preferences, takes the order number from the intent and wires the clicks, then starts a
 * background thread that posts that number to the order-detail endpoint. The thread hands the
 * response text to the handler as message -1, or sends -2 on a non-200 status or any exception.
 * The handler runs on the main thread, parses the JSON, fills the text views and binds the image
 * and qualification grids. initData must run before initOrderDetailData, because the thread reads
 * the order-number fields that initData sets.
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
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已完成订单
 */
public class OrderDetailFinishAcitivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	@ViewInject(R.id.tv_title)
	TextView tv_title;// 标题

	@ViewInject(R.id.tv_order_phone)
	TextView tv_phone_show01;// 用户手机号

	@ViewInject(R.id.iv_judge_call)
	ImageView judge_call;// 拨打师傅手机号

	@ViewInject(R.id.tv_name_show)
	TextView uesrname;// 登陆用户

	@ViewInject(R.id.tv_bianhao_show)
	TextView bianhao;// 编号

	@ViewInject(R.id.iv_clear_call)
	ImageView clear_call;

	@ViewInject(R.id.picture_gridview)
	GridViewForScrollView picture_gridview;// 图片

	@ViewInject(R.id.rbt_photo)
	RadioButton rbt_photo;// 点击照片按钮

	@ViewInject(R.id.rl_demand)
	RelativeLayout rl_demand;// 需求指定按钮

	@ViewInject(R.id.rl_demand_show)
	LinearLayout rl_demand_show;// 需求指定展示布局

	@ViewInject(R.id.mgv_show)
	GridViewForScrollView mgv_show;// 资质

	@ViewInject(R.id.rl_all_show)
	RelativeLayout rl_all_show;// 全部展示

	@ViewInject(R.id.rl_voice_show)
	RelativeLayout rl_voice_show;// 录音展示

	@ViewInject(R.id.tv_demind_title)
	TextView tv_demind_title;// 标题

	@ViewInject(R.id.tv_demind_tips)
	TextView tv_demind_tips;// 提示

	@ViewInject(R.id.et_danwei)
	TextView employer;// 用工单位

	@ViewInject(R.id.et_weizhi)
	TextView position;// 职位

	@ViewInject(R.id.et_dizhi)
	TextView address;// 施工地址

	@ViewInject(R.id.et_name)
	TextView contacts;// 联系人

	@ViewInject(R.id.et_order_phone)
	TextView contacts_phone;// 联系人电话

	@ViewInject(R.id.tv_order_content01)
	TextView order_content01;// 服务类型

	@ViewInject(R.id.tv_order_content02)
	TextView order_content02;// 工种

	@ViewInject(R.id.tv_order_content03)
	TextView order_content03;// 工种具体

	@ViewInject(R.id.tv_work_position)
	TextView work_position;// 工作层

	@ViewInject(R.id.er_gaodu)
	TextView work_height;// 施工高度

	@ViewInject(R.id.et_describe)
	TextView tv_describe;// 具体描述

	@ViewInject(R.id.et_yusuan)
	TextView budget;// 预算金额

	@ViewInject(R.id.et_start_time)
	TextView start_time;// 开始时间

	@ViewInject(R.id.et_end_time)
	TextView end_time;// 结束时间

	/**
	 * Built by the handler while parsing and read by onItemClick to pass every image entry to the
	 * photo viewer; it is null until a response has been parsed.
	 */
	private ArrayList<OrderImageListInfo> imageListInfos;

	private RightShowPictureAdapter adapter;

	/**
	 * Static, so one list is shared by every instance of this activity; it is cleared at the start
	 * of each parse, by the back area and in onDestroy.
	 */
	private static List<OrderDetailInfo> listInfos = new ArrayList<OrderDetailInfo>();
	private SharedPreferences sp;
	/**
	 * Read from the "masterPhone" preference in initData; it is shown in the call dialog and
	 * dialed through a tel: URI.
	 */
	private String masterPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail_finish);
		ViewUtils.inject(this);
		tv_title.setText("订单详情");
		// Both preference reads default to an empty string, so the views show empty text when a
		// key was never stored.
		sp = SpUtil.getSharedPreferences(this);
		String phoneNumber = sp.getString("phone_numberResult", "");
		tv_phone_show01.setText(phoneNumber);
		String userString = sp.getString("username", "");
		uesrname.setText(userString);
		// 初始化数据
		initData();
		// 初始化点击
		initClick();
		// 获取订单详情数据
		initOrderDetailData();
	}

	/**
	 * Both extras are checked in turn, so if both are present ordersNumManage wins because it is
	 * written second; initOrderDetailData uses the same precedence.
	 */
	private void initData() {
		masterPhone = sp.getString("masterPhone", "");
		Intent intent = getIntent();
		stringExtra = intent.getStringExtra("to_finish");
		ordersNumManage = intent.getStringExtra("ordersNumManage");
		if (stringExtra != null) {
			bianhao.setText(stringExtra);
		}
		if (ordersNumManage != null) {
			bianhao.setText(ordersNumManage);
		}

	}

	/**
	 * 点击
	 */
	private void initClick() {
		// Taps on these three views go to onClick, and taps on a grid item go to onItemClick.
		judge_call.setOnClickListener(this);
		rbt_photo.setOnClickListener(this);
		rl_demand.setOnClickListener(this);
		picture_gridview.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rbt_photo:
			if (rl_all_show.getVisibility() == View.VISIBLE) {

			}
			// Toggles the photo area: GONE becomes VISIBLE, and any other state, including
			// INVISIBLE, becomes GONE.
			if (View.GONE == rl_all_show.getVisibility()) {
				rl_all_show.setVisibility(View.VISIBLE);
			} else {
				rl_all_show.setVisibility(View.GONE);

			}
			break;
		case R.id.rl_demand:
			rl_demand.setFocusableInTouchMode(true);
			// The flag tracks mgv_show's state instead of reading the view. It starts false, so
			// the first tap makes the qualification grid VISIBLE and the next tap hides it.
			if (visibility_Flag) {
				mgv_show.setVisibility(View.GONE);
				visibility_Flag = false;
			} else {
				mgv_show.setVisibility(View.VISIBLE);
				visibility_Flag = true;
			}

			break;
		case R.id.iv_judge_call: //拨打师傅电话
			// The dialog is shown first and then given its title and message; the listener passed
			// to it places the call.
			BackDialog dialog = new BackDialog(this);
			dialog.show();
			dialog.setTitle(getString(R.string.tip));
			dialog.setMessage("师傅号码:" + masterPhone);
			dialog.setOnClickListeners(new BackDialog.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 直接拨打师傅电话
					Intent intentNumber01 = new Intent();
					// ACTION_CALL places the call without the dialer asking first, and Android
					// requires the CALL_PHONE permission for it.
					intentNumber01.setAction(Intent.ACTION_CALL);
					intentNumber01.setData(Uri.parse("tel:" + masterPhone));
					OrderDetailFinishAcitivity.this.startActivity(intentNumber01);
					overridePendingTransition(R.anim.fragment_pop_enter,
							R.anim.fragment_pop_exit);
				}
			});
			break;
		}

	}
	/**
	 * A no-argument Handler binds to the looper of the thread that creates it. The activity is
	 * built on the main thread, so handleMessage may touch views while the worker thread only
	 * posts messages.
	 */
	private Handler handler = new Handler() {
		// Fields of the anonymous handler; they are rebuilt on each parse and bound to mgv_show.
		private ArrayList<OrderQualicationListInfo> qualicationListInfos;
		private RightShowZizhiAdapter zizhiAdapter;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by the worker on a non-200 status or an exception; it only closes the loading
			// dialog, so the views keep their layout text.
			case -2:
				LoadingDialogUtil.dismiss();
				break;
			case -1:
				// obj holds the whole response body as sent by the worker thread.
				String result = (String) msg.obj;
				Log.i("result", result);

				// Cleared first so that a repeated response does not pile onto the entries of an
				// earlier one.
				listInfos.clear();
				JSONObject json = null;
				try {
					json = new JSONObject(result);

					// The expected shape is
					// {"GetOrderDetailResult":{"RecordRemark":…,"RecordStatus":…,"RecordDetail":[…]}};
					// the two getString calls throw JSONException if either key is missing, which
					// sends control to the catch before any view is filled.
					JSONObject orderJson = json
							.optJSONObject("GetOrderDetailResult");
					orderJson.getString("RecordRemark");
					orderJson.getString("RecordStatus");
					JSONArray jsonArray = orderJson
							.optJSONArray("RecordDetail");
					imageListInfos = new ArrayList<OrderImageListInfo>();
					qualicationListInfos = new ArrayList<OrderQualicationListInfo>();

					// Every record writes the same text views, so with several records the values
					// of the last one stay on screen.
					for (int i = 0; i < jsonArray.length(); i++) {
						OrderDetailInfo detailInfo = new OrderDetailInfo();
						JSONObject objects = (JSONObject) jsonArray.opt(i);

						// getString throws JSONException on an absent key, which ends the whole
						// parse in the catch with the views filled only up to that point.
						String unitName = objects.getString("unitName");
						detailInfo.setUnitName(unitName);
						String positionName = objects.getString("position");
						detailInfo.setPosition(positionName);
						String orderAddress = objects.getString("orderAddress");
						detailInfo.setOrderAddress(orderAddress);
						String orderLocal = objects.getString("orderLocal");
						detailInfo.setOrderLocal(orderLocal);
						String orderLocalPhone = objects
								.getString("orderLocalphone");
						detailInfo.setOrderLocalphone(orderLocalPhone);
						String servicetype = objects.getString("ServiceType");
						detailInfo.setServiceType(servicetype);
						String profession = objects.getString("Profession");
						detailInfo.setProfession(profession);
						String profession2 = objects.getString("Profession2");
						detailInfo.setProfession2(profession2);
						String workPosition = objects
								.getString("orderConstructionPosition");
						detailInfo.setOrderConstructionPosition(workPosition);
						String workHeight = objects
								.getString("ConstructionHeight");
						detailInfo.setConstructionHeight(workHeight);
						String remark = objects.getString("orderDescription");
						detailInfo.setOrderDescription(remark);
						String yusuan = objects.getString("orderBudget");
						detailInfo.setOrderBudget(yusuan);
						String startTime = objects.getString("orderTime");
						detailInfo.setOrderTime(startTime);
						String endTime = objects.getString("orderWorkTime");
						detailInfo.setOrderWorkTime(endTime);

						employer.setText(objects.getString("unitName"));
						position.setText(objects.getString("position"));
						address.setText(objects.getString("orderAddress"));
						contacts.setText(objects.getString("orderLocal"));
						contacts_phone.setText(objects
								.getString("orderLocalphone"));
						order_content01
								.setText(objects.getString("ServiceType"));
						order_content02
								.setText(objects.getString("Profession"));
						order_content03
								.setText(objects.getString("Profession2"));
						work_position.setText(objects
								.getString("orderConstructionPosition"));
						work_height.setText(objects
								.getString("ConstructionHeight"));
						tv_describe.setText(objects.getString("orderDescription"));
						tv_demind_title.setText(objects.getString("orderTitle"));
						budget.setText(objects.getString("orderBudget"));
						start_time.setText(objects.getString("orderTime"));
						end_time.setText(objects.getString("orderWorkTime"));
						 
						JSONArray jsonArray2 = objects
								.optJSONArray("OrderImageList");
						 // A fresh list for each record replaces the one made before the loop, and
						 // the grid is bound after the loop, so it shows the images of the last
						 // record only.
						 imageListInfos = new ArrayList<OrderImageListInfo>();
						 
						for (int j = 0; j < jsonArray2.length(); j++) {
							OrderImageListInfo orderImageListInfo = new OrderImageListInfo();
							JSONObject object = jsonArray2.optJSONObject(j);

							// The keys are read exactly as the server spells them; getInt also
							// accepts a numeric string.
							int iamgeid = object.getInt("iamgeid");
							orderImageListInfo.setIamgeID(iamgeid);
							
							String modetype = object.getString("modetype");
							orderImageListInfo.setModeType(modetype);
							
							String URL = object.getString("URL");
							orderImageListInfo.setUrl(URL);

							int masterid = object.getInt("masterid");
							orderImageListInfo.setMasterID(masterid);
							
							detailInfo.setOrderImageListInfos(imageListInfos);

							imageListInfos.add(orderImageListInfo);
							listInfos.add(detailInfo);
						}
						// The tip is written only when this record has no images; otherwise
						// tv_demind_tips keeps its layout text.
						if (imageListInfos.size()==0) {
							tv_demind_tips.setText("您没有上传照片");
						}
						LoadingDialogUtil.dismiss();
						// Qualifications are read as diccode and dictcodename pairs, in the same
						// way as the images above.
						JSONArray jsonArray3 = objects.optJSONArray("OrderQualicationList");
						qualicationListInfos = new ArrayList<OrderQualicationListInfo>();
					
						for (int j = 0; j < jsonArray3.length(); j++) {
							OrderQualicationListInfo orderQualicationListInfo = new OrderQualicationListInfo();
							JSONObject object = jsonArray3.optJSONObject(j);

							String diccode = object.getString("diccode");
							orderQualicationListInfo.setDiccode(diccode);
							
							String dictcodename = object.getString("dictcodename");
							orderQualicationListInfo.setDictcodename(dictcodename);
							
							
							detailInfo.setOrderQualicationListInfos(qualicationListInfos);

							qualicationListInfos.add(orderQualicationListInfo);
							listInfos.add(detailInfo);
						}

						LoadingDialogUtil.dismiss();
					}
					LoadingDialogUtil.dismiss();
					// If RecordDetail is empty the loop never runs, and both lists are still the
					// empty ones created before it, so both grids are bound with no items.
					Log.e("test", qualicationListInfos.toString());
					Log.w("test",imageListInfos.toString() );
					// New adapters are made on every response with the application context, and
					// each replaces the grid's previous adapter.
					adapter = new RightShowPictureAdapter(
							getApplicationContext(), imageListInfos);
					picture_gridview.setAdapter(adapter);
					zizhiAdapter = new RightShowZizhiAdapter(getApplicationContext(), qualicationListInfos);
					mgv_show.setAdapter(zizhiAdapter);
					adapter.notifyDataSetChanged();
					zizhiAdapter.notifyDataSetChanged();
				} catch (JSONException e1) {
					e1.printStackTrace();
					LoadingDialogUtil.dismiss();
				}
				break;
		

			}
		};
	};
	/**
	 * Mirrors whether mgv_show is visible; only the rl_demand branch of onClick reads or writes
	 * it.
	 */
	boolean visibility_Flag = false;
	private String ordersNumManage;
	/**
	 * The order number for the request; it is written on the worker thread from the two intent
	 * extras.
	 */
	String str;
	private String stringExtra;

	/**
	 * Sends a JSON object whose "obj" value is itself a JSON string. For order number A1 the body
	 * is {"obj":"{\"ordersNum\": \"A1\"}"}, with the inner quotes escaped by the outer put.
	 */
	private void initOrderDetailData() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					String orderSuccess = "{\"ordersNum\": \"%s\"}";
					if (stringExtra != null) {
						str = stringExtra;
					}
					if (ordersNumManage != null) {
						str = ordersNumManage;
					}
					String value = String.format(orderSuccess, str);
					jsonobject.put("obj", value);

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// A new client is made for each request, and the finally block shuts its
				// connection manager down whether the call succeeds or throws.
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(NetConstant.GetOrderDetail_URL);
				post.addHeader("Content-Type", "application/json;charset=UTF-8");
				StringEntity s;
				try {
					s = new StringEntity(jsonobject.toString(), "UTF-8");
					post.setEntity(s);
					HttpResponse response;
					response = httpClient.execute(post);
					// Only status 200 forwards the body; any other status, and any exception from
					// encoding, network or reading, sends -2 so the loading dialog is closed.
					if (response.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(response.getEntity());
						// obtainMessage puts the body into obj, which the -1 branch casts back to
						// a String.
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
	 * 大图查看
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the photo viewer at the tapped grid index, passing the value that Utils.setImage
		// builds from imageListInfos under the key "ID".
		Intent intent = new Intent(this, CheckBigPhotoActivity.class);
		intent.putExtra("pos", position);
		intent.putExtra("ID", Utils.setImage(imageListInfos));
		startActivity(intent);
	}
	/**
	 * 
	 * 点击返回直接关闭
	 */
	@OnClick(R.id.rl_back)
	public void goCity(View v) {
		// Clears the shared static list before closing, so the next instance starts with it empty.
		listInfos.clear();
		this.finish();
	}

	@Override
	protected void onDestroy() {
		listInfos.clear();
		this.finish();
		super.onDestroy();

	}

	/**
	 * 捕获back键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean consumed = false;
		// Back finishes on ACTION_DOWN without going through goCity, so listInfos is cleared later
		// in onDestroy; all other keys get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}
}
