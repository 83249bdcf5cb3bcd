/*
 * Shows one order's details and lets the user move it into acceptance. onCreate reads the order
 * number from the launching Intent and the user's name and phone from stored preferences. A worker
 * thread then posts the number to the order-detail service, and the JSON reply goes back to the
 * main-thread handler, which fills the text views and the image and qualification grids. Tapping
 * the check icon starts a second chain: a state query, then, if the state allows, a state-edit
 * request, and on success the acceptance screen opens and this one finishes. Each request runs on
 * a new thread and reaches the views only through the handler.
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
 * 订单详情 （可以查看验收）
 *         数据交互
 *
 */
public class OrderDetailCheckAcitivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Message codes for the handler; the detail reply uses -1, so the three replies never share a
	 * what value.
	 */
	protected static final int RESULT_STATE = 0;
	protected static final int RESULT_CHECK = 1;

	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.iv_check)
	ImageView check;// 查看验收
	@ViewInject(R.id.iv_check_call)
	ImageView check_call;// 拨打电话

	@ViewInject(R.id.rl_demand)
	RelativeLayout rl_demand;
	@ViewInject(R.id.rl_demand_show)
	LinearLayout rl_demand_show;
	@ViewInject(R.id.rl_all_show)
	RelativeLayout rl_all_show;

	@ViewInject(R.id.mgv_show)
	GridViewForScrollView mgv_show;

	@ViewInject(R.id.rl_voice_show)
	RelativeLayout rl_voice_show;// 语音

	@ViewInject(R.id.tv_name_show)
	TextView uesrname;// 用户姓名
	@ViewInject(R.id.tv_bianhao_show)
	TextView bianhao;// 订单

	@ViewInject(R.id.tv_order_phone)
	TextView tv_phone_show01;// 订单详情用户号码

	@ViewInject(R.id.et_dizhi)
	TextView address;// 地址
	@ViewInject(R.id.et_end_time)
	TextView end_time;// 结束时间
	@ViewInject(R.id.et_start_time)
	TextView start_time;// 开始时间
	@ViewInject(R.id.et_describe)
	TextView tv_describe;// 描述显示
	@ViewInject(R.id.et_weizhi)
	TextView position;// 位置
	@ViewInject(R.id.et_yusuan)
	TextView budget;// 预算
	@ViewInject(R.id.et_name)
	TextView contacts;// 联系人
	@ViewInject(R.id.et_order_phone)
	TextView contacts_phone;
	@ViewInject(R.id.er_gaodu)
	TextView work_height;// 作业高度
	@ViewInject(R.id.tv_order_content01)
	TextView order_content01;
	@ViewInject(R.id.et_danwei)
	TextView employer;
	/**
	 * Set in onCreate before initData runs, because initData reads masterPhone from it.
	 */
	private SharedPreferences sp;
	private String phone;

	@ViewInject(R.id.rbt_photo)
	RadioButton rbt_photo;// 查看照片

	@ViewInject(R.id.tv_order_content02)
	TextView order_content02;
	@ViewInject(R.id.tv_order_content03)
	TextView order_content03;
	@ViewInject(R.id.tv_demind_title)
	TextView tv_demind_title;
	@ViewInject(R.id.tv_demind_tips)
	TextView tv_demind_tips;// 暂无图片
	@ViewInject(R.id.picture_gridview)
	GridViewForScrollView picture_gridview;
	private RightShowPictureAdapter adapter;
	// 存放图片的详细数据源
	private ArrayList<OrderImageListInfo> imageListInfos;
	/**
	 * Static, so one list is shared by every instance of this screen; it is cleared before each
	 * parse, in onDestroy and on the back button.
	 */
	private static List<OrderDetailInfo> listInfos = new ArrayList<OrderDetailInfo>();

	@ViewInject(R.id.tv_work_position)
	TextView work_position;// 作业位置

	/**
	 * Shown in the call dialog and used to build the tel: URI.
	 */
	private String masterPhone;
	private String ordersNumManage;
	/**
	 * Resolved on each worker thread from the two Intent extras before a request is built; the
	 * acceptance screen also receives it.
	 */
	String orderNum;
	private String stringExtra;

	/**
	 * Created with no Looper argument while the Activity is built, so it is bound to the main
	 * thread and handleMessage may update views directly.
	 */
	private Handler handler = new Handler() {
		// Replaced for every RecordDetail entry, so after parsing it holds only the last entry's
		// qualifications, which feed the grid adapter.
		private ArrayList<OrderQualicationListInfo> qualicationListInfos;

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:

				// The raw response body of the detail request, sent from initOrderDetailData.
				String result = (String) msg.obj;

				// Cleared first so a repeated reply does not stack entries from an earlier parse
				// onto the shared static list.
				listInfos.clear();
				try {

					JSONObject job1 = new JSONObject(result)
							.optJSONObject("GetOrderDetailResult");
					// Both values are discarded, but getString throws if either key is absent,
					// which aborts the parse into the error toast.
					job1.getString("RecordRemark");
					job1.getString("RecordStatus");
					JSONArray jsonArray = job1.optJSONArray("RecordDetail");
					// Each entry overwrites the same text views, so with several entries the
					// screen shows the last one.
					for (int i = 0; i < jsonArray.length(); i++) {// RecordDetail
						OrderDetailInfo detailInfo = new OrderDetailInfo();
						JSONObject job2 = (JSONObject) jsonArray.opt(i);
						detailInfo.setUnitName(job2.getString("unitName"));// 雇主
						detailInfo.setPosition(job2.getString("unitName"));// 位置
						detailInfo.setOrderAddress(job2
								.getString("orderAddress"));// 订单地址
						detailInfo.setOrderLocal(job2.getString("orderLocal"));// 当地联系人
						detailInfo.setOrderLocalphone(job2
								.getString("orderLocalphone"));// 当地联系人电话
						detailInfo.setServiceType(job2.getString("ServiceType"));// 服务类型
						detailInfo.setProfession(job2.getString("Profession"));// 专业类型
						detailInfo.setProfession2(job2.getString("Profession2"));// 专业类型--补充
						detailInfo
								.setOrderConstructionPosition(job2
										.getString("orderConstructionPosition"));// 作业位置
						detailInfo.setConstructionHeight(job2
								.getString("ConstructionHeight"));// 作业高度
						detailInfo.setOrderDescription(job2
								.getString("orderDescription"));// 订单描述
						detailInfo.setOrderBudget(job2.getString("orderBudget"));// 预算
						detailInfo.setOrderTime(job2.getString("orderTime"));// 订单开始时间
						detailInfo.setOrderWorkTime(job2
								.getString("orderWorkTime"));// 订单结束时间

						// From here the views are filled straight from the JSON; any missing key
						// throws JSONException, skips the rest and shows the server-error toast.
						employer.setText(job2.getString("unitName"));
						position.setText(job2.getString("position"));
						address.setText(job2.getString("orderAddress"));
						contacts.setText(job2.getString("orderLocal"));
						contacts_phone.setText(job2.getString("orderLocalphone"));
						order_content01.setText(job2.getString("ServiceType"));
						order_content02.setText(job2.getString("Profession"));
						order_content03.setText(job2.getString("Profession2"));
						work_position
								.setText(job2.getString("orderConstructionPosition"));
						work_height
								.setText(job2.getString("ConstructionHeight"));
						tv_describe.setText(job2.getString("orderDescription"));
						tv_demind_title.setText(job2.getString("orderTitle"));
						budget.setText(job2.getString("orderBudget"));
						start_time.setText(job2.getString("orderTime"));
						end_time.setText(job2.getString("orderWorkTime"));

						JSONArray jsonArray2 = job2
								.optJSONArray("OrderImageList");// 订单图片
						// A fresh list per entry; after the loop the picture adapter and
						// onItemClick both use the last entry's list.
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
							detailInfo
									.setOrderImageListInfos(imageListInfos);
							imageListInfos.add(orderImageListInfo);
							listInfos.add(detailInfo);
						}
						// With an empty OrderImageList the grid gets an empty adapter and this tip
						// text explains why.
						if (imageListInfos.size() == 0) {
							tv_demind_tips.setText("您没有上传照片");
						}
						LoadingDialogUtil.dismiss();

						JSONArray jsonArray3 = job2
								.optJSONArray("OrderQualicationList");// 资质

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
					// Adapters are built after the loop, so they see only the image and
					// qualification lists of the final RecordDetail entry.
					adapter = new RightShowPictureAdapter(
							getApplicationContext(), imageListInfos);
					picture_gridview.setAdapter(adapter);
					RightShowZizhiAdapter adapter01 = new RightShowZizhiAdapter(
							getApplicationContext(), qualicationListInfos);
					mgv_show.setAdapter(adapter01);
					adapter.notifyDataSetChanged();
					adapter01.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					Utils.showNiceToast(OrderDetailCheckAcitivity.this,
							"服务器内部错误");
				} finally {
					// Runs on success and on JSON failure, so the loading dialog is dismissed
					// either way.
					LoadingDialogUtil.dismiss();
				}
				break;
			case RESULT_STATE:
				// Reply to initState's state query.
				String stateEResult = (String) msg.obj;
				try {
					JSONObject job1 = new JSONObject(stateEResult)
							.optJSONObject("GetOrderStateResult");
					String recordRemark = job1.getString("RecordRemark");
					// Only these two RecordRemark values start the state-edit request; any other
					// value just asks the user to wait.
					if ("22".equals(recordRemark) || "23".equals(recordRemark)) {
						goCheck();

					} else {
						Utils.showNiceToast(OrderDetailCheckAcitivity.this,
								"请等待师傅提交验收");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case RESULT_CHECK:
				// Reply to goCheck's edit request; only RecordStatus "1" counts as success.
				String checkResult = (String) msg.obj;
				try {
					JSONObject job1 = new JSONObject(checkResult)
							.optJSONObject("EditOrderStateResult");
					String RecordStatus = job1.getString("RecordStatus");
					if (RecordStatus.equals("1")) {
						Intent intent = new Intent(
								OrderDetailCheckAcitivity.this,
								CheckAcitivity.class);
						// The acceptance screen receives the same order number used in the
						// requests; this screen finishes so back navigation skips it.
						intent.putExtra("to_check", orderNum);

						startActivity(intent);
						finish();

					} else {
						Utils.showNiceToast(OrderDetailCheckAcitivity.this,
								"服务器内部错误");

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

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail_check);
		// Must run right after setContentView, since every @ViewInject field and the @OnClick back
		// handler are wired here.
		ViewUtils.inject(this);// xUtils注入框架

		sp = SpUtil.getSharedPreferences(this);
		String phone_numberResult = sp.getString("phone_numberResult",
				"");// 手机号码显示
		tv_phone_show01.setText(phone_numberResult);
		String username = sp.getString("username", "");
		uesrname.setText(username);

		tv_title.setText("订单详情");

		// initData must come before initOrderDetailData, because the request thread reads the
		// extras that initData stores.
		initData();
		initClick();
		initOrderDetailData();
	}

	private void initData() {
		masterPhone = sp.getString("masterPhone", "");
		Intent intent = getIntent();
		stringExtra = intent.getStringExtra("to_detailCheck");
		ordersNumManage = intent.getStringExtra("ordersNumManage");
		// When both extras are present, ordersNumManage is applied last and wins.
		if (stringExtra != null) {
			bianhao.setText(stringExtra);
		}
		if (ordersNumManage != null) {
			bianhao.setText(ordersNumManage);
		}

	}

	private void initClick() {

		// The back icon is not registered here; xUtils binds it to goCity through @OnClick.
		check.setOnClickListener(this);
		check_call.setOnClickListener(this);
		rbt_photo.setOnClickListener(this);
		rl_demand.setOnClickListener(this);
		picture_gridview.setOnItemClickListener(this);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rbt_photo:// 查看图片
			// This check has an empty body and changes nothing; the toggle below does the work.
			if (rl_all_show.getVisibility() == View.VISIBLE) {
			}

			// A GONE panel becomes VISIBLE, while VISIBLE or INVISIBLE becomes GONE.
			if (View.GONE == rl_all_show.getVisibility()) {
				rl_all_show.setVisibility(View.VISIBLE);
			} else {
				rl_all_show.setVisibility(View.GONE);
			}

			break;
		case R.id.iv_check:// 订单验收

			// Starts the chain initState, then RESULT_STATE, then possibly goCheck, then
			// RESULT_CHECK.
			initState();

			break;
		case R.id.rl_demand:// 详情显示 01
			rl_demand.setFocusableInTouchMode(true);
			// visibility_Flag starts false, so the first tap shows the qualification grid and the
			// second hides it; each branch breaks on its own.
			if (visibility_Flag) {
				mgv_show.setVisibility(View.GONE);
				visibility_Flag = false;
				break;
			} else {
				mgv_show.setVisibility(View.VISIBLE);
				visibility_Flag = true;
				break;
			}

		case R.id.iv_check_call:
			// The dialog only shows the number; dialing happens when its confirm listener fires.
			BackDialog dialog = new BackDialog(this);
			dialog.show();
			dialog.setTitle(getString(R.string.tip));
			dialog.setMessage("师傅号码:" + masterPhone);
			dialog.setOnClickListeners(new BackDialog.OnClickListener() {

				public void onClick(View v) {
					Intent intentNumber01 = new Intent();
					// ACTION_CALL dials at once instead of opening the dialer, so the app needs
					// the CALL_PHONE permission.
					intentNumber01.setAction(Intent.ACTION_CALL);
					intentNumber01.setData(Uri.parse("tel:" + masterPhone));
					startActivity(intentNumber01);
					overridePendingTransition(R.anim.fragment_pop_enter,
							R.anim.fragment_pop_exit);
				}
			});
			break;

		default:
			break;
		}
	}

	private void initState() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();// JSON数据格式
				try {
					// Same precedence as initData: ordersNumManage overrides stringExtra. If
					// neither is set and orderNum is still null, String.valueOf sends the text
					// "null".
					if (stringExtra != null) {
						orderNum = stringExtra;
					}
					if (ordersNumManage != null) {
						orderNum = ordersNumManage;
					}
					JSONObject params = new JSONObject();
					// The params object is turned into a string and nested under "obj", so the
					// body for order A1 reads {"obj":"{\"ordersNum\":\"A1\"}"}.
					params.put("ordersNum", String.valueOf(orderNum));
					String value = params.toString();

					jsonobject.put("obj", value);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 使用HttpPost对象设置发送的目的路径
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						NetConstant.GetOrderState_URL);
				// 设置请求和传送json数据的格式
				httppost.addHeader("Content-Type",
						"application/json;charset=UTF-8");
				StringEntity entity;
				try {
					// 设置请求和接收json数据的格式
					entity = new StringEntity(jsonobject.toString(), "UTF-8");
					httppost.setEntity(entity);
					HttpResponse response = httpClient.execute(httppost);
					// Only HTTP 200 reaches the handler; any other status or exception shows the
					// network-error toast instead.
					if (response.getStatusLine().getStatusCode() == 200) {
						// httpClient获取数据
						String strResult = EntityUtils.toString(response
								.getEntity());
						handler.obtainMessage(RESULT_STATE, strResult)
								.sendToTarget();
					} else {
						showRequestError();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					showRequestError();
				} finally {
					// Runs after both success and failure, releasing the client's connections for
					// this one-off request.
					httpClient.getConnectionManager().shutdown();
				}
			}
		}).start();

	}

	/**
	 * 
	 * 请求订单详情
	 * */
	private void initOrderDetailData() {
		// Called once from onCreate; its reply arrives as message -1.
		new Thread(new Runnable() {

			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();// JSON数据格式
				try {
					// 订单详情
					if (stringExtra != null) {
						orderNum = stringExtra;
					}
					if (ordersNumManage != null) {
						orderNum = ordersNumManage;
					}
					JSONObject params = new JSONObject();
					params.put("ordersNum", String.valueOf(orderNum));
					String value = params.toString();

					jsonobject.put("obj", value);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 使用HttpPost对象设置发送的目的路径
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						NetConstant.GetOrderDetail_URL);
				// 设置请求和传送json数据的格式
				httppost.addHeader("Content-Type",
						"application/json;charset=UTF-8");
				StringEntity entity;
				try {
					// 设置请求和接收json数据的格式
					entity = new StringEntity(jsonobject.toString(), "UTF-8");
					httppost.setEntity(entity);
					HttpResponse response = httpClient.execute(httppost);
					if (response.getStatusLine().getStatusCode() == 200) {
						// httpClient获取数据
						String strResult = EntityUtils.toString(response
								.getEntity());
						// Uses what -1, which the handler parses as order details.
						handler.obtainMessage(-1, strResult).sendToTarget();
					} else {
						showRequestError();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					showRequestError();
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}).start();

	}

	private void goCheck() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();// JSON数据格式
				try {
					if (stringExtra != null) {
						orderNum = stringExtra;
					}
					if (ordersNumManage != null) {
						orderNum = ordersNumManage;
					}
					// The status value the edit request asks the server to set for this order.
					String orderStatus = "24";
					JSONObject params = new JSONObject();
					params.put("ordersNum", String.valueOf(orderNum));
					params.put("orderStatus", orderStatus);
					String value = params.toString();

					jsonobject.put("obj", value);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 使用HttpPost对象设置发送的目的路径
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						NetConstant.EditOrderState_URL);

				// 设置请求和传送json数据的格式
				httppost.addHeader("Content-Type",
						"application/json;charset=UTF-8");
				StringEntity entity;
				try {
					// 设置请求和接收json数据的格式
					entity = new StringEntity(jsonobject.toString(), "UTF-8");
					httppost.setEntity(entity);
					HttpResponse response = httpClient.execute(httppost);
					// Non-200 replies and exceptions are only logged here; no toast or message
					// reaches the user.
					if (response.getStatusLine().getStatusCode() == 200) {
						// httpClient获取数据
						String strResult = EntityUtils.toString(response
								.getEntity());
						handler.obtainMessage(RESULT_CHECK, strResult)
								.sendToTarget();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}).start();

	}

	private void showRequestError() {
		// Called from worker threads, so the toast is posted to the main-thread handler rather
		// than shown directly.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Utils.showNiceToast(OrderDetailCheckAcitivity.this, "网络请求失败");
			}
		});
	}

	/**
	 * 显示照片
	 * */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 启动图片显示界面
		Intent intent = new Intent(this, CheckBigPhotoActivity.class);
		// The tapped grid position goes with the image data so the large-photo screen can open at
		// that picture.
		intent.putExtra("pos", position);
		// Built from the last parsed image list, the same list that backs the picture grid.
		intent.putExtra("ID", Utils.setImage(imageListInfos));
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Clears the shared static list when this instance is destroyed.
		listInfos.clear();
		super.onDestroy();
	}

	/**
	 * Tracks whether mgv_show is shown, since onClick reads this flag instead of the view's
	 * visibility.
	 */
	boolean visibility_Flag = false;

	@OnClick(R.id.iv_back)
	public void goCity(View v) {
		// Clears the shared list before finishing, as onDestroy also does.
		listInfos.clear();
		finish();

	}
}
