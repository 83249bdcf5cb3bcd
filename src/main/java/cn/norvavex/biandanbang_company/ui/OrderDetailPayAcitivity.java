/*
 * Shows one order's details fetched from the server and lets the user pay its bounty, edit it or
 * close it. onCreate binds the views, reads the saved phone and user name, and stores the category
 * and order-number extras. It then starts a worker thread that posts the order number as JSON. The
 * reply reaches the main-thread handler as message -1, which fills the text views and the image
 * and qualification grids. Tapping tuoguan posts to the bounty-payment URL on another thread. That
 * reply arrives as RESULT_OTHER and either opens PayRatioActivity or shows the server's remark.
 * ordersNum and orderBudget are written by the worker threads and the handler and read by the
 * click handlers.
 */
package cn.norvavex.biandanbang_company.ui;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

public class OrderDetailPayAcitivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	@ViewInject(value = R.id.iv_tuoguan)
	ImageView tuoguan;

	@ViewInject(value = R.id.rl_all_show)
	RelativeLayout rl_all_show;

	@ViewInject(value = R.id.rbt_photo)
	RadioButton rbt_photo;

	@ViewInject(value = R.id.rl_demand)
	RelativeLayout rl_demand;

	@ViewInject(value = R.id.rl_demand_show)
	LinearLayout rl_demand_show;

	@ViewInject(value = R.id.tv_demind_title)
	TextView tv_demind_title;

	@ViewInject(value = R.id.tv_demind_tips)
	TextView tv_demind_tips;

	@ViewInject(value = R.id.iv_bottom_close)
	ImageView bottom_close;

	@ViewInject(value = R.id.iv_edit_demind)
	ImageView edit_demind;

	@ViewInject(value = R.id.tv_title)
	TextView tv_title;

	/**
	 * Bound to the same view id as contact_phone below, so both fields refer to one view and the
	 * handler's contact phone is what it ends up showing.
	 */
	@ViewInject(value = R.id.et_order_phone)
	TextView tv_phone_show;

	@ViewInject(value = R.id.tv_name_show)
	TextView uesrname;

	@ViewInject(value = R.id.et_describe)
	TextView tv_describe;

	@ViewInject(value = R.id.tv_order_phone)
	TextView tv_phone_show01;

	@ViewInject(value = R.id.et_danwei)
	TextView employer;

	@ViewInject(value = R.id.et_weizhi)
	TextView position;

	@ViewInject(value = R.id.et_dizhi)
	TextView address;

	@ViewInject(value = R.id.et_name)
	TextView contact;

	@ViewInject(value = R.id.et_order_phone)
	TextView contact_phone;

	@ViewInject(value = R.id.tv_order_content01)
	TextView order_content01;

	@ViewInject(value = R.id.tv_order_content02)
	TextView order_content02;

	@ViewInject(value = R.id.tv_order_content03)
	TextView order_content03;

	@ViewInject(value = R.id.tv_work_position)
	TextView working_position;

	@ViewInject(value = R.id.er_gaodu)
	TextView working_height;

	@ViewInject(value = R.id.et_yusuan)
	TextView order_budget;

	@ViewInject(value = R.id.et_start_time)
	TextView start_time;

	@ViewInject(value = R.id.et_end_time)
	TextView end_time;

	@ViewInject(value = R.id.picture_gridview)
	GridViewForScrollView picture_gridview;

	@ViewInject(value = R.id.tv_bianhao_show)
	TextView order_number;

	@ViewInject(value = R.id.mgv_show)
	GridViewForScrollView mgv_show;

	/**
	 * Order number taken from the "to_DetailPay" extra. Wherever both this and ordersNumManage are
	 * set, ordersNumManage takes precedence because it is checked second.
	 */
	private String stringExtra;
	private String ordersNumManage;

	/**
	 * Static, so one list is shared by every instance of this activity in the process. It is
	 * cleared on each detail reply, on the back icon and in onDestroy.
	 */
	private static List<OrderDetailInfo> listInfos = new ArrayList<OrderDetailInfo>();
	private RightShowPictureAdapter adapter;
	private RightShowZizhiAdapter  zizhiAdapter;
	/**
	 * Replaced for each parsed record and read by onItemClick. It is null until the first detail
	 * reply has been parsed.
	 */
	private ArrayList<OrderImageListInfo> imageListInfos;
	private ArrayList<OrderQualicationListInfo> qualicationListInfos;

	private SharedPreferences sp;
	private String category1;
	private String category2;
	private String category3;
    /**
     * Order number sent with edit and payment. It is assigned on worker threads or in the close
     * click, and it is null until one of those paths runs.
     */
    private String ordersNum;
	
	/**
	 * Message code for the payment reply; the detail reply uses -1, so the handler can tell the
	 * two apart.
	 */
	protected static final int RESULT_OTHER = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail_pay);
		ViewUtils.inject(this);

		tv_title.setText("订单详情");
		sp = SpUtil.getSharedPreferences(this);
		// A transparent selector removes the pressed highlight from picture grid items.
		picture_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		String phone_numberResult = sp.getString("phone_numberResult", "");
		tv_phone_show01.setText(phone_numberResult);
		String username = sp.getString("username", "");
		uesrname.setText(username);

		// initData must run before initOrderDetailData because the request thread reads
		// stringExtra and ordersNumManage, which initData fills.
		initClick();
		initData();
		initOrderDetailData();
	}

	/**
	 * If both extras are present, the second setText overwrites the first, so the label shows
	 * ordersNumManage. If neither is present, the label keeps its layout text.
	 */
	private void initData() {
		Intent intent = getIntent();
		stringExtra = intent.getStringExtra("to_DetailPay");
		
		ordersNumManage = intent.getStringExtra("ordersNumManage");

		if (stringExtra != null) {
			order_number.setText(stringExtra);
		}
		
		if(ordersNumManage != null){
			order_number.setText(ordersNumManage);
		}
	}

	private void initClick() {

		Intent intent = getIntent();
		category1 = intent.getStringExtra("category1");
		category2 = intent.getStringExtra("category2");
		category3 = intent.getStringExtra("category3");

		tuoguan.setOnClickListener(this);

		rbt_photo.setOnClickListener(this);

		rl_demand.setOnClickListener(this);

		edit_demind.setOnClickListener(this);

		bottom_close.setOnClickListener(this);

		picture_gridview.setOnItemClickListener(this);
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs there and may update views directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Expects {"BountyPaymentResult":{"RecordStatus":...,"RecordRemark":...}}.
			case RESULT_OTHER:
				String signResult = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(signResult);
					JSONObject job1 = jsonObject
							.optJSONObject("BountyPaymentResult");
					String RecordRemark = job1.getString("RecordRemark");
					String RecordStatus = job1.getString("RecordStatus");
					// Only the string "1" counts as success. For example, a status of "0" shows
					// RecordRemark as a toast and keeps this screen open.
					if (RecordStatus.equals("1")) {
						Intent payIntent = new Intent(
								OrderDetailPayAcitivity.this,
								PayRatioActivity.class);
						payIntent.putExtra("to_PayReward", ordersNum);
						// orderBudget comes from the last parsed detail record, so its value
						// depends on the detail reply having arrived first.
						payIntent.putExtra("orderBudget", orderBudget);
						LoadingDialogUtil.dismiss();
						startActivity(payIntent);
						finish();
					
					} else {
						LoadingDialogUtil.dismiss();
						Utils.showNiceToast(OrderDetailPayAcitivity.this, RecordRemark);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Expects {"GetOrderDetailResult":{"RecordDetail":[...]}}. Each record is copied into
			// an OrderDetailInfo and also into the views, so with several records the views show
			// the last one.
			case -1:
				String result = (String) msg.obj;
				Log.i("result", result);
				listInfos.clear();
				try {
					JSONObject jsonObject11 = new JSONObject(result);
					JSONObject job1 = jsonObject11
							.optJSONObject("GetOrderDetailResult");
					String RecordRemark = job1.getString("RecordRemark");
					String RecordStatus = job1.getString("RecordStatus");
					JSONArray jsonArray = job1.optJSONArray("RecordDetail");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject job2;
						OrderDetailInfo detail = new OrderDetailInfo();
						job2 = (JSONObject) jsonArray.opt(i);
						detail.setUnitName(job2.getString("unitName"));
						detail.setPosition(job2.getString("position"));
						detail.setOrderAddress(job2.getString("orderAddress"));
						detail.setOrderLocal(job2.getString("orderLocal"));
						detail.setOrderLocalphone(job2
								.getString("orderLocalphone"));
						detail.setServiceType(job2.getString("ServiceType"));
						detail.setProfession(job2.getString("Profession"));
						detail.setProfession2(job2.getString("Profession2"));
						detail.setOrderConstructionPosition(job2
								.getString("orderConstructionPosition"));
						detail.setConstructionHeight(job2
								.getString("ConstructionHeight"));
						detail.setOrderDescription(job2
								.getString("orderDescription"));
						detail.setOrderBudget(job2.getString("orderBudget"));
						detail.setOrderTime(job2.getString("orderTime"));
						detail.setOrderWorkTime(job2.getString("orderWorkTime"));
						employer.setText(job2.getString("unitName"));
						position.setText(job2.getString("position"));
						address.setText(job2.getString("orderAddress"));
						contact.setText(job2.getString("orderLocal"));
						contact_phone.setText(job2.getString("orderLocalphone"));
						order_content01.setText(job2.getString("ServiceType"));
						order_content02.setText(job2.getString("Profession"));
						order_content03.setText(job2.getString("Profession2"));
						working_position.setText(job2
								.getString("orderConstructionPosition"));
						working_height.setText(job2
								.getString("ConstructionHeight"));
						tv_describe.setText(job2.getString("orderDescription"));
						tv_demind_title.setText(job2.getString("orderTitle"));
						order_budget.setText(job2.getString("orderBudget"));
						orderBudget = job2.getString("orderBudget");
						start_time.setText(job2.getString("orderTime"));
						// The end-time view shows orderTimeDeline, a key that is not copied into
						// the OrderDetailInfo.
						end_time.setText(job2.getString("orderTimeDeline"));

						JSONArray jsonArray2 = job2
								.optJSONArray("OrderImageList");
						JSONObject object;
						// A fresh list for each record, so the adapters built after the loop
						// receive only the last record's images.
						imageListInfos = new ArrayList<OrderImageListInfo>();
						for (int j = 0; j < jsonArray2.length(); j++) {
							OrderImageListInfo imageListInfo = new OrderImageListInfo();
							object = (JSONObject) jsonArray2.optJSONObject(j);
							imageListInfo.setIamgeID(object.getInt("iamgeid"));
							imageListInfo.setModeType(object
									.getString("modetype"));
							imageListInfo.setUrl(object.getString("URL"));
							imageListInfo
									.setMasterID(object.getInt("masterid"));
							// The detail holds this same list object, so it also sees images added
							// after this call. listInfos receives the same detail once per image:
							// three images give three entries pointing to one object.
							detail.setOrderImageListInfos(imageListInfos);
							imageListInfos.add(imageListInfo);
							listInfos.add(detail);
						}
						// The tip text is set only when there are no images; otherwise the
						// layout's text stays.
						if (imageListInfos.size() == 0) {
							tv_demind_tips.setText("您没有上传照片");
						}
						LoadingDialogUtil.dismiss();

						JSONArray jsonArray3 = job2
								.optJSONArray("OrderQualicationList");
						JSONObject object1;
						// Handled like the image list: fresh per record, shared with the detail,
						// and adding the detail to listInfos once per qualification.
						qualicationListInfos = new ArrayList<OrderQualicationListInfo>();
						for (int j = 0; j < jsonArray3.length(); j++) {
							OrderQualicationListInfo qualicationListInfo = new OrderQualicationListInfo();
							object1 = (JSONObject) jsonArray3.optJSONObject(j);
							qualicationListInfo
									.setDiccode(object1.getString("diccode"));
							qualicationListInfo.setDictcodename(object1
									.getString("dictcodename"));
							detail.setOrderQualicationListInfos(qualicationListInfos);
							qualicationListInfos.add(qualicationListInfo);
					   	    listInfos.add(detail);
						
						}
						 LoadingDialogUtil.dismiss();
					}
					
					// The adapters are built after the loop. If RecordDetail is empty, both lists
					// keep their earlier values, which are null on the first load.
					adapter = new RightShowPictureAdapter(getApplicationContext(),
							imageListInfos);
						picture_gridview.setAdapter(adapter);
					zizhiAdapter = new RightShowZizhiAdapter(getApplicationContext(),qualicationListInfos);
					mgv_show.setAdapter(zizhiAdapter);
					adapter.notifyDataSetChanged();
					zizhiAdapter.notifyDataSetChanged();
						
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
	 * Tracks whether mgv_show was last shown by an rl_demand click. Starting at false means the
	 * first click shows the grid.
	 */
	boolean visibility_Flag = false;
	private String orderBudget;

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		// Any state other than GONE, including INVISIBLE, switches rl_all_show to GONE. GONE
		// switches it to VISIBLE.
		case R.id.rbt_photo:
			if (rl_all_show.getVisibility() == View.VISIBLE) {

			}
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

		// Forwards the categories and order number to the editor and finishes this screen, so
		// backing out of the editor does not return here.
		case R.id.iv_edit_demind:

			intent = new Intent(OrderDetailPayAcitivity.this,
					EditOrderActivity.class);
			intent.putExtra("category1", category1);
			intent.putExtra("category2", category2);
			intent.putExtra("category3", category3);
			intent.putExtra("stringExtra", ordersNum);
			startActivity(intent);
			finish();
			break;

		// Picks the order number with the same precedence as the request threads. This screen
		// stays open; onResume finishes it later if the areClose flag is set.
		case R.id.iv_bottom_close:

			Intent intent1 = new Intent(OrderDetailPayAcitivity.this,
					CloseDemandAcitivity.class);
			if(stringExtra != null){
				ordersNum = stringExtra;
			}
			
			if(ordersNumManage != null){
				ordersNum = ordersNumManage ;
			}
			intent1.putExtra("to_close", ordersNum);
			startActivity(intent1);
			break;

		// No break follows, so execution continues into default, which only breaks.
		case R.id.iv_tuoguan:

			goPayReward();

		default:
			break;
		}

	}

	/**
	 * Shows a loading dialog, then builds a body on a worker thread where the order number sits in
	 * a JSON string inside "obj". For example, "A1" gives {"obj":"{\"ordersNum\": \"A1\"}"}.
	 */
	private void initOrderDetailData() {
		LoadingDialogUtil.show(this, R.string.bg_loding);
		new Thread(new Runnable() {

			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					String orderSuccess = "{\"ordersNum\": \"%s\"}";
				
					if (stringExtra != null) {
						ordersNum = stringExtra;
					}
					if(ordersNumManage != null){
						ordersNum = ordersNumManage ;
					}
					String format = String.format(orderSuccess,
							ordersNum);
					jsonobject.put("obj", format);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A new client is created for each request; nothing is kept between calls.
				final HttpClient httpClient = new DefaultHttpClient();
				final HttpPost post = new HttpPost(
						NetConstant.GetOrderDetail_URL);
				post.addHeader("Content-Type",
						"application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(
							jsonobject.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse execute = httpClient.execute(post);
					// Only status 200 counts. Any other status, or an exception, falls through to
					// the failure toast below. The return skips that toast on success.
					if (execute.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(execute
								.getEntity());
						handler.obtainMessage(-1, strResult).sendToTarget();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();

				}
				// Posted to the main-thread handler because the dialog and toast must not be
				// touched from this worker thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						LoadingDialogUtil.dismiss();
						Utils.showNiceToast(OrderDetailPayAcitivity.this, "加载订单详情失败，请稍后重试");
					}
				});
			}
		}).start();

	}

	/**
	 * Same request pattern as initOrderDetailData but against the payment URL. If both
	 * order-number extras are null, "obj" is never put and the body is {}.
	 */
	private void goPayReward() {
		LoadingDialogUtil.show(this, R.string.waitting);

		new Thread(new Runnable() {

			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					String string = "{\"ordersNum\":\"%s\"}";
			      // Also sets ordersNum so the success branch can forward it to PayRatioActivity.
			      if(stringExtra != null){
			    	  ordersNum = stringExtra;
			    	  String format = String.format(string, stringExtra);
			    	  jsonobject.put("obj", format);
			      }
					
			      if(ordersNumManage != null){
			    	  ordersNum = ordersNumManage ;
			    	  String format = String.format(string, ordersNumManage);
			    	  jsonobject.put("obj", format);
			      }
				} catch (JSONException e) {
					e.printStackTrace();
				}
				final HttpClient httpClient = new DefaultHttpClient();
				final HttpPost post = new HttpPost(
						NetConstant.BountyPayment_URL);
				post.addHeader("Content-Type",
						"application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(
							jsonobject.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse execute = httpClient.execute(post);
					if (execute.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(execute
								.getEntity());
						handler.obtainMessage(RESULT_OTHER, strResult)
								.sendToTarget();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						LoadingDialogUtil.dismiss();
						Utils.showNiceToast(OrderDetailPayAcitivity.this, "支付赏金失败，请稍后重试");
					}
				});
			}
		}).start();

	}

	@Override
	protected void onResume() {
         sp = SpUtil.getSharedPreferences(this);
		// A value of 444 under areClose finishes this screen on return. The flag is reset to 0
		// with a synchronous commit so the next screen that checks it is not closed as well.
		if (sp.getInt("areClose", 0) == 444) {
			 finish();
			sp.edit().putInt("areClose", 0).commit();
		}
		super.onResume();
	}
	@OnClick(R.id.iv_back)
	public void goCity(View v){
		listInfos.clear();
		finish();
	}
	
	@Override
	protected void onDestroy() {
		listInfos.clear();
		finish();
		super.onDestroy();
	}
	/**
	 * Back-key presses finish the screen and return true, consuming the event. All other keys get
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean onKeyDown = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			          finish();
		} else {
			onKeyDown = super.onKeyDown(keyCode, event);
		}
		return onKeyDown;
	}

	/**
	 * Passes the tapped position and the current image list, converted by Utils.setImage, to the
	 * full-size viewer.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent checkPhotoIntent = new Intent(this, CheckBigPhotoActivity.class);
		checkPhotoIntent.putExtra("pos", position);
		checkPhotoIntent.putExtra("ID", Utils.setImage(imageListInfos));
		startActivity(checkPhotoIntent);
	}
}
