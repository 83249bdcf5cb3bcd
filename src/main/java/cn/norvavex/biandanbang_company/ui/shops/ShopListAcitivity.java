/*
 * Shows a paged ranking of shops from the store rank list endpoint in a pull-to-refresh list.
 * onCreate creates the request helper, then init asks for page 1 and sets the list up for pulling
 * in both directions. A pull from the top asks again for everything loaded so far as one page and
 * replaces the adapter data. A pull from the bottom asks for the next page and passes it to the
 * adapter's update method. PageIndex is the shared state: it counts loaded pages, grows before
 * each load-more and is rolled back when that request fails or reports no more data. Tapping a row
 * opens the shop detail with its store id.
 */
package cn.norvavex.biandanbang_company.ui.shops;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.ShopListAdapter;
import cn.norvavex.biandanbang_company.app.BaseActivity;
import cn.norvavex.biandanbang_company.bean.shoplistinfo.ShopListMsg;
import cn.norvavex.biandanbang_company.bean.shoplistinfo.ShopListMsgRes;
import cn.norvavex.biandanbang_company.bean.shoplistinfo.ShopRecordDetailInfo;
import cn.norvavex.biandanbang_company.pulllistview.PullToRefreshBase;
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
 * 1, 店铺列表(ShopListAcitivity)
 *
 */

public class ShopListAcitivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {
	@ViewInject(R.id.tv_title)
	TextView tv_title;

	@ViewInject(R.id.lv_shop_list)
	PullToRefreshListView lv_shop_list;

	private ShopListAdapter adapter;
	private int MerchantID;
	private SharedPreferences sp;
	private RequestUtil requestUtil;

	/**
	 * Starts empty and is handed to the adapter; results from the server reach the adapter through
	 * setData or updateOrderInfos, not through this list.
	 */
	private List<ShopRecordDetailInfo> listinfos = new ArrayList<ShopRecordDetailInfo>();

	/**
	 * Number of pages shown so far, starting at 1 for the first request; PageSize is the number of
	 * records in each page.
	 */
	private int PageIndex = 1;
	private static final int PageSize = 7;

