/*
 * Loads a store list with a raw Apache HttpClient post on a background thread and parses the JSON
 * reply by hand. initOrderDetailData sends the request off the main thread and, on HTTP 200, sends
 * the body to handler as message -1. The handler runs on the main thread because it is created
 * along with the activity. It clears findOrderInfos, reads FindStoreListResult, and adds one
 * MainFindOrderInfo for each RecordDetail entry when RecordStatus is "1". A row tap reads the
 * store id from findOrderInfos by position, opens the detail screen and closes this one.
 */
package cn.norvavex.biandanbang_company.ui.shops;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.ShopListAdapter;
import cn.norvavex.biandanbang_company.app.BaseActivity;
import cn.norvavex.biandanbang_company.bean.MainFindOrderInfo;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.Utils;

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
 * 1, 店铺列表(ShopListAcitivityTest)
 *
 */

public class ShopListAcitivityTest extends BaseActivity implements AdapterView.OnItemClickListener {
	@ViewInject(R.id.tv_title)
    TextView tv_title;
	
	@ViewInject(R.id.lv_shop_list)
	ListView lv_shop_list;

	private ShopListAdapter adapter;
	private List<MainFindOrderInfo> findOrderInfos;
	private int MerchantID;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_list2);
		ViewUtils.inject(this);
		tv_title.setText("店铺列表");
		init();
	}

	private void init() {
		initOrderDetailData();
		sp = SpUtil.getSharedPreferences(this);
		MerchantID = sp.getInt("MerchantID", 0);
		findOrderInfos = new ArrayList<MainFindOrderInfo>();
		adapter = new ShopListAdapter(this, null);
		lv_shop_list.setAdapter(adapter);
		lv_shop_list.setOnItemClickListener(this);
	}

	private void initOrderDetailData() {
		new Thread(new Runnable() {
			@Override public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					// The formatted text is nested as a JSON string under "obj", giving
					// {"obj":"{\"PageIndex\":1,\"PageSize\":20,\"orderby\":\"SendTime\"}"}. The
					// format has only two %d placeholders, so the extra orderby argument is
					// ignored by String.format.
					String orderSuccess = "{\"PageIndex\":%d,\"PageSize\":%d,\"orderby\":\"SendTime\"}";
					int PageIndex = 1;
					int PageSize = 20;
					String orderby = "SendTime" ;
					String value = String.format(orderSuccess, PageIndex, PageSize,orderby);
					jsonobject.put("obj", value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(NetConstant.FindStoreList_URL);
				post.addHeader("Content-Type",
						"application/json;charset=UTF-8");
				try {
					StringEntity entity = new StringEntity(
							jsonobject.toString(), "UTF-8");
					post.setEntity(entity);
					HttpResponse response = httpClient.execute(post);// 调用服务器端。
					// Non-200 responses and thrown exceptions send no message, so the list is left
					// as it was.
					if (response.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(response.getEntity());
						handler.obtainMessage(-1, strResult)
								.sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs on every path, closing the connections of this one-off client.
					httpClient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

	@OnClick(R.id.iv_back) public void goCity(View v){
		finish();
    }

	/**
	 * A Handler built with no looper argument binds to the thread that creates it. This field is
	 * set while the activity is constructed on the main thread, so handleMessage may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				String result = (String) msg.obj;
				Log.e("result", result);
				// Clearing before parsing makes each reply replace the earlier entries. If parsing
				// then fails, the list stays empty.
				findOrderInfos.clear();
				adapter.notifyDataSetChanged();
				lv_shop_list.setAdapter(adapter);
				JSONObject job1;
				try {
					job1 = new JSONObject(result).optJSONObject("FindStoreListResult");
					String RecordRemark = job1.getString("RecordRemark");
					// Only status "1" reads RecordDetail. getString throws JSONException on a
					// missing key, which stops the loop and is caught below, and any entries added
					// before that are kept.
					if (job1.getString("RecordStatus").equals("1")) {
						JSONArray jsonArray = job1.optJSONArray("RecordDetail");
						for (int i = 0; i < jsonArray.length(); i++) {
							MainFindOrderInfo mainFindOrderInfo = new MainFindOrderInfo();
							JSONObject job2 = (JSONObject) jsonArray.opt(i);
							mainFindOrderInfo.setRealName(job2.getString("RealName"));
							mainFindOrderInfo.setOrderDescription(job2.getString("orderDescription"));
							mainFindOrderInfo.setStoreName(job2.getString("storeName"));
							mainFindOrderInfo.setWorkerID(job2.getString("workerID"));
							mainFindOrderInfo.setStoreID(job2.getString("StoreID"));
							mainFindOrderInfo.setCjMoney(job2.getString("CjMoney"));
							mainFindOrderInfo.setStoreurl(job2.getString("storeurl"));
							findOrderInfos.add(mainFindOrderInfo);
							adapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Here position indexes findOrderInfos directly, because this plain ListView has no header
		// row.
		String storeID = findOrderInfos.get(position).getStoreID();
		Intent intent = new Intent(this, ShopDetailAcitivity.class);
		intent.putExtra("storeID", storeID);
		Utils.showToast(ShopListAcitivityTest.this, storeID);
		startActivity(intent);
		// This screen closes after starting the detail screen, so going back from the detail does
		// not return here.
		ShopListAcitivityTest.this.finish();
	}

	@Override protected void onDestroy() {
		finish();
		super.onDestroy();
	}
}
