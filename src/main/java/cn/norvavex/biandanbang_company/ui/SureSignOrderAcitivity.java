/*
 * Shows one order's confirmation details and lets the merchant sign it. On create, the activity
 * reads the order number from the launching Intent and the merchant ID from preferences, then
 * fetches the details on a background thread. The main-thread Handler fills the screen and the
 * extra-cost list from that response. Tapping the sign image checks that both radio groups have a
 * choice and posts the sign request. A success reply opens the working-reminder screen and closes
 * this one.
 */
package cn.norvavex.biandanbang_company.ui;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.ConfirmOrederInfo;
import cn.norvavex.biandanbang_company.bean.ExtraCostImageInfo;
import cn.norvavex.biandanbang_company.bean.ListExtraCostInfo;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;
import cn.norvavex.biandanbang_company.widget.ScollListView;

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

/**
 * 签单页面
 */
public class SureSignOrderAcitivity extends Activity implements View.OnClickListener{

	public static final int RESULT_SIGN = 0;
	public static final int RESULT_STATE = 1;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_bianhao_show)
	TextView bianhao;
	@ViewInject(R.id.er_gaodu)
	TextView work_position;
	@ViewInject(R.id.tv_height_show)
	TextView work_height;
	@ViewInject(R.id.tv_local_describe)
	TextView local_describe;
	@ViewInject(R.id.tv_orgin_price)
	TextView orgin_price;
	@ViewInject(R.id.tv_new_price)
	TextView new_price;
	@ViewInject(R.id.tv_start_time)
	TextView start_time;
	@ViewInject(R.id.tv_total_day)
	TextView total_day;
	@ViewInject(R.id.tv_cost_price)
	TextView total_price;
	@ViewInject(R.id.iv_qiandan)
	ImageView qiandan;
	@ViewInject(R.id.lv_cost_list)
	ScollListView lv_cost_list;
	@ViewInject(R.id.rbt_is_local)
	RadioButton is_local;
	@ViewInject(R.id.rbt_no_local)
	RadioButton no_local;
	@ViewInject(R.id.rbt_is_picture)
	RadioButton is_picture;
	@ViewInject(R.id.rbt_no_picture)
	RadioButton no_picture;
	@ViewInject(R.id.rg_main)
	RadioGroup rg_main;
	@ViewInject(R.id.rg_main01)
	RadioGroup rg_main01;
	@ViewInject(R.id.scrollview)
	ScrollView scrollview;
	@ViewInject(R.id.rl_again_price)
	RelativeLayout rl_again_price;
	@ViewInject(R.id.tv_extra_price)
	TextView tv_extra_price;
	private CostAdapter adapter;
	/**
	 * Order number actually sent in the detail request; it is set on the worker thread and later
	 * passed to the reminder and cost-detail screens, so it stays null until the detail request
	 * has started.
	 */
	private String str;
	private SharedPreferences sp;
	/**
	 * 1 when the "on-site survey" yes button is chosen, 0 for no; sent as orderSignIf.
	 */
	private int ifLocal;
	/**
	 * 1 when the "drawing confirmed" yes button is chosen, 0 for no; sent as orderDrawingIf.
	 */
	private int ifPicture;
	/**
	 * Filled from the detail response, keeping the last record's OrderConfirmID; stays 0 if
	 * signing happens before any record is parsed.
	 */
	private int orderConfirmID;
	private int MerchantID;
	/**
	 * Static, so it is shared by every instance of this screen and keeps growing across loads,
	 * since nothing shown clears it.
	 */
	private static List<ConfirmOrederInfo> listInfos= new ArrayList<ConfirmOrederInfo>();
	private String ordersNumManage;
	private String stringExtra;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be injected before use, and initData must run before initOrderDetailData
		// because the worker thread reads the Intent extras it stores.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sure_order);
		//控件注解
		ViewUtils.inject(this);
		//页面标题
		tv_title.setText("确认订单");
		
		initData();
		initClick();
		initOrderDetailData();
		scrollview.smoothScrollBy(0,0);
		//listview失去焦点
		lv_cost_list.setFocusable(false);
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		//从sp中读取商户ID
		sp = SpUtil.getSharedPreferences(this);
		// Falls back to 0 when no merchant ID has been saved.
		MerchantID = sp.getInt("MerchantID", 0);
		//取得Intent对象
		Intent intent = getIntent();
		//取出编号
		stringExtra = intent.getStringExtra("to_sure_sign");
		// Both extras may be present; the second setText below overwrites the first, so
		// ordersNumManage is what the screen shows.
		ordersNumManage = intent.getStringExtra("ordersNumManage");
		if (stringExtra!=null) {
			bianhao.setText(stringExtra);
		}
		if (ordersNumManage!=null) {
			bianhao.setText(ordersNumManage);
		}
	}
	//设置点击事件
	private void initClick() {
		qiandan.setOnClickListener(this);
	}
	/**
	 * 初始化订单详情页面数据
	 */
	private void initOrderDetailData() {
		// The dialog stays up until the Handler parses the reply or the failure Runnable runs.
		LoadingDialogUtil.show(SureSignOrderAcitivity.this, R.string.bg_loding);
		new Thread(new Runnable() {	
			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					JSONObject orderSuccess = new JSONObject();
					if (stringExtra!=null) {
						str=stringExtra;
					} 
					//ordersNumManage存在时优先使用
					if (ordersNumManage!=null) {
						str = ordersNumManage;
					}
					//将参数设置进数据格式
					orderSuccess.put("ordersNum", String.valueOf(str));
					String value = orderSuccess.toString();
					jsonobject.put("obj", value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(NetConstant.OrderSign_URL);
				post.addHeader("Content-Type", "application/json;charset=UTF-8");
				try {
					StringEntity entity;
					entity = new StringEntity(jsonobject.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse response;
					response = httpClient.execute(post);
					// Only a 200 reply is forwarded, as what = -1; the return skips the failure
					// toast. Any other status, or an exception, falls through to the toast below.
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
						String strResult = EntityUtils.toString(response.getEntity());
						handler.obtainMessage(-1, strResult).sendToTarget();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Posted through the Handler because dismissing the dialog and toasting must run
				// on the UI thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						LoadingDialogUtil.dismiss();
						Utils.showNiceToast(SureSignOrderAcitivity.this, "加载订单详情失败，请稍后重试");
					}
				});
			}
		}).start();	
	}

	/**
	 * Created on the main thread during activity construction, so handleMessage runs on the UI
	 * thread and may touch views; what -1 carries the detail JSON and 0 carries the sign reply.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//获取订单详情,设置数据
			case -1:
				String result=(String) msg.obj;
				Log.e("result", "====="+result);
				JSONObject job1;
				try {
					job1 = new JSONObject(result).optJSONObject("GetWorkConfirmListResult");
					JSONArray jsonArray = job1.optJSONArray("RecordDetail");
					// Every record overwrites the same text views and orderConfirmID, so with
					// several records the screen shows the last one.
					for (int i = 0; i < jsonArray.length(); i++) {
						ConfirmOrederInfo confirmInfo = new ConfirmOrederInfo();
						JSONObject job2 = (JSONObject) jsonArray.opt(i);
						confirmInfo.setConfirmPositon(job2.getString("confirmPositon"));
						confirmInfo.setConfirmHeight(job2.getString("confirmHeight"));
						confirmInfo.setConfirmDescription(job2.getString("confirmDescription"));
						confirmInfo.setOrderPriceOriginl(job2.getString("orderPriceOriginl"));
						confirmInfo.setConfirmPricesuggest(job2.getString("confirmPricesuggest"));
						confirmInfo.setConfirmReason(job2.getString("confirmReason"));
						confirmInfo.setConfirmBegin(job2.getString("confirmBegin"));
						confirmInfo.setConfirmLimit(job2.getString("confirmLimit"));
						confirmInfo.setOrderConfirmID(job2.getInt("OrderConfirmID"));
						confirmInfo.setTotalMoney(job2.getString("totalMoney"));
						orderConfirmID = job2.getInt("OrderConfirmID");
						work_position.setText(job2.getString("confirmPositon"));
						work_height.setText(job2.getString("confirmHeight"));
						local_describe.setText(job2.getString("confirmDescription"));
						orgin_price.setText(job2.getString("orderPriceOriginl"));
						new_price.setText(job2.getString("confirmPricesuggest"));
						start_time.setText(job2.getString("confirmBegin"));
						total_day.setText(job2.getString("confirmLimit"));
						//如果无数据显示“无”，否则显示数据
						if (job2.getString("totalMoney") == null||job2.getString("totalMoney").length() == 0||job2.getString("totalMoney").equals("0")) {
							total_price.setText("无");
						}else{
							total_price.setText(job2.getString("totalMoney"));
						}
						tv_extra_price.setText(job2.getString("totalMoney"));
						JSONArray jsonArray2 = job2.optJSONArray("listExtraCost");
						// With no extra costs, the record is stored once and no adapter is set, so
						// the cost list keeps whatever it had before.
						if (jsonArray2.length() == 0 || jsonArray2.equals("[]")) {
							listInfos.add(confirmInfo);
							//取消进度框
							LoadingDialogUtil.dismiss();
						} else {
							ArrayList<ListExtraCostInfo> extraCosts = new ArrayList<ListExtraCostInfo>();
							// For each cost, confirmInfo is appended to listInfos again and a new
							// adapter is built on the growing extraCosts list. Because that list
							// is the same reference handed to setListExtraCost, the adapter ends
							// up showing all of this record's costs.
							for (int j = 0; j < jsonArray2.length(); j++) {
								ListExtraCostInfo listExtraCostInfo = new ListExtraCostInfo();
								JSONObject object = jsonArray2.optJSONObject(j);
								listExtraCostInfo.setCostName(object.getString("costname"));
								listExtraCostInfo.setCostType(object.getInt("costtype"));
								listExtraCostInfo.setDescribe(object.getString("DesCribe"));
								listExtraCostInfo.setExtramodel(object.getString("extramodel"));
								listExtraCostInfo.setPrice(object.getString("Price"));
								listExtraCostInfo.setQuantity(object.getString("Quantity"));
								listExtraCostInfo.setTotal(object.getString("Total"));
								listExtraCostInfo.setUseDate(object.getString("usedate"));
								// getString and getInt throw JSONException when a key is missing,
								// which stops parsing and goes to the catch that dismisses the
								// dialog.
								listExtraCostInfo.setConfirmid(object.getInt("confirmid"));
								
								confirmInfo.setListExtraCost(extraCosts);
								//将费用信息放进集合
								extraCosts.add(listExtraCostInfo);
								
								listInfos.add(confirmInfo);
								// listview适配器
								adapter = new CostAdapter(getApplicationContext(), listInfos);
								//设置适配器数据
								adapter.setDate(extraCosts);
								lv_cost_list.setAdapter(adapter);
								//取消进度框
								LoadingDialogUtil.dismiss();
									// 刷新适配器
									adapter.notifyDataSetChanged();
								
							}
						}
					}
					// 没有确认单时也关掉进度框
					LoadingDialogUtil.dismiss();
				} catch (JSONException e) {
					// Dismissing here keeps a malformed reply from leaving the loading dialog up.
					e.printStackTrace();
					LoadingDialogUtil.dismiss();
				}
				break;
			//签单
			case 0:
				String signResult = (String) msg.obj;
				JSONObject job;
				try {
					// optJSONObject returns null when the key is absent, so the next getString
					// would throw NullPointerException rather than JSONException.
					job = new JSONObject(signResult).optJSONObject("OrderSignResult");
					String RecordStatus = job.getString("RecordStatus");
					// Only "1" counts as success; any other status leaves the user on this screen
					// with no message.
					if (RecordStatus.equals("1")) {
						Utils.showNiceToast(SureSignOrderAcitivity.this, "签单成功");
						Intent intent = new Intent(SureSignOrderAcitivity.this, OrderDetailRemindWorkingAcitivity.class);
						// str is the number the detail request used, which is ordersNumManage when
						// both extras exist.
						intent.putExtra("to_remind", str);
						startActivity(intent);
						finish();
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
	 * 收集用户选择信息
	 */
	private void initChoice() {
		// Each listener keeps its field in step with the chosen button. The else branch toasts
		// only when neither button in the group is checked.
		rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (is_local.isChecked()) {
					ifLocal = 1;
				}
				if (no_local.isChecked()) {
					ifLocal = 0;
				}
				else if(!is_local.isChecked()&&!no_local.isChecked()){
					Utils.showNiceToast(SureSignOrderAcitivity.this, "请选择师傅是否现场勘查");
				}
			}
		});
		// Same pattern for the drawing group, setting ifPicture to 1 or 0.
		rg_main01.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (is_picture.isChecked()) {
					ifPicture = 1;
				}
				if (no_picture.isChecked()) {
					ifPicture = 0;
				}
				else if(!is_picture.isChecked()&&!no_picture.isChecked()){
					Utils.showNiceToast(SureSignOrderAcitivity.this, "请选择师傅是否确认图纸");
				}

			}
		});

	}

	/**
	 * 判断单选按钮是否被选中
	 */
	private boolean Varify() {
		// Checks the survey group first, so when both groups are empty only the survey prompt is
		// shown; returns true only when each group has a checked button.
		if (!is_local.isChecked() && !no_local.isChecked()) {
			Utils.showNiceToast(SureSignOrderAcitivity.this, "请选择师傅是否现场勘查");
		} else if (!is_picture.isChecked() && !no_picture.isChecked()) {
			Utils.showNiceToast(SureSignOrderAcitivity.this, "请选择师傅是否确认图纸");
		} else {
			return true;
		}
		return false;
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// initChoice registers the listeners again on every tap; the values sent are still read
		// directly from the buttons below.
		case R.id.iv_qiandan:
			initChoice();
			if (Varify()) {
				//按当前选中状态取值，选择可能早于监听器设置
				ifLocal = is_local.isChecked() ? 1 : 0;
				ifPicture = is_picture.isChecked() ? 1 : 0;
				goSign();
			}
			
			break;
		default:
			break;
		}
	}
	/**
	 * 签单功能
	 */
	private void goSign() {
		new Thread(new Runnable() {	
			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					// If both extras exist, the second put replaces "obj" with the ordersNumManage
					// value; if neither exists, the body is just {}.
					if (stringExtra!=null) {
						
						String value = buildSignValue(stringExtra);
						jsonobject.put("obj", value);
					}
					if (ordersNumManage!=null) {
						String value = buildSignValue(ordersNumManage);
						jsonobject.put("obj", value);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(NetConstant.OrderSignCommit_URL);
				post.addHeader("Content-Type", "application/json;charset=UTF-8");
				try {
					StringEntity entity;
					entity = new StringEntity(jsonobject.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse response;
					response = httpClient.execute(post);
					// A non-200 status or an exception sends nothing to the Handler, so the user
					// gets no feedback; no loading dialog is shown for this request.
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
						String strResult = EntityUtils.toString(response.getEntity());
						handler.obtainMessage(0, strResult).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();	
	}

	/**
	 * The flags go as JSON numbers, while OrderConfirmID and MerchantID are sent as strings. For
	 * example, ID 0 becomes "0".
	 */
	private String buildSignValue(String orderNum) throws JSONException {
		JSONObject sign = new JSONObject();
		sign.put("orderSignIf", ifLocal);
		sign.put("orderDrawingIf", ifPicture);
		sign.put("OrderConfirmID", String.valueOf(orderConfirmID));
		sign.put("MerchantID", String.valueOf(MerchantID));
		sign.put("OrderNum", orderNum);
		return sign.toString();
	}

	/**
	 * 返回按钮
	 */
	@OnClick(R.id.iv_back)
	public void goCity(View v){
		//取消进度框
		LoadingDialogUtil.dismiss();
		finish();
	}
	/**
	 * 销毁功能
	 */
	@Override
	protected void onDestroy() {
		//取消进度框
		LoadingDialogUtil.dismiss();
		// Dismisses any loading dialog still shown when the activity is torn down, for example
		// while a request is pending.
		finish();
		super.onDestroy();
	}
	/**
	 * list数据适配器
	 */
	public class CostAdapter extends BaseAdapter {
		/**
		 * Set only through setDate; until then getCount reports 0 and getItem returns null.
		 */
		List<ListExtraCostInfo> listExtraCost;
		List<ExtraCostImageInfo> extraCostImageInfos;
		
		private Context mContext;

		/**
		 * The listInfos argument is not stored; rows come only from the list given to setDate.
		 */
		public CostAdapter(Context applicationContext,List<ConfirmOrederInfo> listInfos) {
			mContext = applicationContext;
		}
		private void setDate(List<ListExtraCostInfo> listExtraCost) {
			this.listExtraCost = listExtraCost;
		}
		@Override
		public int getCount() {
			return (listExtraCost != null) ? listExtraCost.size() : 0;
		}
		@Override
		public Object getItem(int position) {

			return (listExtraCost != null) ? listExtraCost.get(position):null;
		}
		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ListExtraCostInfo listExtraCostInfo = listExtraCost.get(position);
			ViewHolder holder = new ViewHolder();
			// A recycled row reuses its tagged holder; otherwise a new row is inflated and its
			// holder stored in the tag for later reuse.
			if (convertView != null && ((holder = (ViewHolder)convertView.getTag()) != null)){
				holder = (ViewHolder)convertView.getTag();
			}else {
				convertView = View.inflate(mContext, R.layout.lv_cost_item, null);
				holder.cost_name = (TextView) convertView.findViewById(R.id.tv_cost_name);
				holder.cost_price = (TextView) convertView.findViewById(R.id.tv_cost_price);
				holder.cost_tips = (ImageButton) convertView.findViewById(R.id.iv_cost_tips);
				convertView.setTag(holder);
			}
			holder.cost_name.setText(listExtraCostInfo.getCostName());
			holder.cost_price.setText(listExtraCostInfo.getTotal());
			// The click listener is replaced on each bind, so a recycled row opens the detail for
			// its current position.
			holder.cost_tips.setTag(position);
			holder.cost_tips.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SureSignOrderAcitivity.this, CostDetailActivity.class);
					// CostDetailActivity gets the order number and the row index, not the cost
					// object itself.
					intent.putExtra("to_cost_detail", str);
					intent.putExtra("send_position", position);
					startActivity(intent);
				}
			});

			return convertView;
		}
		class ViewHolder {
			public TextView cost_name;
			public TextView cost_price;
			/**
			 * Declared as ImageView, but it holds the ImageButton found in the row layout.
			 */
			public ImageView cost_tips;
		}

	}
}
