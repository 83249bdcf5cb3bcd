/*
 * Lists strong merchants in a pull-to-refresh list that pages through the store-list endpoint.
 * onCreate binds the views, attaches the adapter and listeners, then init fetches the first page
 * behind a loading dialog. Pulling down rebuilds everything loaded so far in one request, and
 * pulling up fetches the next page. Both pulls go through onRefresh and share PageIndex, which
 * counts the pages currently shown. Each response is parsed with Gson, and only a record status of
 * 1 changes the adapter. Tapping a row opens the shop detail screen with that row's store id.
 */
package cn.norvavex.biandanbang_company.ui.shops;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.StrengShopAdapter;
import cn.norvavex.biandanbang_company.bean.strengthinfo.StrengthDetailInfo;
import cn.norvavex.biandanbang_company.bean.strengthinfo.StrengthShopMsg;
import cn.norvavex.biandanbang_company.bean.strengthinfo.StrengthShopMsgRes;
import cn.norvavex.biandanbang_company.pulllistview.PullToRefreshBase;
import cn.norvavex.biandanbang_company.pulllistview.PullToRefreshListView;
import cn.norvavex.biandanbang_company.utils.LoadingDialogUtil;
import cn.norvavex.biandanbang_company.utils.RequestUtil;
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
 * 实力商家列表
 */
public class StrengthShopAcitivity extends Activity implements PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener {

	@ViewInject(R.id.lv_shop_order)
	PullToRefreshListView lv_shop_order;
	
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	
	private RequestUtil requestUtil;
	private List<StrengthDetailInfo> listinfos = new ArrayList<StrengthDetailInfo>();
	private StrengShopAdapter adapter; 
	
