/*
 * Builds the home tab: a banner that rolls automatically, a grid of services and a list of stores,
 * all filled from one home-page request. The view is inflated once and kept in rootView, so going
 * back to this tab reuses it and does not fetch again. initData posts through RequestUtil, parses
 * the reply with Gson and hands the first record detail to the banner and both adapters.
 * initOrderDetailData posts to the same URL on its own thread and passes the raw body to handler,
 * which stores values in shared preferences on the main thread. Taps on any of these open the
 * matching shop activities.
 */
package cn.norvavex.biandanbang_company.app;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.HomePicAdapter;
import cn.norvavex.biandanbang_company.adapter.HomeShopAdapter;
import cn.norvavex.biandanbang_company.bean.homeinfo.HomeMsg;
import cn.norvavex.biandanbang_company.bean.homeinfo.HomeMsgRes;
import cn.norvavex.biandanbang_company.bean.homeinfo.HomeRecordDetail;
import cn.norvavex.biandanbang_company.bean.homeinfo.ListServiceInfo;
import cn.norvavex.biandanbang_company.bean.homeinfo.ListStoreInfo;
import cn.norvavex.biandanbang_company.bean.homeinfo.ListurlInfo;
import cn.norvavex.biandanbang_company.constant.GridViewForScrollView;
import cn.norvavex.biandanbang_company.customview.AutoRollLayout;
import cn.norvavex.biandanbang_company.ui.shops.CustomServiceAcitivity;
import cn.norvavex.biandanbang_company.ui.shops.HotRecommendAcitivity;
import cn.norvavex.biandanbang_company.ui.shops.ShopDetailAcitivity;
import cn.norvavex.biandanbang_company.ui.shops.ShopListAcitivity;
import cn.norvavex.biandanbang_company.ui.shops.StrengthShopAcitivity;
import cn.norvavex.biandanbang_company.ui.webview.WebAgreement;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.RequestUtil;
import cn.norvavex.biandanbang_company.utils.SpUtil;
import cn.norvavex.biandanbang_company.utils.ToastUtils;
import cn.norvavex.biandanbang_company.utils.Utils;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes clicks for the three service icons and the two "more" rows; grid and list item taps get
 * their own anonymous listeners in init.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Filled by the initData callback; onResume and onPause start and stop its rolling, and
	 * onDestroy releases it.
	 */
	@ViewInject(R.id.slideshowView)
	AutoRollLayout slideshowView;
	TextView title;
	ViewPager vpGuide;

	@ViewInject(R.id.home_pic_gridview)
	GridViewForScrollView home_pic_gridview;

	@ViewInject(R.id.iv_install)
	ImageView install;

	@ViewInject(R.id.iv_repair)
	ImageView repair;

	@ViewInject(R.id.iv_clean)
	ImageView clean;
	@ViewInject(R.id.rl_shop_more)
	RelativeLayout more_strength_shop;

	@ViewInject(R.id.rl_hot_more)
	RelativeLayout more_hot_recommend;

	private HomePicAdapter homeAdapter;
	private HomeShopAdapter homeShopAdapter;

	@ViewInject(R.id.lv_shop)
	ListView lv_shop;
	/**
	 * Banner items, taken from the first entry of the home-page record detail.
	 */
	private List<ListurlInfo> listurl;
	/**
	 * Empty list that HomePicAdapter starts with; the response later swaps it out through setData.
	 */
	List<ListServiceInfo> listServiceInfos = new ArrayList<ListServiceInfo>();
	List<ListStoreInfo> listStoreInfos = new ArrayList<ListStoreInfo>();

	/**
	 * Read from shared preferences in onCreateView, with 0 when nothing is stored.
	 */
	private int merchantID;
	private String merchanId;
	private SharedPreferences sp;

	/**
	 * Attaches an empty Bundle, so the fragment gets no arguments.
	 */
	public static HomeFragment newInstance() {
		Bundle args = new Bundle();
		HomeFragment fragment = new HomeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private RequestUtil requestUtil;

	/**
	 * Kept across onCreateView calls so the view, adapters and requests are set up only once per
	 * fragment instance.
	 */
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_main_home, container,
					false);
			// Injection must come before any use of the @ViewInject fields, including the initData
			// callback that touches slideshowView.
			ViewUtils.inject(this, rootView);
			// Must exist before initData, which posts through it.
			requestUtil = new RequestUtil();
			// initData runs before the adapters below are built; its callback uses them only when
			// the reply comes back later.
			initData();
			title = (TextView) rootView.findViewById(R.id.tv_title_01);
			sp = SpUtil.getSharedPreferences(getActivity());

			merchantID = sp.getInt("MerchantID", 0);
			merchanId = merchantID + "";
			homeAdapter = new HomePicAdapter(getActivity(), listServiceInfos);
			home_pic_gridview.setAdapter(homeAdapter);
			homeShopAdapter = new HomeShopAdapter(getActivity(), listStoreInfos);
			lv_shop.setAdapter(homeShopAdapter);
			// Second request, separate from initData, whose reply goes to handler.
			Utils.judgeNetConnected(getActivity());
			initOrderDetailData();
			loadingData();
			init();
		}

		return rootView;
	}

	/**
	 * Needs title and the injected views to be set already, so it runs last in onCreateView.
	 */
	private void init() {
		title.setText("扁担帮");
		install.setOnClickListener(this);
		repair.setOnClickListener(this);
		clean.setOnClickListener(this);
		more_hot_recommend.setOnClickListener(this);
		more_strength_shop.setOnClickListener(this);
		lv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the adapter's current data list, so the cast depends on
				// HomeShopAdapter holding ListStoreInfo items.
				ListStoreInfo info = (ListStoreInfo) homeShopAdapter
						.getItem(position);
				int storeId = info.getStoreId();
				Intent intent = new Intent(getActivity(),
						ShopDetailAcitivity.class);
				intent.putExtra("storeID", storeId);
				startActivity(intent);
			}
		});
		home_pic_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListServiceInfo info = (ListServiceInfo) homeAdapter
						.getItem(position);
				int serviceId = info.getServiceId();
				Intent intent = new Intent(getActivity(),
						CustomServiceAcitivity.class);
				intent.putExtra("serviceid", serviceId);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The repair, clean and install icons all open ShopListAcitivity the same way, with no
		// extras.
		switch (v.getId()) {
		case R.id.iv_repair:
			Utils.startActivity(getActivity(), ShopListAcitivity.class);
			break;

		case R.id.iv_clean:
			Utils.startActivity(getActivity(), ShopListAcitivity.class);
			break;

		case R.id.iv_install:
			Utils.startActivity(getActivity(), ShopListAcitivity.class);
			break;
		case R.id.rl_hot_more:
			Utils.startActivity(getActivity(), HotRecommendAcitivity.class);
			break;
		case R.id.rl_shop_more:
			Utils.startActivity(getActivity(), StrengthShopAcitivity.class);
			break;
		default:
			break;

		}
	}

	/**
	 * Used as msg.what when the background thread sends its result to handler.
	 */
	protected static final int RESULT_OK = 0;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment, so
	 * handleMessage can touch preferences and the dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RESULT_OK:
				String result = (String) msg.obj;
				JSONObject job1;
				try {
					// Expects a GetTradeCountResult object holding RecordStatus and RecordRemark;
					// if either is missing, JSONException is caught and nothing is stored.
					job1 = new JSONObject(result)
							.getJSONObject("GetTradeCountResult");
					String RecordStatus = job1.getString("RecordStatus");
					String RecordRemark = job1.getString("RecordRemark");
					// Values are stored, and the loading dialog dismissed, only when RecordStatus
					// is the string "1".
					if (RecordStatus.equals("1")) {
						sp.edit().putInt("change", 666).commit();
						sp.edit().putString("imageurl", RecordRemark).commit();
						LoadingDialogUtil.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};

	/**
	 * Runs the HTTP call on a new thread so it does not block the main thread, then hands the body
	 * back through handler.
	 */
	private void initOrderDetailData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Never filled, so the request body is the empty object "{}".
				JSONObject jsonobject = new JSONObject();
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(
						NetConstant.GetHomepageData_URL);
				post.addHeader("Content-Type", "application/json;charset=UTF-8");

				StringEntity reqEntity;
				try {
					reqEntity = new StringEntity(jsonobject.toString(), "UTF-8");

					post.setEntity(reqEntity);
					HttpResponse resp = httpClient.execute(post);
					// Any status other than 200 sends no message, so handler is never called.
					if (resp.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(resp
								.getEntity());
						handler.obtainMessage(RESULT_OK, strResult).sendToTarget();
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs on success and on exception, so the client's connections are released
					// either way.
					httpClient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

	/**
	 * Sets the banner items and a click that opens WebAgreement with the same extra as the one set
	 * in initData.
	 */
	private void initAutoRollLayout() {
		slideshowView.setItems(listurl);
		slideshowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), WebAgreement.class);
				intent.putExtra("add_url", 31);
				startActivity(intent);
			}
		});

	}

	/**
	 * Shows the loading dialog first; each path through the callback dismisses it.
	 */
	private void initData() {
		LoadingDialogUtil.show(getActivity(), R.string.bg_loding);
		String url = NetConstant.GetHomepageData_URL;
		String orderSuccess = "{\"SystemType\":\"%s\"}";
		String systemType = "Android";
		// Gives the body {"SystemType":"Android"}.
		String value = String.format(orderSuccess, systemType);

		requestUtil.post(url, value, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				HomeMsgRes msgRes = gson.fromJson(responseInfo.result,
						HomeMsgRes.class);
				HomeMsg homeMsg = msgRes.getGetHomepageDataResult();
				// A status of 1 fills the banner, grid and list from record detail entry 0; other
				// values only close the dialog.
				if (1 == homeMsg.getRecordStatus()) {
					listurl = homeMsg.getRecordDetail().get(0).getListurl();
					slideshowView.setItems(listurl);
					slideshowView.startAutoRoll(true);
					slideshowView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(getActivity(),
									WebAgreement.class);
							intent.putExtra("add_url", 31);
							startActivity(intent);
						}
					});

					// setData replaces the adapter's list, and notifyDataSetChanged redraws the
					// grid.
					homeAdapter.setData(homeMsg.getRecordDetail().get(0)
							.getListService());
					homeAdapter.notifyDataSetChanged();
					homeShopAdapter.setData(homeMsg.getRecordDetail().get(0)
							.getListStore());
					homeShopAdapter.notifyDataSetChanged();
					LoadingDialogUtil.dismiss();

				} else {
					LoadingDialogUtil.dismiss();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LoadingDialogUtil.dismiss();
				ToastUtils.showWarnToast(R.string.no_connect);
			}
		});

	}

	@Override
	public void onResume() {
		// Restarts rolling when the tab comes back into view, matching the stop in onPause.
		slideshowView.startAutoRoll(true);
		super.onResume();
	}

	@Override
	public void onPause() {
		slideshowView.stopAutoRoll();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Releases the banner's resources when the fragment itself is destroyed, not merely its
		// view.
		slideshowView.destroyRes();
		super.onDestroy();
	}
}
