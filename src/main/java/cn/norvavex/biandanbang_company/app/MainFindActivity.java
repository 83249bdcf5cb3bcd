/*
 * Shows a "find" list of records fetched from FindStoreList_URL. On creation a background thread
 * POSTs a paging request with Apache HttpClient and sends the body, or a failure code, to a
 * Handler on the main thread. The Handler parses FindStoreListResult into FindRecordDetailInfo
 * objects inside findOrderInfos, the list the adapter displays. A back press shows a toast, and a
 * second press within two seconds ends the process.
 */
package cn.norvavex.biandanbang_company.app;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.MainFindOrderAdapter;
import cn.norvavex.biandanbang_company.bean.findinfo.FindRecordDetailInfo;
import cn.norvavex.biandanbang_company.utils.SpUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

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

public class MainFindActivity extends Activity {

	/**
	 * Filled by ViewUtils.inject, so it is null until that call in onCreate.
	 */
	@ViewInject(R.id.lv_find_order)
	ListView lv_find_order;

	private MainFindOrderAdapter adapter;
	private List<FindRecordDetailInfo> findOrderInfos;
	private SharedPreferences sp;
	private int MerchantID;
	TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_find);
		// Injection runs after setContentView because the injected views are looked up in the
		// content view.
		ViewUtils.inject(this);

		title = (TextView) findViewById(R.id.tv_title_01);
		init();

	}

	private void init() {
		// The request starts before findOrderInfos and adapter exist; its result is handled on the
		// main thread only after onCreate returns, when both are set.
		initOrderDetailData();
		sp = SpUtil.getSharedPreferences(this);
		MerchantID = sp.getInt("MerchantID", 0);
		findOrderInfos = new ArrayList<FindRecordDetailInfo>();
		adapter = new MainFindOrderAdapter(this, findOrderInfos);
		lv_find_order.setAdapter(adapter);
		title.setText("发现");
	}

	/**
	 * 获取商家列表数据
	 */
	private void initOrderDetailData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpClient httpClient;
				// The body is an object whose only field "obj" holds the paging JSON as a string,
				// e.g. {"obj":"{\"PageIndex\":1,\"PageSize\":20,\"orderby\":\"SendTime\"}"},
				// asking for the first 20 records sorted by SendTime.
				JSONObject jsonobject = new JSONObject();
				try {
					String jsonT = "{\"PageIndex\":%d,\"PageSize\":%d,\"orderby\":\"%s\"}";
					int PageIndex = 1;
					int PageSize = 20;
					String orderby = "SendTime";
					String jsonStr = String.format(jsonT, PageIndex, PageSize,
							orderby);

					jsonobject.put("obj", jsonStr);
				} catch (JSONException e) {

					e.printStackTrace();
				}
				// The blocking execute call runs on this worker thread, not the main thread.
				httpClient = new DefaultHttpClient();

				HttpPost httpPost = new HttpPost(
						NetConstant.FindStoreList_URL);
				httpPost.addHeader("Content-Type",
						"application/json;charset=UTF-8");
				try {
					StringEntity stringEntity = new StringEntity(jsonobject
							.toString(), "UTF-8");

					httpPost.setEntity(stringEntity);

					HttpResponse response = httpClient.execute(httpPost);

					// Only status 200 sends the body as message -1; other statuses, and any
					// exception including one while reading the body, send -2.
					if (response.getStatusLine().getStatusCode() == 200) {

						String strResult = EntityUtils
								.toString(response.getEntity());

						Message msg = handler.obtainMessage(-1, strResult);
						msg.sendToTarget();
					} else {
						handler.sendEmptyMessage(-2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-2);
				}
			}
		}).start();
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there and can touch
	 * views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case -2:
				Toast.makeText(MainFindActivity.this, "加载失败，请检查网络",
						Toast.LENGTH_SHORT).show();
				break;

			case -1:
				String result = (String) msg.obj;
				Log.i("xxx", result);
				// Clears old entries before parsing, so a reload replaces the list instead of
				// appending to it.
				findOrderInfos.clear();
				adapter.notifyDataSetChanged();
				lv_find_order.setAdapter(adapter);

				JSONObject job1;
				JSONArray jsonArray;

				try {
					job1 = new JSONObject(result)
							.optJSONObject("FindStoreListResult");

					job1.getString("RecordRemark");
					String status = job1.getString("RecordStatus");

					// Records are added only when RecordStatus is "1"; otherwise the list stays
					// empty.
					if (status.equals("1")) {
						jsonArray = job1.optJSONArray("RecordDetail");
						for (int i = 0; i < jsonArray.length(); i++) {
							FindRecordDetailInfo mainFindOrderInfo = new FindRecordDetailInfo();
							 // Each array element must be a JSONObject with all four keys; a
							 // missing key throws JSONException and stops parsing, keeping the
							 // records added so far.
							 JSONObject job2 = (JSONObject) jsonArray.opt(i);							 
							 mainFindOrderInfo.setRealName(job2.getString("RealName"));
							 mainFindOrderInfo.setOrderDescription(job2.getString("orderDescription"));
							 mainFindOrderInfo.setStoreName(job2.getString("storeName"));							 
							 mainFindOrderInfo.setCjMoney(job2.getString("CjMoney"));
							findOrderInfos.add(mainFindOrderInfo);
							adapter.notifyDataSetChanged();

						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		// Empties the adapter's backing list when the activity is destroyed.
		findOrderInfos.clear();
		finish();
		super.onDestroy();
	}

	private long exitTime = 0;

	// 监听手机back按钮的系统事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Same two-second rule as the main screen: a press within 2000 ms of the toast exits,
			// and a later press shows the toast again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
