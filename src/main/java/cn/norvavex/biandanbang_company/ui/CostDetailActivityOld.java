/*
 * Shows the extra costs of an order (labour, equipment, materials) as a list. onCreate binds views
 * with xUtils and reads an order number and a scroll position from the launching Intent. A worker
 * thread then posts the order number as JSON to the order URL and passes either the reply or a
 * failure code to a main-thread Handler. The Handler turns each record of the reply into a
 * ConfirmOrederInfo with its extra-cost list, sets a CostAdapter over those costs and scrolls to
 * the saved position. CostAdapter draws each cost row through a recycled ViewHolder2, changing
 * labels and visibility by cost type.
 */
package cn.norvavex.biandanbang_company.ui;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.ConfirmOrederInfo;
import cn.norvavex.biandanbang_company.bean.ExtraCostImageInfo;
import cn.norvavex.biandanbang_company.bean.ListExtraCostInfo;
import cn.norvavex.biandanbang_company.constant.GridViewForScrollView;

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
 * 成本明细
 * 
 */
public class CostDetailActivityOld extends Activity {
	/**
	 * ViewUtils.inject in onCreate fills the ViewInject fields; they are null before that call.
	 */
	@ViewInject(R.id.tv_title_new)
	TextView tv_title;
	@ViewInject(R.id.lv_cost_list)
	ListView lv_cost_list;
	@ViewInject(R.id.picture_gridview)
	GridViewForScrollView picture_gridview;

