/*
 * Loads an existing order from the server into the order form, lets the user change it, and posts
 * the whole order back. Network calls run on a background thread through post and return to
 * handler keyed by GET_DETAIL, EDIT_ORDER or NET_ERROR; showDetail fills the form and commit
 * builds the JSON body. Choosing a location stores the unit text in preferences and finishes this
 * screen. When the screen is opened again with "int" = 1, it reloads the order and then puts the
 * returned address in place of the position. A successful save opens OrderDetailPayAcitivity with
 * the order number and closes this screen.
 */
package cn.norvavex.biandanbang_company.ui;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.positiontestforbaidu.ChoiceLocationActivity;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;
import cn.norvavex.biandanbang_company.widget.PickDialog;
import cn.norvavex.biandanbang_company.widget.PickDialogListener;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改订单：发布订单的表单，用 GetOrderDetail 预填，经 EditOrder 保存后回到订单详情。
 * Opened from OrderDetailPayAcitivity (extra "stringExtra" = the order number) and again from
 * ChoiceLocationActivity (extra "int" = 1 with "address", "is_longitude", "is_latitude"); the order
 * number waits in pref "editOrdersNum" meanwhile.
 */
public class EditOrderActivity extends Activity {
	/**
	 * Message codes for handler: GET_DETAIL and EDIT_ORDER carry the response body as obj, while
	 * NET_ERROR carries nothing.
	 */
	private static final int GET_DETAIL = 1;
	private static final int EDIT_ORDER = 2;
	private static final int NET_ERROR = 3;

	@ViewInject(R.id.tv_title)
	TextView title;
	@ViewInject(R.id.tv_name_show)
	TextView uesrname;
	@ViewInject(R.id.tv_order_phone)
	TextView tv_phone_show01;
	@ViewInject(R.id.et_danwei)
	EditText et_danwei;
	@ViewInject(R.id.tv_baidu_position)
	TextView tv_position;
	@ViewInject(R.id.et_detail_address)
	EditText et_dizhi;
	@ViewInject(R.id.et_name)
	EditText et_name;
	@ViewInject(R.id.et_order_phone)
	EditText tv_phone_show;
	@ViewInject(R.id.tv_order_content01)
	TextView category01;
	@ViewInject(R.id.tv_order_content02)
	TextView category02;
	@ViewInject(R.id.tv_order_content03)
	TextView category03;
	@ViewInject(R.id.tv_work_position)
	TextView tv_work_position;
	@ViewInject(R.id.et_height)
	EditText et_height;
	@ViewInject(R.id.et_demind_title)
	EditText demind_title;
	@ViewInject(R.id.et_describe)
	EditText et_describe;
	@ViewInject(R.id.et_yusuan)
	EditText et_yusuan;
	@ViewInject(R.id.tv_time_choice)
	TextView tv_time_choice;
	@ViewInject(R.id.tv_start_time_choice)
	TextView tv_start_time_choice;

	private SharedPreferences sp;
	/**
	 * The order number that every request is built around; it is restored from pref
	 * "editOrdersNum" on the return from the location screen.
	 */
	private String ordersNum;
	// 从地址选择界面返回时的地址与坐标
	private String address;
	/**
	 * Sent as Ordercoordinates: "(longitude,latitude)" from the location screen, otherwise the
	 * order's stored value.
	 */
	private String locationResult = "";
	// 订单中表单不显示、保存时原样带回的字段
	private String orderWorkTime = "";
	private String orderbondratio = "";
	private int orderchange;
	private int orderStatus;
	private PickDialog pickDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		ViewUtils.inject(this);
		title.setText("修改订单");
		// 修改订单不处理图片
		findViewById(R.id.rg_percent).setVisibility(View.GONE);
		sp = SpUtil.getSharedPreferences(this);
		tv_phone_show01.setText(sp.getString("phone_numberResult", ""));
		uesrname.setText(sp.getString("username", ""));

