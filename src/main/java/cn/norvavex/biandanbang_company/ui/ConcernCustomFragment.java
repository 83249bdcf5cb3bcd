/*
 * Shows a paged list of the services a merchant follows, loaded from the GetAttentionServiceList
 * endpoint with merchantId taken from the fragment arguments. The first view creation requests
 * page 1 at PageSize 3 and fills the adapter. Pulling from the end asks for the next page and adds
 * it. Pulling from the start reloads everything loaded so far in one request for page 1, sized
 * PageIndex × PageSize. PageIndex is shared by both pull paths, and tapping a row opens the
 * service's detail screen.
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
import cn.norvavex.biandanbang_company.adapter.GZServeAdapter;
import cn.norvavex.biandanbang_company.bean.focusserviceinfo.GZServeInfo;
import cn.norvavex.biandanbang_company.bean.focusserviceinfo.GZServeRes;
import cn.norvavex.biandanbang_company.bean.focusserviceinfo.ItemGZServeInfo;
import cn.norvavex.biandanbang_company.pulllistview.PullToRefreshBase;
import cn.norvavex.biandanbang_company.pulllistview.PullToRefreshListView;
import cn.norvavex.biandanbang_company.ui.shops.CustomServiceAcitivity;
import cn.norvavex.biandanbang_company.utils.RequestUtil;
import cn.norvavex.biandanbang_company.utils.Utils;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 扁担帮 企业fragment 历史服务=> 关注客户
 */
