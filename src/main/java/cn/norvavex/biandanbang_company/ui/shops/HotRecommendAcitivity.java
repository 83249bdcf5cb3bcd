/*
 * Shows a paged list of recommended services fetched from the server, with pull-down to reload and
 * pull-up to append. onCreate wires the pull-to-refresh list to an adapter, then init reads
 * MerchantID and initData posts the first page. Every request posts a JSON body of PageIndex and
 * PageSize to the same URL and parses the reply with Gson, treating RecordStatus 1 as success.
 * PageIndex is the state shared by all three request paths: load-more advances it, and refresh
 * uses it to size a single reload of every row loaded so far.
 */
package cn.norvavex.biandanbang_company.ui.shops;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.HotRecommendAdapter;
import cn.norvavex.biandanbang_company.bean.hotinfo.HotRecommendMsg;
import cn.norvavex.biandanbang_company.bean.hotinfo.HotRecommendMsgRes;
import cn.norvavex.biandanbang_company.bean.hotinfo.HotRecordDetailInfo;
import cn.norvavex.biandanbang_company.pulllistview.PullToRefreshBase;
import cn.norvavex.biandanbang_company.pulllistview.PullToRefreshBase.Mode;
import cn.norvavex.biandanbang_company.pulllistview.PullToRefreshBase.OnRefreshListener;
import cn.norvavex.biandanbang_company.pulllistview.PullToRefreshListView;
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
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 热力推荐界面
 */
public class HotRecommendAcitivity extends Activity implements  OnRefreshListener<ListView>,OnItemClickListener{