	/**
	 * Last page number loaded successfully, starting at 1; load-more advances it before requesting
	 * and rolls it back when the page does not arrive.
	 */
	private int PageIndex =1;
	/**
	 * Rows per page; also multiplied by PageIndex when a pull-down reloads all loaded rows.
	 */
	private static final int PageSize =7;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_strength_shop);
		ViewUtils.inject(this);
		
		requestUtil = new RequestUtil();
		
		adapter = new StrengShopAdapter(getApplicationContext(), listinfos);
		// BOTH lets the user pull from either end; onRefresh tells the two apart by the current
		// mode.
		lv_shop_order.setMode(PullToRefreshBase.Mode.BOTH);
		lv_shop_order.setOnRefreshListener(this);
		lv_shop_order.setAdapter(adapter);
		lv_shop_order.setOnItemClickListener(this);
		init();
	}
	
	private void init() {
		tv_title.setText("实力商家");
		initData();
	} 
	
	private void initData(){
		LoadingDialogUtil.show(this, R.string.bg_loding);
		// The request body is a hand-built JSON object; with the starting values it is
		// {"PageIndex":1,"PageSize":7}.
		String orderSuccess = "{\"PageIndex\":%d,\"PageSize\":%d}";
		String value = String.format(orderSuccess, PageIndex,PageSize);
		
		
		requestUtil.post(NetConstant.GetPowerStoreList_URL, value, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("result", responseInfo.result);
				StrengthShopMsgRes msgRes = new Gson().fromJson(responseInfo.result, StrengthShopMsgRes.class);
				StrengthShopMsg strengthShopMsg = msgRes.getGetPowerStoreListResult();
				
				// Status 1 replaces the adapter's rows with this page; any other status only
				// closes the dialog and leaves the list as it was.
				if (1 == strengthShopMsg.getRecordStatus()) {
					adapter.setData(strengthShopMsg.getRecordDetail());
					adapter.notifyDataSetChanged();
					LoadingDialogUtil.dismiss();
				} else {
					LoadingDialogUtil.dismiss();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				LoadingDialogUtil.dismiss();
				ToastUtils.showWarnToast(R.string.no_connect);
				Log.e("test", arg0.toString()+"====="+arg1);
			}
		});
	}


	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stamps the header with the current date and time as the last-updated label before
		// loading starts.
		String label = DateUtils.formatDateTime(
				this, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label);
		// The current mode shows which end was pulled: from the start means refresh, from the end
		// means load more, and any other mode loads nothing.
		PullToRefreshBase.Mode currentMode = lv_shop_order.getCurrentMode();
		if(currentMode == PullToRefreshBase.Mode.PULL_FROM_START){
			updataCurrentPageData();
			
		}
		else if(currentMode == PullToRefreshBase.Mode.PULL_FROM_END){
			LodingMoreDate();
		}
		Log.i("test", "刷新类型--"+currentMode);
		
	}
	
	// Reloads every page loaded so far as a single first page
	private void updataCurrentPageData(){
		// Example: after three pages PageIndex is 3, so this asks for page 1 with 21 rows, which
		// restores the same rows without changing PageIndex.
		int current = PageIndex*PageSize;
		String orderSuccess = "{\"PageIndex\":%d,\"PageSize\":%d}";
		String value = String.format(orderSuccess, 1,current);
		requestUtil.post(NetConstant.GetPowerStoreList_URL, value, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The refresh indicator is stopped first so it ends whatever the status turns out
				// to be.
				lv_shop_order.onRefreshComplete();
				Log.e("result", responseInfo.result);
				StrengthShopMsgRes msgRes = new Gson().fromJson(responseInfo.result, StrengthShopMsgRes.class);
				StrengthShopMsg strengthShopMsg = msgRes.getGetPowerStoreListResult();
				
				if (1 == strengthShopMsg.getRecordStatus()) {
					adapter.setData(strengthShopMsg.getRecordDetail());
					adapter.notifyDataSetChanged();
					LoadingDialogUtil.dismiss();
					Utils.showToast(StrengthShopAcitivity.this,"刷新成功");
				} else {
					LoadingDialogUtil.dismiss();
					// On a status other than 1 the server's remark is shown and the existing rows
					// are kept.
					Utils.showNiceToast(StrengthShopAcitivity.this,strengthShopMsg.getRecordRemark());
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				lv_shop_order.onRefreshComplete();
				Log.e("test", arg0.toString());
				LoadingDialogUtil.dismiss();
				ToastUtils.showWarnToast(R.string.no_connect);
				Log.e("test", arg0.toString()+"====="+arg1);
			}
		});
		
	}
	
	private void LodingMoreDate(){
		// PageIndex is advanced before the request so the body names the next page, e.g. 2 becomes
		// 3.
		PageIndex ++;
		String orderSuccess = "{\"PageIndex\":%d,\"PageSize\":%d}";
		String value = String.format(orderSuccess, PageIndex,PageSize);
		requestUtil.post(NetConstant.GetPowerStoreList_URL, value, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				lv_shop_order.onRefreshComplete();
				
				Log.e("result", responseInfo.result);
				StrengthShopMsgRes msgRes = new Gson().fromJson(responseInfo.result, StrengthShopMsgRes.class);
				StrengthShopMsg strengthShopMsg = msgRes.getGetPowerStoreListResult();
				
				if (1 == strengthShopMsg.getRecordStatus()) {
					// Appends the new rows instead of replacing them, then reports how many
					// arrived.
					adapter.updateOrderInfos(strengthShopMsg.getRecordDetail());
					adapter.notifyDataSetChanged();
					Utils.showToast(StrengthShopAcitivity.this,"已加载"+strengthShopMsg.getRecordDetail().size()+"条数据");
				} else {
					// Rolls back the advance so the next pull asks for the same page again; status
					// 0 is reported as all data loaded, other statuses show the server's remark.
					PageIndex --;
					if (strengthShopMsg.getRecordStatus() == 0) {
						Utils.showNiceToast(StrengthShopAcitivity.this,"数据已全部加载完成");
					} else {
						Utils.showNiceToast(StrengthShopAcitivity.this,strengthShopMsg.getRecordRemark());
					}
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				lv_shop_order.onRefreshComplete();
				Log.e("test", arg0.toString());
				LoadingDialogUtil.dismiss();
				ToastUtils.showWarnToast(R.string.no_connect);
				Log.e("test", arg0.toString()+"====="+arg1);
				// The same rollback on a network failure keeps PageIndex equal to the number of
				// pages actually shown.
				PageIndex --;
			}
		});
	}
	
	@OnClick(R.id.iv_back)
	public void goCity(View view){
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position is reduced by one before indexing the adapter, so list position 1
		// maps to adapter item 0.
		StrengthDetailInfo strengthDetailInfo = (StrengthDetailInfo) adapter.getItem(position-1);
		int storeId = strengthDetailInfo.getStoreId();
		Intent intent = new Intent(this, ShopDetailAcitivity.class);
		// The detail screen receives the store id under the extra key storeID.
		intent.putExtra("storeID", storeId);
		startActivity(intent);
	}


	
}