public class ConcernCustomFragment extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
	private View rootView;
	String url = NetConstant.GetAttentionServiceList_URL;

	private GZServeAdapter gzServeAdapter;
	private PullToRefreshListView lv_guanzhu;
	/** 当前页码 */
	private int PageIndex = 1;
	/** 每頁展示數量 */
	private static final int PageSize = 3;
	/** 网络请求 */
	private RequestUtil requestUtil;
	/** 企业商户id */
	private int merchantId;

	/**
	 * The arguments must carry an int "merchantId", because onCreateView reads it from
	 * getArguments().
	 */
	public static Fragment newInstance(Bundle bundle) {
		ConcernCustomFragment contentFragment = new ConcernCustomFragment();
		contentFragment.setArguments(bundle);
		return contentFragment;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept in rootView. When the fragment's view is recreated, it is
		// reused, and the first request is not sent again.
		if (rootView == null) {
			requestUtil = new RequestUtil();
			rootView = inflater.inflate(R.layout.fragment_hestory_service, container, false);
			lv_guanzhu = (PullToRefreshListView) rootView.findViewById(R.id.lv_guanzhu);
			gzServeAdapter = new GZServeAdapter(getActivity());
			lv_guanzhu.setOnItemClickListener(this);
			lv_guanzhu.setAdapter(gzServeAdapter);
			lv_guanzhu.setMode(PullToRefreshBase.Mode.BOTH);
			lv_guanzhu.setOnRefreshListener(this);

			Bundle arguments = getArguments();
			merchantId = arguments.getInt("merchantId");

			// With PageIndex 1 and merchantId 42, for example, the body is
			// {"PageIndex":1,"PageSize":3,"merchantID":42}.
			String value = String.format("{\"PageIndex\":%d,\"PageSize\":%d,\"merchantID\":%d}", PageIndex, PageSize, merchantId);
			requestUtil.post(url, value, callBack);

			Log.i("test", "merchantId--" + merchantId);
		}
		return rootView;
	}


	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The list is in Mode.BOTH, so the current mode is what tells which end the user pulled.
		PullToRefreshBase.Mode currentMode = lv_guanzhu.getCurrentMode();

		if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
			// 刷新头部

			updataCurrentPageData();
		} else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {

			//刷新底部
			LodingMoreDate();

		}
	}

	/**
	 * 请求网络成功回调
	 */
	private RequestCallBack<String> callBack = new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			GZServeRes gzServeRes = new Gson().fromJson(arg0.result, GZServeRes.class);
			GZServeInfo getAttentionServiceListResult = gzServeRes.getGetAttentionServiceListResult();
			int recordStatus = getAttentionServiceListResult.getRecordStatus();
			if (1 == recordStatus) {
				List<ItemGZServeInfo> recordDetail = getAttentionServiceListResult.getRecordDetail();
				// An empty or missing list leaves the adapter's current rows unchanged.
				if (recordDetail != null && recordDetail.size() > 0) {
					gzServeAdapter.setData(recordDetail);
					gzServeAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onFailure(HttpException arg0, String arg1) {

		}
	};

	/**
	 * 上拉加载
	 */
	private void LodingMoreDate() {
		// The page number is advanced before the request. The non-1 status branch and onFailure
		// both roll it back, so the next pull asks for the same page again. For example, at
		// PageIndex 2 this requests page 3, and a failure returns the index to 2.
		PageIndex++;
		String value = String.format("{\"PageIndex\":%d,\"PageSize\":%d,\"merchantID\":%d}", PageIndex, PageSize, merchantId);
		requestUtil.post(url, value, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// Ends the pull indicator first, whatever the reply holds.
				lv_guanzhu.onRefreshComplete();

				Log.w("test", arg0.result);
				GZServeRes gzServeRes = new Gson().fromJson(arg0.result, GZServeRes.class);
				GZServeInfo getAttentionServiceListResult = gzServeRes.getGetAttentionServiceListResult();
				int recordStatus = getAttentionServiceListResult.getRecordStatus();
				if (1 == recordStatus) {
					List<ItemGZServeInfo> recordDetail = getAttentionServiceListResult.getRecordDetail();
					if (recordDetail != null && recordDetail.size() > 0) {
						gzServeAdapter.updateData(recordDetail);
						gzServeAdapter.notifyDataSetChanged();
					}
				} else {
					PageIndex--;
					Utils.showNiceToast(getActivity(), "没有更多数据了");
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				PageIndex--;
				lv_guanzhu.onRefreshComplete();
				Log.e("test", arg0.toString());
			}
		});
	}

	/**
	 * 下拉刷新
	 */
	private void updataCurrentPageData() {
		int curPageIndex = 1;
		// Fetches all loaded rows in a single page. At PageIndex 3, for example, it asks for page
		// 1 with PageSize 9.
		int temp_pageSize = PageIndex * PageSize;
		String value = String.format("{\"PageIndex\":%d,\"PageSize\":%d,\"merchantID\":%d}", curPageIndex, temp_pageSize, merchantId);
		requestUtil.post(url, value, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				lv_guanzhu.onRefreshComplete();
				GZServeRes gzServeRes = new Gson().fromJson(arg0.result, GZServeRes.class);
				GZServeInfo getAttentionServiceListResult = gzServeRes.getGetAttentionServiceListResult();
				int recordStatus = getAttentionServiceListResult.getRecordStatus();
				if (1 == recordStatus) {
					List<ItemGZServeInfo> recordDetail = getAttentionServiceListResult.getRecordDetail();
					// Unlike the first load, a non-null empty list here still replaces the adapter
					// data.
					if (recordDetail != null) {
						gzServeAdapter.setData(recordDetail);
						gzServeAdapter.notifyDataSetChanged();
					}
				} else {
					Utils.showNiceToast(getActivity(), "没有更多数据了");
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				lv_guanzhu.onRefreshComplete();
				Log.e("test", arg0.toString());
			}
		});
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position is shifted down by one to match the adapter index, because the pull
		// list counts one leading row before the data.
		int pos = position - 1;
		ItemGZServeInfo item = (ItemGZServeInfo) gzServeAdapter.getItem(pos);
		Intent intent = new Intent(getActivity(), CustomServiceAcitivity.class);
		// The service id is held as a string and parsed to an int here. A non-numeric id would
		// throw NumberFormatException.
		intent.putExtra("serviceid", Integer.parseInt(item.getServiceId()));
		startActivity(intent);

	}
}