	protected static final int RESULT_MORE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_list);
		ViewUtils.inject(this);
		requestUtil = new RequestUtil();
		init();
	}

	private void init() {
		initData();
		tv_title.setText("店铺列表");
		sp = SpUtil.getSharedPreferences(this);
		// Defaults to 0 when no MerchantID has been stored.
		MerchantID = sp.getInt("MerchantID", 0);
		adapter = new ShopListAdapter(getApplicationContext(), listinfos);
		lv_shop_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// BOTH lets the header pull trigger a refresh and the footer pull trigger a load-more;
		// onRefresh tells them apart with getCurrentMode.
		lv_shop_list.setMode(PullToRefreshBase.Mode.BOTH);
		lv_shop_list.setOnRefreshListener(this);
		lv_shop_list.setAdapter(adapter);
		lv_shop_list.setOnItemClickListener(this);
	}

	private void initData() {
		LoadingDialogUtil.show(ShopListAcitivity.this, R.string.bg_loding);
		// The JSON body is built by hand; with PageIndex 1 and PageSize 7 it reads
		// {"PageIndex":1,"PageSize":7}.
		String orderSuccess = "{\"PageIndex\":%d,\"PageSize\":%d}";
		String value = String.format(orderSuccess, PageIndex, PageSize);
		requestUtil.post(NetConstant.StoreRankList_URL, value,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("result", responseInfo.result);
						// 解析数据
						ShopListMsgRes res = new Gson().fromJson(
								responseInfo.result, ShopListMsgRes.class);
						ShopListMsg shopListMsg = res.getStoreRankListResult();
						// Only RecordStatus 1 loads rows; any other status just closes the dialog
						// and shows no message.
						if (1 == shopListMsg.getRecordStatus()) {
							adapter.setData(shopListMsg.getRecordDetail());
							adapter.notifyDataSetChanged();
							LoadingDialogUtil.dismiss();
						} else {
							LoadingDialogUtil.dismiss();
						}
					}

					@Override
					public void onFailure(HttpException error, String message) {
						LoadingDialogUtil.dismiss();
						ToastUtils.showWarnToast(R.string.no_connect);
					}
				});
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The current date and time in abbreviated form is set as the last-updated label before
		// either request is sent.
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		PullToRefreshBase.Mode currentMode = lv_shop_list.getCurrentMode();
		if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
			updataCurrentPageData();
		} else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
			LodingMoreDate();
		}
	}

	/*** 刷新当前页 */
	private void updataCurrentPageData() {
		// Example: after two load-mores PageIndex is 3, so this asks for page 1 with size 21,
		// which covers every row shown. setData then replaces them all at once, and PageIndex
		// stays 3.
		int current = PageSize * PageIndex;
		String orderSuccess = "{\"PageIndex\":%d,\"PageSize\":%d}";
		String value = String.format(orderSuccess, 1, current);
		requestUtil.post(NetConstant.StoreRankList_URL, value,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The pull header is reset before the status check, so it closes on both
						// branches.
						lv_shop_list.onRefreshComplete();
						Log.e("result", responseInfo.result);

						ShopListMsgRes res = new Gson().fromJson(
								responseInfo.result, ShopListMsgRes.class);

						ShopListMsg shopListMsg = res.getStoreRankListResult();
						if (1 == shopListMsg.getRecordStatus()) {
							adapter.setData(shopListMsg.getRecordDetail());
							adapter.notifyDataSetChanged();
							LoadingDialogUtil.dismiss();
							Utils.showToast(ShopListAcitivity.this, "刷新成功");
						} else {
							LoadingDialogUtil.dismiss();
							Utils.showNiceToast(ShopListAcitivity.this,
									shopListMsg.getRecordRemark());
						}
					}

					@Override
					public void onFailure(HttpException error, String message) {
						lv_shop_list.onRefreshComplete();
						LoadingDialogUtil.dismiss();
						ToastUtils.showWarnToast(R.string.no_connect);
					}
				});
	}

	/*** 加载更多 */
	private void LodingMoreDate() {
		// Raised before the request so the body asks for the next page; for example, 1 becomes 2
		// and asks for records 8 to 14.
		PageIndex += 1;
		String orderSuccess = "{\"PageIndex\":%d,\"PageSize\":%d}";
		String value = String.format(orderSuccess, PageIndex, PageSize);
		requestUtil.post(NetConstant.StoreRankList_URL, value,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						lv_shop_list.onRefreshComplete();
						ShopListMsgRes res = new Gson().fromJson(
								responseInfo.result, ShopListMsgRes.class);
						ShopListMsg shopListMsg = res.getStoreRankListResult();
						if (1 == shopListMsg.getRecordStatus()) {
							// The toast reports how many records arrived in this page.
							adapter.updateOrderInfos(shopListMsg
									.getRecordDetail());
							adapter.notifyDataSetChanged();
							Utils.showToast(
									ShopListAcitivity.this,
									"已加载"
											+ shopListMsg.getRecordDetail()
													.size() + "条数据");
						} else if (shopListMsg.getRecordStatus() == 0) {
							// Status 0 means the server has no more records. Undoing the increment
							// means the next bottom pull asks for the same page again.
							PageIndex -= 1;
							Utils.showNiceToast(ShopListAcitivity.this,
									"数据已全部加载完成");
						} else {
							// Any other status shows the server's RecordRemark.
							Utils.showNiceToast(ShopListAcitivity.this,
									shopListMsg.getRecordRemark());
						}
					}

					@Override
					public void onFailure(HttpException error, String message) {
						// A failure also undoes the increment, so a retry asks for the same page.
						PageIndex -= 1;
						lv_shop_list.onRefreshComplete();
						LoadingDialogUtil.dismiss();
						ToastUtils.showWarnToast(R.string.no_connect);
					}
				});
	}

	@OnClick(R.id.iv_back) public void goCity(View v){
		finish();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position counts the list header, so the first data row comes in as 1 and maps to adapter
		// index 0.
		ShopRecordDetailInfo shopListMsg = (ShopRecordDetailInfo) adapter
				.getItem(position - 1); // 是一个head
		Intent intent = new Intent(this, ShopDetailAcitivity.class);
		// The detail screen receives the row's store id under the key "storeID".
		intent.putExtra("storeID", shopListMsg.getStoreId());
		startActivity(intent);

	}
}
