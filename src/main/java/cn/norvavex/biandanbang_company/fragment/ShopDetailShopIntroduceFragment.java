/*
 * Shows a store's description and a service price by posting the store id to the store-detail
 * service on a background thread and parsing the reply on the handler. onCreateView inflates and
 * injects the views, takes the id from the arguments when they hold it, and then starts the
 * request. The worker thread sends the body as a String in a RESULT message. The handler then
 * fills the injected TextViews and the static listInfos list. Views must be injected before the
 * request starts, because the handler writes to them.
 */
package cn.norvavex.biandanbang_company.fragment;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.ShopDetailInfo;
import cn.norvavex.biandanbang_company.bean.listShopInfo;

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

public class ShopDetailShopIntroduceFragment extends Fragment {
	@ViewInject(R.id.tv_service_describe)
	TextView shop_describe;
	@ViewInject(R.id.success_sum )
	TextView success_sum;
	@ViewInject(R.id.loding_bill_money )
	TextView loding_bill_money;
	@ViewInject(R.id.service_all_money )
	TextView service_all_money;
	@ViewInject(R.id.loding_bill_sum )
	TextView loding_bill_sum;
	
	/**
	 * Sent as StoreId in the request body. It stays zero unless the constructor or the arguments
	 * bundle sets it.
	 */
	private int stordID;
	public ShopDetailShopIntroduceFragment() {
	}

	/**
	 * The id is kept in this field; newInstance also stores it in the arguments, so a fragment
	 * rebuilt through the no-argument constructor restores it in onCreateView.
	 */
	public ShopDetailShopIntroduceFragment(int stordID) {
		this.stordID=stordID;
	}

	/**
	 * Stores the id in the field and also in the arguments bundle, under the same key that
	 * onCreateView reads back.
	 */
	public static Fragment newInstance(int parseInt) {
		Bundle bundle=new Bundle();
		bundle.putInt("stordID", parseInt);
		Fragment fragment=new ShopDetailShopIntroduceFragment(parseInt);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.fragment_shopdetail_shop_introduce, container, false);
		ViewUtils.inject(this, view);
		if (getArguments()!=null && getArguments().containsKey("stordID")) {
			stordID=getArguments().getInt("stordID");
		}
		initShopDetail();
		
		return view;
	}
	/**
	 * The only message code the handler acts on; messages with any other what value are ignored.
	 */
	protected static final int RESULT=1;
	/**
	 * Static, so every instance of this fragment shares one list, and each RESULT message clears
	 * it before parsing.
	 */
	private static List<ShopDetailInfo> listInfos=new ArrayList<ShopDetailInfo>();
	/**
	 * Created during field initialization, so it is bound to the looper of the thread that
	 * constructs the fragment. The TextView updates below depend on that thread being the main
	 * thread.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RESULT:
				String result=(String) msg.obj;
				listInfos.clear();
				JSONObject jobj;
				try {
					jobj = new JSONObject(result);
					// Expects a reply shaped like {"StoreDetailResult":{...}}. A missing
					// RecordStatus key makes getString throw JSONException, which the catch below
					// logs, leaving the views unchanged.
					JSONObject job1=jobj.optJSONObject("StoreDetailResult");
					String RecordRemark=job1.getString("RecordRemark");
					String RecordStatus=job1.getString("RecordStatus");

					// Only status "1" is parsed; any other status leaves listInfos empty and the
					// views as the layout set them.
					if (RecordStatus.equals("1")) {
					JSONArray jsonArray=job1.optJSONArray("RecordDetail");
					for (int i = 0; i < jsonArray.length(); i++) {
						ShopDetailInfo info=new ShopDetailInfo();
						JSONObject	job2 = (JSONObject) jsonArray.opt(i);
						info.setStoreName(job2.getString("StoreName"));
						info.setStoreId(job2.getInt("StoreId"));
						info.setStoreDescription(job2.getString("StoreDescription"));
						info.setWorkerId(job2.getInt("WorkerId"));
						info.setCreateTime(job2.getString("CreateTime"));
						info.setRealName(job2.getString("RealName"));
						info.setUrl(job2.getString("url"));
						info.setLeavels(job2.getInt("leavels"));
						
						info.setPhone(job2.getString("phone"));
						info.setPingfen(job2.getString("pingfen"));
						info.setHaopingl(job2.getString("haopingl"));
						info.setAddress(job2.getString("address"));
						// When there are several records, each one overwrites this text, so the
						// last record's description is what shows.
						shop_describe.setText(job2.getString("StoreDescription"));
						JSONArray jsonArray2 = job2.optJSONArray("listService");
						ArrayList<listShopInfo> followInfos=new ArrayList<listShopInfo>();
						for (int j = 0; j < jsonArray2.length(); j++) {
							listShopInfo listShopInfo=new listShopInfo();
							JSONObject opt = jsonArray2.optJSONObject(j);
							listShopInfo.setListServiceimage(opt.getString("listServiceimage"));
							
							listShopInfo.setServiceName(opt.getString("servicename"));
							listShopInfo.setServiceId(opt.getInt("serviceid"));
							listShopInfo.setPrice(opt.getString("price"));
							listShopInfo.setDescriptions(opt.getString("descriptions"));
							listShopInfo.setStoreId(opt.getInt("storeid"));
							info.setListService(followInfos);
							// Overwritten for each service, so the last price stays. For prices
							// "30" then "50", the view ends as "¥ 50元".
							service_all_money.setText("¥ "+opt.getString("price")+"元");
							followInfos.add(listShopInfo);
							listInfos.add(info);
							
						}
				}
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};
	private void initShopDetail() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				JSONObject jsonobject = new JSONObject();
				try {
					// The inner object is formatted as text and stored as a string value. For id 7
					// the body is {"obj":"{\"StoreId\":7}"}, with the inner quotes escaped.
					String orderSuccess = "{\"StoreId\":%d}";
					String value = String.format(orderSuccess, ShopDetailShopIntroduceFragment.this.stordID );
					jsonobject.put("obj", value);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(NetConstant.StoreDetail_URL);
				post.addHeader("Content-Type","application/json;charset=UTF-8");
				try {
					StringEntity se = new StringEntity(jsonobject.toString(), "UTF-8");
					post.setEntity(se);
					HttpResponse response = client.execute(post);
					// Only a 200 reply reaches the handler. Other statuses and any exception end
					// the thread without a message, so the views keep their layout text.
					if (response.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(response.getEntity());
						handler.obtainMessage(RESULT, strResult).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs on every path, so this one-off client's connection manager is released
					// after both success and failure.
					client.getConnectionManager().shutdown();
				}
			}
		}).start();
	}


}
