/*
 * Loads one order's details from the server, shows them, and lets the user confirm the order, call
 * the master, open the close screen or view its photos. The order number comes from the
 * "to_sure_order" or "ordersNumManage" extra, and the second wins whenever both are set. Network
 * calls run on plain threads and hand their JSON text to the handler, which fills the views and
 * adapters on the main thread. Message -1 carries the detail response and message 1 carries the
 * confirm response. A confirmed order opens the signing screen, and a stored "areClose" value of
 * 444 finishes this screen on resume.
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
import cn.norvavex.biandanbang_company.widget.DetailPhotoActivity;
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

public class OrderDetailSureAcitivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private SharedPreferences sp;
	protected static final int RESULT_STATE = 0;
	/**
	 * Message code for the confirm response; goSure sends the literal 1, which equals this, while
	 * the detail response uses -1.
	 */
	protected static final int RESULT_SURE = 1;
	private ArrayList<OrderQualicationListInfo> qualicationListInfos;
	@ViewInject(R.id.tv_bianhao_show)
	TextView bianhao;
	@ViewInject(R.id.et_dizhi)
	TextView address;
	@ViewInject(R.id.tv_name_show)
	TextView uesrname;
	@ViewInject(R.id.tv_order_phone)
	TextView tv_phone_show01;
	@ViewInject(R.id.tv_demind_title)
	TextView tv_demind_title;
	@ViewInject(R.id.tv_demind_tips)
	TextView tv_demind_tips;
	@ViewInject(R.id.picture_gridview)
	GridViewForScrollView picture_gridview;
	@ViewInject(R.id.et_describe)
	TextView tv_describe;
	@ViewInject(R.id.mgv_show)
	GridViewForScrollView mgv_show;
	@ViewInject(R.id.tv_order_content01)
	TextView order_content01;
	@ViewInject(R.id.tv_order_content02)
	TextView order_content02;
	@ViewInject(R.id.tv_order_content03)
	TextView order_content03;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.et_danwei)
	TextView employer;
	@ViewInject(R.id.et_weizhi)
	TextView position;
	@ViewInject(R.id.et_name)
	TextView contacts;
	@ViewInject(R.id.et_order_phone)
	TextView contacts_phone;
	@ViewInject(R.id.tv_work_position)
	TextView work_position;
	@ViewInject(R.id.er_gaodu)
	TextView work_height;
	@ViewInject(R.id.et_start_time)
	TextView start_time;
	@ViewInject(R.id.et_end_time)
	TextView end_time;
	@ViewInject(R.id.et_yusuan)
	TextView budget;
	@ViewInject(R.id.rl_demand)
	RelativeLayout rl_demand;
	@ViewInject(R.id.rl_demand_show)
	LinearLayout rl_demand_show;
	@ViewInject(R.id.iv_sure)
	ImageView sure;
	@ViewInject(R.id.iv_sure_order_call)
	ImageView sure_order_call;
	@ViewInject(R.id.iv_close)
	ImageView iv_close;
	@ViewInject(R.id.rbt_photo)
	RadioButton rbt_photo;
	@ViewInject(R.id.rl_all_show)
	RelativeLayout rl_all_show;
	@ViewInject(R.id.rl_voice_show)
	RelativeLayout rl_voice_show;
	private String number = "13800000000";
	/**
	 * Order number from the "to_sure_order" extra; it is null when the screen was started without
	 * that extra.
	 */
	private String stringExtra;
	private ArrayList<OrderImageListInfo> imageListInfos1;
	private RightShowZizhiAdapter zizhiAdapter;
	private RightShowPictureAdapter adapter;
	private String masterPhone;
	private String to_close;
	/**
	 * Order number from the "ordersNumManage" extra; wherever both extras are checked this one is
	 * tested second, so it overrides stringExtra.
	 */
	private String ordersNumManage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail_sure);
		ViewUtils.inject(this);

		tv_title.setText("订单详情");
		sp = SpUtil.getSharedPreferences(this);
		// Missing preference keys fall back to "", so the phone and name fields show blank rather
		// than failing.
		String phoneNumber = sp.getString("phone_numberResult", "");
		tv_phone_show01.setText(phoneNumber);
		String userString = sp.getString("username", "");
		uesrname.setText(userString);

		// initData must run before initOrderDetailData, because the request thread reads
		// stringExtra and ordersNumManage, which initData fills.
		initData();
		initClick();
		initOrderDetailData();
	}

	private void initData() {
		masterPhone = sp.getString("masterPhone", "");
		Intent intent = getIntent();
		stringExtra = intent.getStringExtra("to_sure_order");
		ordersNumManage = intent.getStringExtra("ordersNumManage");
		if (stringExtra != null) {
			bianhao.setText(stringExtra);

		}
		// If both extras are present this second setText overwrites the first, so the
		// ordersNumManage number is what the user sees.
		if (ordersNumManage != null) {
			bianhao.setText(ordersNumManage);

		}
	}

	private void initClick() {
		sure.setOnClickListener(this);
		sure_order_call.setOnClickListener(this);
		iv_close.setOnClickListener(this);
		rbt_photo.setOnClickListener(this);
		rl_demand.setOnClickListener(this);
		picture_gridview.setOnItemClickListener(this);
	}

	/**
	 * Shows the loading dialog and posts the order number on a worker thread. Only a 200 response
	 * reaches the handler, and in that case the thread returns early. Any other status, or any
	 * exception, falls through to the failure toast, which also dismisses the dialog.
	 */
	private void initOrderDetailData() {
		LoadingDialogUtil.show(OrderDetailSureAcitivity.this, R.string.bg_loding);

		new Thread(new Runnable() {

			@Override
			public void run() {

				JSONObject jsonobject = new JSONObject();
				try {

					// The order JSON is put under "obj" as a string, not as a nested object, so
					// for order A1 the body is {"obj":"{\"ordersNum\": \"A1\"}"}. If neither extra
					// is set, orderNum stays null and String.format writes the text "null".
					String orderSuccess = "{\"ordersNum\": \"%s\"}";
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
				// 创建httpclient对象
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(NetConstant.GetOrderDetail_URL);
				post.addHeader("Content-Type", "application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(jsonobject.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					if (response.getStatusLine().getStatusCode() == 200) {
						// 获取返回的数据：
						String strResult = EntityUtils.toString(response.getEntity());
						handler.obtainMessage(-1, strResult).sendToTarget();
						// Returning here skips the failure toast below, so the toast runs only for
						// non-200 statuses or exceptions.
						return;

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Posted through the handler so that the dialog and toast are touched on the
				// handler's thread instead of the worker thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						LoadingDialogUtil.dismiss();
						Utils.showNiceToast(OrderDetailSureAcitivity.this, "加载订单详情失败，请稍后重试");
					}
				});
			}
		}).start();

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:// 订单详情
				String result = (String) msg.obj;
				// The static list is emptied before each parse so that repeated loads do not stack
				// entries from earlier responses.
				listInfos.clear();

				try {
					// The expected shape is
					// {"GetOrderDetailResult":{"RecordRemark":…,"RecordStatus":…,"RecordDetail":[…]}}.
					// The two getString calls throw JSONException when either key is missing,
					// which jumps to the catch and leaves every view unfilled.
					JSONObject job1 = new JSONObject(result).optJSONObject("GetOrderDetailResult");
					job1.getString("RecordRemark");
					job1.getString("RecordStatus");
					JSONArray jsonArray = job1.optJSONArray("RecordDetail");
					// Each RecordDetail entry writes into the same views, so with several entries
					// the last one's values are what is shown.
					for (int i = 0; i < jsonArray.length(); i++) {
						OrderDetailInfo detailInfo = new OrderDetailInfo();
						JSONObject job2 = (JSONObject) jsonArray.opt(i);
						detailInfo.setUnitName(job2.getString("unitName"));
						detailInfo.setPosition(job2.getString("position"));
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

						// A fresh list is made for each detail entry, so after the loop this field
						// holds only the last entry's images. Both the picture adapter and
						// onItemClick read it.
						imageListInfos1 = new ArrayList<OrderImageListInfo>();
						for (int j = 0; j < jsonArray2.length(); j++) {
							OrderImageListInfo orderImageListInfo = new OrderImageListInfo();
							JSONObject object = jsonArray2.optJSONObject(j);
							orderImageListInfo.setIamgeID(object.getInt("iamgeid"));
							orderImageListInfo.setModeType(object.getString("modetype"));
							orderImageListInfo.setUrl(object.getString("URL"));
							orderImageListInfo.setMasterID(object.getInt("masterid"));
							detailInfo.setOrderImageListInfos(imageListInfos1);
							imageListInfos1.add(orderImageListInfo);
							// detailInfo is added once per image here and once per qualification
							// below, so the list can hold the same object several times. An entry
							// with neither images nor qualifications is not added.
							listInfos.add(detailInfo);
						}
						// An empty OrderImageList leaves the grid empty and shows the "no photos
						// uploaded" tip instead.
						if (imageListInfos1.size() == 0) {
							tv_demind_tips.setText("您没有上传照片");
						}

						LoadingDialogUtil.dismiss();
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
					// Both adapters are built once after the loop, from the image and
					// qualification lists left by the last RecordDetail entry.
					adapter = new RightShowPictureAdapter(getApplicationContext(), imageListInfos1);
					picture_gridview.setAdapter(adapter);
					zizhiAdapter = new RightShowZizhiAdapter(getApplicationContext(), qualicationListInfos);
					mgv_show.setAdapter(zizhiAdapter);
					adapter.notifyDataSetChanged();
					zizhiAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case RESULT_SURE:
				String sureResult = (String) msg.obj;

				try {
					JSONObject job1 = new JSONObject(sureResult).optJSONObject("EditOrderStateResult");
					// RecordStatus msg==1时0表示失败1成功
					String RecordStatus = job1.getString("RecordStatus");
					// Only the string "1" counts as success: it opens the signing screen with
					// orderNum and closes this one. Any other status shows a server-error toast.
					if (RecordStatus.equals("1")) {

						Intent intent = new Intent(OrderDetailSureAcitivity.this, SureSignOrderAcitivity.class);
						intent.putExtra("to_sure_sign", orderNum);
						startActivity(intent);
						finish();

					} else {
						Utils.showNiceToast(OrderDetailSureAcitivity.this, "服务器内部错误");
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
	/**
	 * The order number shared by both request threads and the confirm handler. Each thread sets it
	 * just before sending, to ordersNumManage if non-null, else stringExtra.
	 */
	String orderNum;
	/**
	 * Tracks whether the qualification grid is shown; it starts false, so the first tap on
	 * rl_demand makes the grid visible.
	 */
	boolean visibility_Flag = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rbt_photo:
			if (rl_all_show.getVisibility() == View.VISIBLE) {
			}
			// Only GONE turns the photo area visible; VISIBLE and INVISIBLE both switch it to
			// GONE.
			if (View.GONE == rl_all_show.getVisibility()) {
				rl_all_show.setVisibility(View.VISIBLE);
			} else {
				rl_all_show.setVisibility(View.GONE);
			}
			break;

		case R.id.rl_demand:
			rl_demand.setFocusableInTouchMode(true);
			if (visibility_Flag) {
				mgv_show.setVisibility(View.GONE);
				visibility_Flag = false;
			} else {
				mgv_show.setVisibility(View.VISIBLE);
				visibility_Flag = true;
			}
			break;

		// The dialog shows masterPhone, and its button starts ACTION_CALL with a "tel:" URI. An
		// empty stored phone gives just "tel:", and ACTION_CALL requires the CALL_PHONE
		// permission.
		case R.id.iv_sure_order_call:
			YelloDialog dialog = new YelloDialog(OrderDetailSureAcitivity.this);
			dialog.show();
			dialog.setTitle(getString(R.string.tip_master));
			dialog.setMessage(masterPhone);

			dialog.setOnClickListeners(new YelloDialog.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intentNumber = new Intent();
					intentNumber.setAction("android.intent.action.CALL");
					intentNumber.setData(Uri.parse("tel:" + masterPhone));
					startActivity(intentNumber);
					overridePendingTransition(R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
				}
			});

			break;
		// Passes the current order number as "to_close" but does not finish this screen. The
		// areClose check in onResume is what can close it afterwards.
		case R.id.iv_close:
			if (stringExtra != null) {
				to_close = stringExtra;
			}
			if (ordersNumManage != null) {
				to_close = ordersNumManage;
			}
			Intent intent = new Intent(OrderDetailSureAcitivity.this, CloseDemandAcitivity.class);

			intent.putExtra("to_close", to_close);
			startActivity(intent);
			break;

		case R.id.iv_sure:
			goSure();
			break;

		default:
			break;
		}
	}

	/**
	 * Sends the order number with orderStatus "16", so order A1 posts
	 * {"obj":"{\"ordersNum\":\"A1\",\"orderStatus\":\"16\"}"}. Only a 200 response reaches the
	 * handler as message 1; other statuses and exceptions are only printed, and no loading dialog
	 * is shown.
	 */
	private void goSure() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				JSONObject jsonobject = new JSONObject();
				try {

					String orderSuccess = "{\"ordersNum\":\"%s\",\"orderStatus\":\"%s\"}";

					if (stringExtra != null) {
						orderNum = stringExtra;
					}
					if (ordersNumManage != null) {
						orderNum = ordersNumManage;
					}
					final String state = "16";
					String value = String.format(orderSuccess, orderNum, state);
					jsonobject.put("obj", value);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 创建httpclient对象
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(NetConstant.EditOrderState_URL);
				post.addHeader("Content-Type", "application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(jsonobject.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);
					if (response.getStatusLine().getStatusCode() == 200) {
						// 获取返回的数据：
						String strResult = EntityUtils.toString(response.getEntity());
						handler.obtainMessage(1, strResult).sendToTarget();

					}
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		}).start();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped grid position goes as "ID", together with the image list from the last detail
		// load converted by Utils.setImage.
		Intent intent = new Intent(OrderDetailSureAcitivity.this, DetailPhotoActivity.class);
		intent.putExtra("ID", position);
		intent.putExtra("images", Utils.setImage(imageListInfos1));
		startActivity(intent);

	}

	/**
	 * Static, so one list is shared by every instance of this activity. It is cleared on back, on
	 * destroy and at the start of each detail parse.
	 */
	private static List<OrderDetailInfo> listInfos = new ArrayList<OrderDetailInfo>();

	@OnClick(R.id.btn_back)
	public void goCity(View v) {
		listInfos.clear();
		finish();
	}

	@Override
	protected void onDestroy() {
		listInfos.clear();
		finish();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		sp = SpUtil.getSharedPreferences(this);
		int areClose = sp.getInt("areClose", 0);
		if (areClose == 444) {
			this.finish();
			sp.edit().putInt("areClose", 0).commit();
		}
		super.onResume();
	}

}