	@ViewInject(R.id.lv_all_order)
	PullToRefreshListView lv_all_order;
	
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	
	/**
	 * Backing list handed to the adapter at creation; rows are then supplied through the adapter's
	 * setData and updateOrderInfos calls rather than through this field.
	 */
	private List<HotRecordDetailInfo> listinfos = new ArrayList<HotRecordDetailInfo>();
	private RequestUtil requestUtil;
	private HotRecommendAdapter adapter;
	private SharedPreferences sp;
	/**
	 * Read from shared preferences in init, defaulting to 0 when no value is stored.
	 */
	private int MerchantID;
	/**
	 * Rows per page, and also the multiplier refresh uses to reload every loaded page in one
	 * request.
	 */
	private static final int PageSize = 7;
	/**
	 * One-based count of pages shown; starts at 1 for the first load, rises only in LodingMoreDate
	 * and is stepped back there when a page brings no rows.
	 */
	private int PageIndex = 1;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_recommend);
		ViewUtils.inject(this);
		requestUtil = new RequestUtil();
		adapter = new HotRecommendAdapter(getApplicationContext(), listinfos);
		// BOTH enables pulling from the top and from the bottom, which onRefresh tells apart by
		// the current mode.
		lv_all_order.setMode(Mode.BOTH);
		lv_all_order.setOnRefreshListener(this);
		lv_all_order.setAdapter(adapter);
		lv_all_order.setOnItemClickListener(this);
		// Runs last so the adapter and listeners are in place before the first request's callback
		// fills the list.
		init();
	}

	/**
	 * 初始化显示数据
	 */
	private void init() {
		tv_title.setText("热力推荐");
		sp = SpUtil.getSharedPreferences(this);
		MerchantID = sp.getInt("MerchantID", 0);
		initData();
	}
	
	private void initData() {
		LoadingDialogUtil.show(this, R.string.bg_loding);
		// Builds the body by hand; for example PageIndex 1 and PageSize 7 give
		// {"PageIndex":1,"PageSize":7}.
		String orderSuccess = "{\"PageIndex\":"+"%d,\"PageSize\":"+"%d}";
		String value = String.format(orderSuccess, PageIndex , PageSize);
		
		requestUtil.post(NetConstant.GetRecommendServiceList_URL , value, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Log.e("result",response.result);
				HotRecommendMsgRes 热力推荐信息_服务器返回 = new Gson().fromJson(response.result, HotRecommendMsgRes.class);
				HotRecommendMsg 热力推荐信息 = 热力推荐信息_服务器返回.getGetRecommendServiceListResult();
				// Only status 1 counts as success; any other value shows the server's remark and
				// hands nothing to the adapter.
				if(1 == 热力推荐信息.getRecordStatus()){
					// Hands the first page to the adapter through setData, the same call refresh
					// uses, while load-more uses updateOrderInfos instead.
					adapter.setData(热力推荐信息.getRecordDetail());
					adapter.notifyDataSetChanged();
					LoadingDialogUtil.dismiss();
				}else{
					LoadingDialogUtil.dismiss();
					Utils.showNiceToast(HotRecommendAcitivity.this, 热力推荐信息.getRecordRemark());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Dismisses the dialog shown before the request, then warns that there is no
				// connection.
				LoadingDialogUtil.dismiss();
				ToastUtils.showWarnToast(R.string.no_connect);
				Log.e("test", error.toString() + "=====" + msg);
			}
		});
	}
	

	/**
	 * 返回键 退出
	 * 
	 * @param v
	 */
	@OnClick(R.id.iv_actionbar_city)
	public void goCity(View v) {
		finish();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stamps the pull header with the current date and time in abbreviated form before any
		// request goes out.
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The mode reports which edge was pulled; any mode other than the two pull directions
		// starts no request.
		Mode currentMode = lv_all_order.getCurrentMode();
		if (currentMode == Mode.PULL_FROM_START) {
			updataCurrentPageData();
		} else if (currentMode == Mode.PULL_FROM_END) {
			LodingMoreDate();
		}
		Log.i("test", "刷新类型--" + currentMode);
	}

	/**
	 * 刷新当前页面 重新请求已加载的全部数据 覆盖
	 */
	private void updataCurrentPageData() {
		// Reloads every row loaded so far from page 1 in one request; for example PageIndex 3 with
		// PageSize 7 asks for 21 rows, and PageIndex stays 3 so a later load-more continues with
		// page 4.
		int current_PageSIZE = PageIndex * PageSize;
		
		String orderSuccess = "{\"PageIndex\":"+"%d,\"PageSize\":"+"%d}";
		String value = String.format(orderSuccess, 1 , current_PageSIZE);
		requestUtil.post(NetConstant.GetRecommendServiceList_URL , value, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				// Ends the pull animation first so the header resets whatever the reply holds.
				lv_all_order.onRefreshComplete();
				Log.e("result",  response.result);
				HotRecommendMsgRes 热力推荐信息_服务器返回 = new Gson().fromJson(response.result, HotRecommendMsgRes.class);
				HotRecommendMsg 热力推荐信息 = 热力推荐信息_服务器返回.getGetRecommendServiceListResult();
				/**
				 * 判断请求结果
				 */
				if (1 == 热力推荐信息.getRecordStatus()){
					
					adapter.setData(热力推荐信息.getRecordDetail());
					adapter.notifyDataSetChanged();
					LoadingDialogUtil.dismiss();
					Utils.showToast(HotRecommendAcitivity.this, "刷新成功");
				}else{
					LoadingDialogUtil.dismiss();
					Utils.showNiceToast(HotRecommendAcitivity.this, 热力推荐信息.getRecordRemark());
				}
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				lv_all_order.onRefreshComplete();
				Log.e("test", error.toString());
				LoadingDialogUtil.dismiss();
				ToastUtils.showWarnToast(R.string.no_connect);
				Log.e("test", error.toString() + "=====" + msg);
			}
		});
	}

	/**
	 * 加载更多
	 */
	private void LodingMoreDate() {
		// Advanced before the request so the body asks for the next page; each non-success path
		// below steps it back.
		PageIndex++;
		String orderSuccess = "{\"PageIndex\":"+"%d,\"PageSize\":"+"%d}";
		String value = String.format(orderSuccess, PageIndex , PageSize);

		requestUtil.post(NetConstant.GetRecommendServiceList_URL , value, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				lv_all_order.onRefreshComplete();
				Log.e("result", response.result);
				HotRecommendMsgRes 热力推荐信息_服务器返回 = new Gson().fromJson(response.result, HotRecommendMsgRes.class);
				HotRecommendMsg 热力推荐信息 = 热力推荐信息_服务器返回.getGetRecommendServiceListResult();
				if(1 == 热力推荐信息.getRecordStatus()){
					// Passes the new page through updateOrderInfos, unlike the setData used by the
					// first load and by refresh.
					adapter.updateOrderInfos(热力推荐信息.getRecordDetail());
					adapter.notifyDataSetChanged();
					Utils.showToast(HotRecommendAcitivity.this, "已加载"+ 热力推荐信息.getRecordDetail().size()+"条数据");
				}else if(0 == 热力推荐信息.getRecordStatus()){
					PageIndex--;
					Utils.showNiceToast(HotRecommendAcitivity.this, "数据已全部加载完成");
				}else{
					PageIndex--;
					Utils.showNiceToast(HotRecommendAcitivity.this, 热力推荐信息.getRecordRemark());
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Undoes the increment so a page that failed to arrive is requested again on the
				// next pull.
				PageIndex--;
				lv_all_order.onRefreshComplete();
				Log.e("test", error.toString());
				LoadingDialogUtil.dismiss();
				ToastUtils.showWarnToast(R.string.no_connect);
				Log.e("test", error.toString() + "=====" + msg);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is one ahead of the adapter index here, so list position 1 reads
		// adapter row 0.
		HotRecordDetailInfo 订单信息 = (HotRecordDetailInfo)adapter.getItem(position-1);
		int serviceId = 订单信息.getServiceId();
		Intent intent = new Intent(HotRecommendAcitivity.this, CustomServiceAcitivity.class);
		// The target screen receives the service id under the key serviceid.
		intent.putExtra("serviceid", serviceId);
		startActivity(intent);
	}
}
