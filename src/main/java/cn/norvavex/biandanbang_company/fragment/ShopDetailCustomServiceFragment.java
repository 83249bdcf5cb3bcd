/*
 * Shows a store's details and its services in a list, loading them on a background thread. The
 * store id comes from the constructor or from the arguments bundle. onCreateView binds the views
 * and builds the adapter, then starts the thread, which posts the id to the store-detail URL with
 * Apache HttpClient. On HTTP 200 the thread hands the body to a Handler on the main thread. The
 * Handler clears the list, parses the JSON into ShopDetailInfo and listShopInfo objects and
 * refreshes the adapter. Tapping a row opens CustomServiceAcitivity with a service id.
 */
package cn.norvavex.biandanbang_company.fragment;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.ShopDetailCustomServiceAdapter;
import cn.norvavex.biandanbang_company.bean.ShopDetailInfo;
import cn.norvavex.biandanbang_company.bean.listShopInfo;
import cn.norvavex.biandanbang_company.ui.shops.CustomServiceAcitivity;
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

public class ShopDetailCustomServiceFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener{

	@ViewInject(R.id.lv_shop_list)
	ListView lv_shop_list;
	
	//店铺信息列表
	private static List<ShopDetailInfo> listInfos = new ArrayList<ShopDetailInfo>();
	private ShopDetailCustomServiceAdapter adapter;
	private SharedPreferences sp;
	/**
	 * Android rebuilds fragments through this empty constructor, so in that case stordID comes
	 * only from the arguments bundle.
	 */
	public ShopDetailCustomServiceFragment() {
		super();
	}
	
	private int stordID;
	public ShopDetailCustomServiceFragment(int stordID) {
		super();
		// The store id is kept in this field. newInstance also stores it in the arguments bundle.
		this.stordID = stordID;
	}
	
	protected static final int RESULT = 1;

	public static Fragment newInstance(int parseInt) {
		Bundle args = new Bundle();
		// Stored in the arguments as well as in the field, because onCreateView reads the id from
		// the arguments when they exist.
		args.putInt("stordID", parseInt);
		
		ShopDetailCustomServiceFragment fragment = new ShopDetailCustomServiceFragment(parseInt);
		
		fragment.setArguments(args);
		
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_shopdetail_custom_service, container,false);
		if (getArguments() != null) {
			// The bundle value wins when present. When the key is missing, the value already in
			// the field is kept as the default.
			stordID = getArguments().getInt("stordID", stordID);
		}
		// Must come before initData, which uses the injected lv_shop_list.
		ViewUtils.inject(this, view);
		//获取数据
		initData();
		//获取服务列表界面信息
		initShopDetail();
		// initData runs before initShopDetail, so the adapter exists by the time the Handler
		// receives the response.
		return view;
		
	}

	/** 店铺信息的基本信息==点击空白item进入店铺所有服务的界面 传入店铺id*/
	private void initShopDetail() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				JSONObject jsonobject=new JSONObject();
				try {
					String orderSuccess="{\"StoreId\":%d}";
					String value=String.format(orderSuccess,stordID);
					// The body nests the id as a JSON string inside "obj". For example, id 12
					// gives {"obj":"{\"StoreId\":12}"}.
					jsonobject.put("obj", value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				//2.获取网络连接客户端
				HttpClient chient=new DefaultHttpClient();
				//3.以post方式请求
				HttpPost post=new HttpPost(NetConstant.StoreDetail_URL);
			    post.addHeader("Content-Type","application/json;charset=UTF-8");
			    StringEntity entity;
				try {
					entity = new StringEntity(jsonobject.toString(),"UTF-8");
					post.setEntity(entity);
					//发送请求 
					HttpResponse res=chient.execute(post);
					//4.返回码是200 请求成功
					if(res.getStatusLine().getStatusCode()==200){
						String strResult = EntityUtils.toString(res.getEntity());
						// Only a 200 response reaches the Handler. Any other status, or an
						// exception, sends no message, and the list keeps its old rows.
						handler.obtainMessage(RESULT, strResult).sendToTarget();
					}
				} catch (Exception e) { 
					e.printStackTrace();
				} finally {
					// Each request makes its own client and shuts its connection manager down
					// here, whether or not the request succeeded.
					chient.getConnectionManager().shutdown();
				}
				
			}
		}).start();
		
	}

	private int serviceid;
	
	
	/**
	 * Runs handleMessage on the thread that created it. Messages with any `what` other than RESULT
	 * are ignored.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case RESULT:
				String result = (String) msg.obj;
				
				// The list is emptied and the screen refreshed before parsing. If parsing then
				// fails, the list stays empty.
				listInfos.clear();
				adapter.notifyDataSetChanged();
				lv_shop_list.setAdapter(adapter);
				
				try {
					//获取json 
					JSONObject job = new JSONObject(result);
					//解析json数据
					JSONObject job1 = job.optJSONObject("StoreDetailResult");
					job1.getString("RecordRemark");
					String RecordStatus = job1.getString("RecordStatus");
					// Only a RecordStatus of "1" fills the list. Any other status leaves it empty
					// after the clear above.
					if(RecordStatus.equals("1")){
						//数组
						JSONArray jsonArray = job1.optJSONArray("RecordDetail");
						for ( int i = 0; i < jsonArray.length(); i++) {
							ShopDetailInfo info = new ShopDetailInfo();
							JSONObject job2 = (JSONObject) jsonArray.opt(i);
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
							//解析数组listService
							JSONArray jsonArray2 = job2.optJSONArray("listService");
							ArrayList<listShopInfo> followInfos = new ArrayList<listShopInfo>();
							// Each service entry is read into a listShopInfo and added to
							// followInfos, the list that info.setListService points to.
							for (int t = 0; t< jsonArray2.length(); t++) {
								listShopInfo listShopInfo = new listShopInfo();
								JSONObject object = jsonArray2.optJSONObject(t);
								listShopInfo.setListServiceimage(object.getString("listServiceimage"));
								listShopInfo.setServiceName(object.getString("servicename"));
								listShopInfo.setServiceId(object.getInt("serviceid"));
								listShopInfo.setPrice(object.getString("price"));
								listShopInfo.setDescriptions(object.getString("descriptions"));
								listShopInfo.setStoreId(object.getInt("storeid"));
								info.setListService(followInfos);
								// Overwritten for each service parsed, so after parsing it holds
								// the id of the last service read.
								serviceid = object.getInt("serviceid");
								followInfos.add(listShopInfo);
								listInfos.add(info);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The adapter is notified even when a JSONException stops parsing partway through.
				adapter.notifyDataSetChanged();
			}
		}
	};
	private void initData() {
		sp = SpUtil.getSharedPreferences(getActivity());
		// The adapter wraps the shared static list, so clearing and filling that list in the
		// Handler is what changes the rows on screen.
		adapter = new ShopDetailCustomServiceAdapter(getActivity(), listInfos);
		lv_shop_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		lv_shop_list.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		  Intent intent = new Intent(getActivity(), CustomServiceAcitivity.class);
		  // Reads the service at the same index as the tapped row from that row's listService, and
		  // passes its id under the key "serviceid".
		  intent.putExtra("serviceid", listInfos.get(position).listService.get(position).getServiceId());
		  startActivity(intent);
	}

}