		Intent intent = getIntent();
		// On the return from the location screen the order number is read back from the
		// preference, since that intent carries only the address and coordinates.
		if (intent.getIntExtra("int", 0) == 1) {
			ordersNum = sp.getString("editOrdersNum", "");
			address = intent.getStringExtra("address");
			// Example: longitude "1.5" and latitude "2.5" give "(1.5,2.5)".
			locationResult = "(" + intent.getStringExtra("is_longitude") + ","
					+ intent.getStringExtra("is_latitude") + ")";
		} else {
			ordersNum = intent.getStringExtra("stringExtra");
			// Stored so the order number survives the round trip through the location screen,
			// which finishes this activity.
			sp.edit().putString("editOrdersNum", ordersNum).commit();
		}
		// The order is reloaded on both paths, so fields typed before choosing a location are
		// replaced by the server's values; only the unit is restored in showDetail.
		getOrderDetail();
	}

	private void getOrderDetail() {
		LoadingDialogUtil.show(this, R.string.bg_loding);
		// For order "A1" the inner body is {"ordersNum":"A1"}.
		post(NetConstant.GetOrderDetail_URL, String.format("{\"ordersNum\":\"%s\"}", ordersNum), GET_DETAIL);
	}

	/**
	 * 在子线程中以 {"obj": inner} 提交，结果交给 handler
	 */
	private void post(final String url, final String inner, final int what) {
		// The request runs off the main thread, and its results reach the UI only through handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonobject = new JSONObject();
					// The inner JSON is stored as a string value, so the wire body is
					// {"obj":"{\"ordersNum\":\"A1\"}"} with its quotes escaped.
					jsonobject.put("obj", inner);
					HttpClient httpClient = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost(url);
					httpPost.addHeader("Content-Type", "application/json;charset=UTF-8");
					httpPost.setEntity(new StringEntity(jsonobject.toString(), "UTF-8"));
					HttpResponse response = httpClient.execute(httpPost);
					// Any status other than 200, and any exception, become NET_ERROR.
					if (response.getStatusLine().getStatusCode() == 200) {
						handler.obtainMessage(what, EntityUtils.toString(response.getEntity())).sendToTarget();
					} else {
						handler.sendEmptyMessage(NET_ERROR);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(NET_ERROR);
				}
				// Reached after both the success and the error branch, so the loading dialog is
				// closed after every request.
				LoadingDialogUtil.dismiss();
			}
		}).start();
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may update
	 * views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == NET_ERROR) {
				Utils.showNiceToast(EditOrderActivity.this, "网络连接失败，请重试");
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject((String) msg.obj);
				if (msg.what == GET_DETAIL) {
					// Only the first record is used; an empty RecordDetail throws JSONException
					// and leaves the form unfilled.
					JSONObject detail = jsonObject.getJSONObject("GetOrderDetailResult")
							.getJSONArray("RecordDetail").getJSONObject(0);
					showDetail(detail);
				} else if (msg.what == EDIT_ORDER) {
					JSONObject result = jsonObject.getJSONObject("EditOrderResult");
					// Status "1" means saved; any other status shows the server's RecordRemark.
					if (result.getString("RecordStatus").equals("1")) {
						Utils.showNiceToast(EditOrderActivity.this, "订单修改成功");
						// 回到订单详情
						Intent intent = new Intent(EditOrderActivity.this, OrderDetailPayAcitivity.class);
						intent.putExtra("to_DetailPay", ordersNum);
						startActivity(intent);
						finish();
					} else {
						Utils.showNiceToast(EditOrderActivity.this, result.optString("RecordRemark"));
					}
				}
			} catch (JSONException e) {
				// A malformed body is only logged, and no message is shown.
				e.printStackTrace();
			}
		}
	};

	/**
	 * Each getString throws if its key is missing, which stops filling at that field and lands in
	 * the handler's catch; the optString and optInt values default to empty and 0.
	 */
	private void showDetail(JSONObject detail) throws JSONException {
		et_danwei.setText(detail.getString("unitName"));
		tv_position.setText(detail.getString("position"));
		et_dizhi.setText(detail.getString("orderAddress"));
		et_name.setText(detail.getString("orderLocal"));
		tv_phone_show.setText(detail.getString("orderLocalphone"));
		category01.setText(detail.getString("ServiceType"));
		category02.setText(detail.getString("Profession"));
		category03.setText(detail.getString("Profession2"));
		tv_work_position.setText(detail.getString("orderConstructionPosition"));
		et_height.setText(detail.getString("ConstructionHeight"));
		et_describe.setText(detail.getString("orderDescription"));
		demind_title.setText(detail.getString("orderTitle"));
		et_yusuan.setText(detail.getString("orderBudget"));
		tv_time_choice.setText(detail.getString("orderTime"));
		tv_start_time_choice.setText(detail.getString("orderTimeDeline"));
		orderWorkTime = detail.optString("orderWorkTime");
		orderbondratio = detail.optString("orderbondratio");
		orderchange = detail.optInt("orderchange");
		orderStatus = detail.optInt("orderStatus");
		// 从地址选择界面返回：用新地址和之前填写的报装单位
		if (address != null) {
			// Reached only on the return from the location screen: the chosen address replaces the
			// stored position, the unit saved before leaving is restored, and locationResult keeps
			// the coordinates from the intent.
			tv_position.setText(address);
			et_danwei.setText(sp.getString("unit", ""));
		} else {
			locationResult = detail.optString("Ordercoordinates");
		}
	}

	// 转义字符串中的JSON特殊字符
	private String escapeJson(TextView view) {
		// JSONObject.quote escapes the trimmed text and wraps it in quotes, which substring
		// strips, so the result can sit inside a quoted field. Example: a"b becomes a\"b.
		String quoted = JSONObject.quote(view.getText().toString().trim());
		return quoted.substring(1, quoted.length() - 1);
	}

	/**
	 * 保存修改：ReleaseOrder 的字段加上 ordersNum
	 */
	@OnClick(R.id.iv_commit)
	public void commit(View v) {
		// post's worker thread closes this dialog once the request ends.
		LoadingDialogUtil.show(this, R.string.waitting);
		int merchantID = sp.getInt("MerchantID", 0);
		StringBuilder sbOrder = new StringBuilder();
		// Form fields go through escapeJson, while ordersNum, locationResult, the numeric ids and
		// the values kept from the loaded order are written as they are.
		sbOrder.append(String.format("{\"ordersNum\":\"%s\",\"Ordercoordinates\":\"%s\",\"unitName\":\"%s\",\"position\":\"%s\",\"orderAddress\":\"%s\",\"orderUserID\":%d,", ordersNum, locationResult, escapeJson(et_danwei), escapeJson(tv_position), escapeJson(et_dizhi), merchantID));
		sbOrder.append(String.format("\"orderPhone\":\"%s\",\"orderStoreName\":\"%s\",\"orderLocal\":\"%s\",\"orderLocalphone\":\"%s\",", escapeJson(tv_phone_show01), escapeJson(uesrname), escapeJson(et_name), escapeJson(tv_phone_show)));
		sbOrder.append(String.format("\"orderConstructionPosition\":\"%s\",\"ConstructionHeight\":\"%s\",\"orderDescription\":\"%s\",", escapeJson(tv_work_position), escapeJson(et_height), escapeJson(et_describe)));
		sbOrder.append(String.format("\"ServiceType\":\"%s\",\"Profession\":\"%s\",\"Profession2\":\"%s\",\"orderBudget\":\"%s\",", escapeJson(category01), escapeJson(category02), escapeJson(category03), escapeJson(et_yusuan)));
		sbOrder.append(String.format("\"orderTime\":\"%s\",\"orderTimeDeline\":\"%s\",\"orderbondratio\":\"%s\",\"orderchange\":%d,", escapeJson(tv_time_choice), escapeJson(tv_start_time_choice), orderbondratio, orderchange));
		// These publish settings are sent as fixed values, not taken from the loaded order.
		sbOrder.append(String.format("\"orderbounty\":1,\"orderpublishtype\":\"%s\",\"orderbuuntyratio\":\"%s\",\"orderbidquota\": \"%s\",", "招标", "15%", "10个"));
		sbOrder.append(String.format("\"orderWorkTime\":\"%s\",\"orderStatus\":%d,\"OrderTitle\":\"%s\",", orderWorkTime, orderStatus, escapeJson(demind_title)));
		// The media and qualification lists are sent empty.
		sbOrder.append("\"OrderImageList\":[],\"OrderVoiceList\":[],\"OrderVideoList\":[],\"OrderQualicationList\":[]}");
		post(NetConstant.EditOrder_URL, sbOrder.toString(), EDIT_ORDER);
	}

	/**
	 * 选择报装位置：记下报装单位，地址选择界面会重新打开本界面
	 */
	@OnClick(R.id.rl_position)
	public void choiceLocation(View v) {
		// The unit is kept in preferences because this activity finishes and, when reopened,
		// reloads the order; showDetail then restores this text.
		sp.edit().putString("unit", et_danwei.getText().toString().trim()).commit();
		Intent intent = new Intent(this, ChoiceLocationActivity.class);
		intent.putExtra("from_Edit", 1);
		startActivity(intent);
		// Finished, so a later return starts a new instance that rebuilds its state from the
		// intent and preferences.
		finish();
	}

	@OnClick(R.id.rl_time_choice)
	public void choiceStartTime(View v) {
		Calendar c = Calendar.getInstance();
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// monthOfYear is zero-based, hence the +1; month and day are zero-padded, so month
				// index 2 and day 5 end in "-03-05".
				tv_time_choice.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	@OnClick(R.id.rl_work_position)
	public void choiceWorkPosition(View v) {
		// The chosen entry is written into tv_work_position.
		showPick(getString(R.string.title01), new String[] { "门窗", "楼顶", "幕墙", "墙体", "高架", "其他" }, tv_work_position);
	}

	@OnClick(R.id.rl_end_time_choice)
	public void choiceTimeLimit(View v) {
		showPick(getString(R.string.title), new String[] { "1天", "2天", "3天", "5天", "7天", "15天", "30天" }, tv_start_time_choice);
	}

	/**
	 * Serves both pick lists: the tapped index selects from the same items array that fills the
	 * dialog, so the text written matches the entry shown.
	 */
	private void showPick(String pickTitle, final String[] items, final TextView target) {
		pickDialog = new PickDialog(this, pickTitle, new PickDialogListener() {

			@Override
			public void onRightBtnClick() {
			}

			@Override
			public void onListItemLongClick(int index, String str) {
			}

			@Override
			public void onListItemClick(int index, String str) {
				target.setText(items[index]);
			}

			@Override
			public void onLeftBtnClick() {
			}

			@Override
			public void onCancel() {
			}
		});
		pickDialog.show();
		// The items are copied into a new ArrayList for the dialog.
		pickDialog.initListViewData(new ArrayList<String>(Arrays.asList(items)));
	}

	@OnClick(R.id.rl_goback_oval)
	public void goBack(View v) {
		finish();
	}
}
