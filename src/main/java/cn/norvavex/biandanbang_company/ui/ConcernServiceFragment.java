/*
 * Shows a paged list of followed stores for one merchant and opens a store's detail screen when a
 * row is tapped. The first page is fetched once, when the view is first built. Pulling from the
 * end asks for the next page and appends it. Pulling from the start reloads every page seen so far
 * in one request. PageIndex is the shared state: load-more advances it and rolls it back when a
 * page fails, and the reload sizes its request from it.
 */
package cn.norvavex.biandanbang_company.ui;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.GZStoreAdapter;
import cn.norvavex.biandanbang_company.bean.focusshopinfo.GuanZhuInfo;
import cn.norvavex.biandanbang_company.bean.focusshopinfo.GuanZhuRes;
import cn.norvavex.biandanbang_company.bean.focusshopinfo.ItemGuanZhu;
import cn.norvavex.biandanbang_company.pulllistview.PullToRefreshBase;
import cn.norvavex.biandanbang_company.pulllistview.PullToRefreshListView;
import cn.norvavex.biandanbang_company.ui.shops.ShopDetailAcitivity;
import cn.norvavex.biandanbang_company.utils.RequestUtil;
import cn.norvavex.biandanbang_company.utils.Utils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 描述：关注的服务商
 */
public class ConcernServiceFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView>,
		AdapterView.OnItemClickListener {
	private View rootView;
	private GZStoreAdapter guanZhuAdapter;
	private PullToRefreshListView lv_guanzhu;
	String url = NetConstant.GetAttentionStoreList_URL;
	private RequestUtil requestUtil;
	/**
	 * Number of pages loaded so far, starting at 1. Together with PageSize it sets both the next
	 * page to ask for and the size of a full reload.
	 */
	private int PageIndex = 1;
	private static final int PageSize = 3;
	private int merchantId;
	/**
	 * Args must be non-null and should carry the int "merchantId", which onCreateView reads; a
	 * missing key reads as 0.
	 */
	public static Fragment newInstance(Bundle args) {
		ConcernServiceFragment f = new ConcernServiceFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built and the first request sent only once per fragment instance; later
		// calls reuse rootView and keep the loaded rows.
		if (rootView == null) {
			requestUtil = new RequestUtil();
			rootView = inflater.inflate(R.layout.fragment_hestory_service, container, false);
			lv_guanzhu = (PullToRefreshListView) rootView.findViewById(R.id.lv_guanzhu);
			guanZhuAdapter = new GZStoreAdapter(getActivity());
			lv_guanzhu.setOnItemClickListener(this);
			lv_guanzhu.setAdapter(guanZhuAdapter);
			// BOTH lets the user pull from either end, and onRefresh tells the two apart by the
			// current mode.
			lv_guanzhu.setMode(PullToRefreshBase.Mode.BOTH);
			lv_guanzhu.setOnRefreshListener(this);
			merchantId = getArguments().getInt("merchantId");
			String parm = "{\"PageIndex\":%d,\"PageSize\":%d,\"merchantID\":%d}";
			parm = String.format(parm, PageIndex,PageSize,merchantId);
			requestUtil.post(url, parm, callBack);
			Log.i("test", "merchantId--"+merchantId);
		}
		return rootView;
	}
	/**
	 * Handles only the first load. It replaces the adapter's rows when RecordStatus is 1 and does
	 * nothing otherwise, and it has no refresh indicator to complete.
	 */
	private RequestCallBack<String> callBack = new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			GuanZhuRes guanZhuRes = new Gson().fromJson(responseInfo.result, GuanZhuRes.class);
			GuanZhuInfo getAttentionStoreListResult = guanZhuRes.getGetAttentionStoreListResult();
			if (1 == getAttentionStoreListResult.getRecordStatus()) {
				guanZhuAdapter.setData(getAttentionStoreListResult.getRecordDetail());
				guanZhuAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {

		}
	};
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stamps the pull header with the current date and time before dispatching on which end
		// was pulled.
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		PullToRefreshBase.Mode currentMode = lv_guanzhu.getCurrentMode();
		if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
			updataCurrentPageData();
		} else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
			LodingMoreDate();
		}
	}

	/**
	 * 加载更多
	 */
	private void LodingMoreDate() {
		// The page number is advanced before the request and stepped back on failure or a non-1
		// status, so the next pull asks for the same page again.
		PageIndex++;
		String parm = "{\"PageIndex\":%d,\"PageSize\":%d,\"merchantID\":%d}";
		parm = String.format(parm, PageIndex,PageSize,merchantId);
		requestUtil.post(url, parm, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				lv_guanzhu.onRefreshComplete();
				Log.i("xdx", "店铺："+responseInfo.result);
				GuanZhuRes guanZhuRes = new Gson().fromJson(responseInfo.result, GuanZhuRes.class);
				GuanZhuInfo getAttentionStoreListResult = guanZhuRes.getGetAttentionStoreListResult();
				if (1 == getAttentionStoreListResult.getRecordStatus()) {
					List<ItemGuanZhu> recordDetail = getAttentionStoreListResult.getRecordDetail();
					// A status of 1 with an empty or null list leaves the adapter as it is and
					// keeps the advanced page number.
					if (recordDetail!=null&&recordDetail.size()>0){
						guanZhuAdapter.updateData(recordDetail);
						guanZhuAdapter.notifyDataSetChanged();
					}
				}else {
					PageIndex--;
					Utils.showNiceToast(getActivity(),"没有更多数据了");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				PageIndex--;
				lv_guanzhu.onRefreshComplete();
				Log.e("test",error.toString());
			}
		});
	}

	/**
	 * 下拉刷新
	 */
	private void updataCurrentPageData() {
		// Reloads everything shown as one page from the start. With PageIndex 3 and PageSize 3 it
		// asks for page 1 with 9 rows, so the list keeps its length and PageIndex stays unchanged.
		int pageSize = PageIndex*PageSize;
		String parm = "{\"PageIndex\":%d,\"PageSize\":%d,\"merchantID\":%d}";
		parm = String.format(parm, 1,pageSize,merchantId);
		requestUtil.post(url, parm, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				lv_guanzhu.onRefreshComplete();
				GuanZhuRes guanZhuRes = new Gson().fromJson(responseInfo.result, GuanZhuRes.class);
				GuanZhuInfo getAttentionStoreListResult = guanZhuRes.getGetAttentionStoreListResult();
				if (1 == getAttentionStoreListResult.getRecordStatus()) {
					List<ItemGuanZhu> recordDetail = getAttentionStoreListResult.getRecordDetail();
					if (recordDetail!=null){
						guanZhuAdapter.setData(recordDetail);
						guanZhuAdapter.notifyDataSetChanged();
					}
				}else {
					Utils.showNiceToast(getActivity(),"没有更多数据了");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				lv_guanzhu.onRefreshComplete();
				Log.e("test",error.toString());
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is one higher than the adapter index: the first data row arrives as
		// position 1 and maps to item 0.
		int realPosition = position -1;
		ItemGuanZhu item = (ItemGuanZhu) guanZhuAdapter.getItem(realPosition);
		Intent intent = new Intent(getActivity(), ShopDetailAcitivity.class);
		// The store id is held as a string on the item and must parse as an int, or parseInt
		// throws.
		intent.putExtra("storeID", Integer.parseInt(item.getStoreId()));
		startActivity(intent);

	}
}