	/**
	 * Static, so parsed records outlive this Activity instance and are shared with any other
	 * instance; every successful response appends to it and goBack clears it.
	 */
	private static List<ConfirmOrederInfo> listInfos = new ArrayList<ConfirmOrederInfo>();
	/**
	 * Row index to scroll to once the list is filled, taken from the "send_position" extra;
	 * defaults to 0.
	 */
	private int position;
	/**
	 * A new instance is made for every extra-cost entry parsed; it stays null when no record has
	 * extra costs.
	 */
	private CostAdapter adapter;
	/**
	 * Holds the extra costs of the record being parsed; each record gets a new list, so after
	 * parsing it holds the last record's entries.
	 */
	private ArrayList<ListExtraCostInfo> extraCosts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cost_detail);

		// Must run before initData, which writes to tv_title; the request thread starts only after
		// initData, because it reads stringExtra.
		ViewUtils.inject(this);
		initData();
		initOrderDetailData();
	}

	private void initData() {
		tv_title.setText("订单明细");
		Intent intent = getIntent();
		// Order number sent in the request; when the extra is missing it is null and the request
		// body has no "obj" key.
		stringExtra = intent.getStringExtra("to_cost_detail");
		 position = intent.getIntExtra("send_position", 0);

	}

	private void initOrderDetailData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					// The order number is placed in JSON text, and that text is stored as a string
					// under "obj", e.g. order A1 gives the body {"obj":"{\"ordersNum\": \"A1\"}"}.
					String orderSuccess = "{\"ordersNum\": \"%s\"}";
					if (stringExtra != null) {
						String value = String.format(orderSuccess, stringExtra);
						jsonobject.put("obj", value);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Runs off the main thread because blocking network I/O is not allowed on the UI
				// thread; results reach the UI only through handler.
				HttpClient httpClient = new DefaultHttpClient();
				String url = NetConstant.OrderSign_URL;
				HttpPost httpPost = new HttpPost(url);
				httpPost.addHeader("Content-Type", "application/json;charset=UTF-8");

				StringEntity entity;
				try {
					// 拼写参数
					entity = new StringEntity(jsonobject.toString(), "UTF-8");
					httpPost.setEntity(entity);
					// HTTP访问
					HttpResponse response = httpClient.execute(httpPost);
					// Only status 200 delivers data; any other status, and any exception while
					// sending or reading, posts -2 so the failure toast is shown.
					int code = response.getStatusLine().getStatusCode();
					// 状态码为200，则返回数据
					if (code == 200) {
						// 读取服务器返回数据
						String strResult = EntityUtils.toString(response.getEntity());
						// Message what -1 carries the raw response body as msg.obj.
						handler.obtainMessage(-1, strResult).sendToTarget();
					} else {
						handler.sendEmptyMessage(-2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-2);
				} finally {
					// Shutting down the connection manager releases the client's connections
					// whether the request succeeded or failed.
					httpClient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

	/**
	 * Created on the main thread while the Activity is constructed, so handleMessage runs there
	 * and may touch views.
	 */
	private Handler handler = new Handler() {
		private JSONObject object1;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				String result = (String) msg.obj;
				
				Log.i("xdx",result);

				try {
					// Expected shape is {"GetWorkConfirmListResult":{"RecordDetail":[...]}}; if
					// the object or the array is missing, the loop runs zero times and nothing is
					// added.
					JSONObject jsonObject = new JSONObject(result);
					JSONObject optJSONObject = jsonObject.optJSONObject("GetWorkConfirmListResult");
					JSONArray optJSONArray = optJSONObject != null ? optJSONObject.optJSONArray("RecordDetail") : null;

					for (int i = 0; optJSONArray != null && i < optJSONArray.length(); i++) {
						ConfirmOrederInfo confirmInfo = new ConfirmOrederInfo();
						JSONObject job = (JSONObject) optJSONArray.opt(i);
						// getString throws JSONException when a key is absent; that skips the
						// remaining records and jumps to the catch, while items already added stay
						// in listInfos.
						confirmInfo.setConfirmPositon(job.getString("confirmPositon"));
						confirmInfo.setConfirmHeight(job.getString("confirmHeight"));
						confirmInfo.setConfirmDescription(job.getString("confirmDescription"));
						confirmInfo.setOrderPriceOriginl(job.getString("orderPriceOriginl"));
						confirmInfo.setConfirmPricesuggest(job.getString("confirmPricesuggest"));
						confirmInfo.setConfirmReason(job.getString("confirmReason"));
						confirmInfo.setConfirmBegin(job.getString("confirmBegin"));
						confirmInfo.setConfirmLimit(job.getString("confirmLimit"));

						// A record without "listExtraCost" gets an empty list, and no adapter is
						// created for it.
						JSONArray optJSONArray1 = job.optJSONArray("listExtraCost");
						extraCosts = new ArrayList<ListExtraCostInfo>();
						for (int j = 0; optJSONArray1 != null && j < optJSONArray1.length(); j++) {
							ListExtraCostInfo listExtraCostInfo = new ListExtraCostInfo();
							JSONObject object = optJSONArray1.optJSONObject(j);

							listExtraCostInfo.setCostName(object.getString("costname"));
							// costtype selects the row layout in CostAdapter.getView: 1 labour, 2
							// equipment, 3 material.
							listExtraCostInfo.setCostType(object.getInt("costtype"));
							listExtraCostInfo.setDescribe(object.getString("DesCribe"));
							listExtraCostInfo.setExtramodel(object.getString("extramodel"));
							listExtraCostInfo.setPrice(object.getString("Price"));
							listExtraCostInfo.setQuantity(object.getString("Quantity"));
							listExtraCostInfo.setTotal(object.getString("Total"));
							listExtraCostInfo.setUseDate(object.getString("usedate"));

							confirmInfo.setListExtraCost(extraCosts);
							extraCosts.add(listExtraCostInfo);
							listInfos.add(confirmInfo);
							// The constructor ignores listInfos and only the list passed to
							// setDate drives the rows, so the adapter left on the list is the one
							// built for the last record that has extra costs.
							adapter = new CostAdapter(getApplicationContext(), listInfos);
							adapter.setDate(extraCosts);
							lv_cost_list.setAdapter(adapter);

						}
					
						// 没有附加成本时适配器可能尚未创建
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
				// Runs after parsing even when a JSONException stopped it early.
				lv_cost_list.setSelection(position);

				break;
			case -2:
				// Shown for non-200 responses and for any exception during the request.
				Toast.makeText(CostDetailActivityOld.this, "获取数据失败，请稍后重试", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Written in initData on the main thread and read by the request thread, which starts only
	 * after it is set.
	 */
	private String stringExtra;

	/**
	 * 返回执行的方法
	 * 
	 * @param view
	 */
	@OnClick(R.id.back)
	public void goBack(View view) {
		// Since listInfos is static, clearing it here keeps this visit's records out of the next
		// visit.
		listInfos.clear();
		finish();
	}

	/**
	 * Draws one row per ListExtraCostInfo given through setDate; getCount returns 0 until setDate
	 * receives a list.
	 */
	public class CostAdapter extends BaseAdapter {

		private Context mContext;

		/**
		 * The list argument is not stored; rows come only from setDate.
		 */
		public CostAdapter(Context context, List<ConfirmOrederInfo> list) {
			mContext = context;
		}

		List<ListExtraCostInfo> listExtraCost;
		List<ExtraCostImageInfo> extraCostImageInfos;

		private void setDate(List<ListExtraCostInfo> listExtraCost) {
			this.listExtraCost = listExtraCost;
		}

		@Override
		public int getCount() {
			return listExtraCost != null ? listExtraCost.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return listExtraCost != null ? listExtraCost.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// All rows report id 0, so item ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Relies on setDate having supplied a list; getView is only asked for positions below
			// getCount, so a null list leads to no calls.
			ListExtraCostInfo listExtraCostInfo = listExtraCost.get(position);

			ViewHolder2 holder;
			// Views are inflated and looked up only for a new row; a recycled row reuses the
			// holder stored as its tag.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.lv_cost_marchine_item, null);

				holder = new ViewHolder2();

				holder.tv_extra_cost = (TextView) convertView.findViewById(R.id.tv_extra_cost);
				holder.tv_cost_sum = (TextView) convertView.findViewById(R.id.tv_cost_sum);
				holder.tv_cost_price = (TextView) convertView.findViewById(R.id.tv_cost_price);
				holder.tv_cost_model = (TextView) convertView.findViewById(R.id.tv_cost_model);
				// 小计
				holder.rl_small_count = (RelativeLayout) convertView.findViewById(R.id.rl_small_count);
				holder.view_total = convertView.findViewById(R.id.view_total);
				// 使用天数
				holder.tv_cost_day = (TextView) convertView.findViewById(R.id.tv_cost_day);
				/* 辅助设备 */
				// 辅助设备类型
				holder.type_meachine = (TextView) convertView.findViewById(R.id.tv_cost_marchine_type);
				holder.extra_cost_show = (TextView) convertView.findViewById(R.id.extra_cost_show);
				// 辅助设备名
				holder.name_marchine = (TextView) convertView.findViewById(R.id.tv_cost_name_marchine);
				// 数量
				holder.personal_mearchine = (TextView) convertView.findViewById(R.id.tv_cost_personal_mearchine);
				// 单价
				holder.price_mearchine = (TextView) convertView.findViewById(R.id.tv_cost_price_mearchine);
				// 型号
				holder.model_mearchine = (TextView) convertView.findViewById(R.id.tv_cost_model_mearchine);
				// 使用天数
				holder.day_mearchine = (TextView) convertView.findViewById(R.id.tv_cost_day_mearchine);
				// 合计
				holder.total_mearchine = (TextView) convertView.findViewById(R.id.tv_cost_total_mearchine);
				// 描述
				holder.describe_mearchine = (TextView) convertView.findViewById(R.id.tv_describe_mearchine);
				convertView.setTag(holder);
			}
			holder = (ViewHolder2) convertView.getTag();
			// Each case sets every label, because a recycled row may still hold another type's
			// text. Type 1 puts the days in the model slot and the subtotal in the days slot, and
			// hides the separate total row; types 2 and 3 differ only in the heading.
			switch (listExtraCostInfo.getCostType()) {
			case 1:// 人工
				holder.tv_extra_cost.setText("人工成本：");
				holder.extra_cost_show.setText(listExtraCostInfo.getCostName());
				holder.tv_cost_sum.setText("人数");
				holder.personal_mearchine.setText(listExtraCostInfo.getQuantity());
				holder.tv_cost_price.setText("单价");
				holder.price_mearchine.setText(listExtraCostInfo.getPrice());
				holder.tv_cost_model.setText("使用天数");
				holder.model_mearchine.setText(listExtraCostInfo.getUseDate());
				holder.tv_cost_day.setText("小计");
				holder.day_mearchine.setText(listExtraCostInfo.getTotal());
				// Visibility must be reset on every bind, because a recycled row that last showed
				// type 2 or 3 would otherwise keep its total row visible.
				holder.rl_small_count.setVisibility(View.GONE);
				holder.view_total.setVisibility(View.GONE);
				break;
			case 2:// 设备
				holder.tv_extra_cost.setText("辅助设备：");
				holder.extra_cost_show.setText(listExtraCostInfo.getCostName());
				holder.tv_cost_sum.setText("数量");
				holder.personal_mearchine.setText(listExtraCostInfo.getQuantity());
				holder.tv_cost_price.setText("单价");
				holder.price_mearchine.setText(listExtraCostInfo.getPrice());
				holder.tv_cost_model.setText("型号");
				holder.model_mearchine.setText(listExtraCostInfo.getExtramodel());
				holder.tv_cost_day.setText("使用天数");
				holder.day_mearchine.setText(listExtraCostInfo.getUseDate());
				// Shows again the total row that an earlier type 1 binding of this recycled view
				// may have hidden.
				holder.rl_small_count.setVisibility(View.VISIBLE);
				holder.view_total.setVisibility(View.VISIBLE);
				holder.total_mearchine.setText(listExtraCostInfo.getTotal());
				break;
			case 3:// 材料
				holder.tv_extra_cost.setText("辅助材料：");
				holder.extra_cost_show.setText(listExtraCostInfo.getCostName());
				holder.tv_cost_sum.setText("数量");
				holder.personal_mearchine.setText(listExtraCostInfo.getQuantity());
				holder.tv_cost_price.setText("单价");
				holder.price_mearchine.setText(listExtraCostInfo.getPrice());
				holder.tv_cost_model.setText("型号");
				holder.model_mearchine.setText(listExtraCostInfo.getExtramodel());
				holder.tv_cost_day.setText("使用天数");
				holder.day_mearchine.setText(listExtraCostInfo.getUseDate());
				holder.rl_small_count.setVisibility(View.VISIBLE);
				holder.view_total.setVisibility(View.VISIBLE);
				holder.total_mearchine.setText(listExtraCostInfo.getTotal());
				break;

			default:
				break;
			}

			return convertView;
		}

	}

	/**
	 * 成本明细适配器holder类
	 * 
	 */
	class ViewHolder2 {

		/**
		 * Filled once per inflated row in getView and reused whenever that row is recycled.
		 */
		public TextView tv_extra_cost;
		public TextView personal_mearchine;
		public TextView tv_cost_sum;
		public TextView cost_price_mearchine;
		public TextView tv_cost_price;
		public TextView model_mearchine;
		public TextView tv_cost_model;
		public TextView total_mearchine;
		public TextView tv_cost_day;
		public TextView type_meachine;
		public TextView name_marchine;
		// 辅助设备描述
		public TextView describe_mearchine;
		public TextView day_mearchine;
		public TextView price_mearchine;
		// 辅助设备图片
		public GridViewForScrollView picture_gridview;
		public RelativeLayout rl_small_count;
		public TextView extra_cost_show;
		public View view_total;

	}
}
