/*
 * Shows a merchant's order list in a pull-to-refresh list and opens a detail screen that fits the
 * tapped order's state. initData reads the merchant id from shared preferences and posts a paged
 * JSON request to the order-list URL. A zero id shows the login prompt; any other id hides it.
 * Pulling down fetches again every row loaded so far in one request, and pulling up asks for the
 * next page and appends it. PageIndex is the page counter that both pull directions share. Tapping
 * a row maps its state text or state code to one of many activities, passing along the order
 * number.
 */
package cn.norvavex.biandanbang_company.fragment;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.AllOrderAdapter;
import cn.norvavex.biandanbang_company.app.BaseFragment;
import cn.norvavex.biandanbang_company.bean.AllOrderManageInfo;
import cn.norvavex.biandanbang_company.bean.AllOrderManageInfo.OrderInfo;
import cn.norvavex.biandanbang_company.bean.OrderManageInfo;
import cn.norvavex.biandanbang_company.pulllistview.PullToRefreshBase;
import cn.norvavex.biandanbang_company.pulllistview.PullToRefreshBase.Mode;
import cn.norvavex.biandanbang_company.pulllistview.PullToRefreshBase.OnRefreshListener;
import cn.norvavex.biandanbang_company.pulllistview.PullToRefreshListView;
import cn.norvavex.biandanbang_company.ui.CheckAcitivity;
import cn.norvavex.biandanbang_company.ui.ClearAcitivity;
import cn.norvavex.biandanbang_company.ui.ClearPayAcitivity;
import cn.norvavex.biandanbang_company.ui.JudgeAcitivity;
import cn.norvavex.biandanbang_company.ui.LoginActivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailCheckAcitivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailClearAcitivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailFinishAcitivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailJudgeAcitivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailPayAcitivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailRemindSureAcitivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailRemindWorkingAcitivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailRespondFollowAcitivity;
import cn.norvavex.biandanbang_company.ui.OrderDetailSureAcitivity;
import cn.norvavex.biandanbang_company.ui.OrderSuccessAcitivity;
import cn.norvavex.biandanbang_company.ui.RespondOrderAcitivity;
import cn.norvavex.biandanbang_company.ui.SureSignOrderAcitivity;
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

/**
 * 订单列表的Fragment
 */
public class HavingOrderFragment extends BaseFragment implements OnItemClickListener, OnRefreshListener<ListView> {

	/**
	 * Injected by ViewUtils.inject in onCreateView, so it is null until that call has run.
	 */
	@ViewInject(R.id.lv_all_order)
	PullToRefreshListView lv_all_order;

	private SharedPreferences sp;

	/**
	 * Zero means no merchant id is saved, because initData reads it with 0 as the default; ifLogin
	 * uses that to show or hide the login prompt.
	 */
	private int MerchantID;

	private AllOrderAdapter adapter;

	/**
	 * Empty list handed to the adapter when it is built; after that, rows arrive through
	 * adapter.setData or updateOrderInfos.
	 */
	private List<OrderManageInfo> listinfos = new ArrayList<OrderManageInfo>();
	private View rootView;
	// 每页加载的条数
	private static final int PageSize = 5;
	/**
	 * Created once, together with rootView, and reused for every request this fragment sends.
	 */
	private RequestUtil requestUtil;
	// 索引
	private int PageIndex = 1;
	protected static final int RESULT = 1;
	/**
	 * Sent as the "type" field in every order-list request from this fragment.
	 */
	private static final int type = 2;
	protected static final int RESULT_MORE = 0;

	public static Fragment newInstance() {
		Bundle args = new Bundle();

		HavingOrderFragment fragment = new HavingOrderFragment();

		fragment.setArguments(args);

		return fragment;
	}

	/*************************** 防止多次创建 **************************************************************/

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated and wired only on the first call. Later calls return the same
		// cached view, so the listeners and adapter are not set up twice.
		if (rootView == null) {
			requestUtil = new RequestUtil();
			rootView = inflater.inflate(R.layout.fragment_all_orders, container, false);

			// 为无网络通信界面重新加载初始化监听事件
			forLoadindAgain(rootView);
			// 为无登陆界面设置监听事件
			forLoadingLogin(rootView);

			// Must run before initView, which uses the injected lv_all_order.
			ViewUtils.inject(this, rootView);

			initView();
		}
		return rootView;
	}

	/** 跳转到登陆界面 */
	@Override
	protected void goLogin() {
		Utils.startActivity(getActivity(), LoginActivity.class);

	}

	/** 判断是否登录 */
	private void ifLogin() {
		// Depends on initData having run first: MerchantID is set synchronously there, before the
		// request is sent.
		if (MerchantID != 0) {
			closeLoginBackground();
		} else {
			showLoginBackground();
		}
	}

	/**
	 * 加载
	 */
	@Override
	protected void loadingData() {
		initData();

	}

	/** 获取数据 */
	private void initData() {
		sp = SpUtil.getSharedPreferences(getActivity());
		// Read again on every call, so a login finished in LoginActivity takes effect on the next
		// resume.
		MerchantID = sp.getInt("MerchantID", 0);

		// 传送数据
		LoadingDialogUtil.show(getActivity(), R.string.bg_loding);
		// Template for the request body. PageIndex, PageSize, type and merchantID are filled with
		// integers, and orderby with a string.
		String orderSuccess = "{\"PageIndex\":%d,\"PageSize\":%d,\"type\":%d,\"merchantID\":%d,\"orderby\":\"%s\"}";
		String ordersNum = "";
		// Asks for page 1 with PageIndex*PageSize rows, so a reload keeps every row loaded so far.
		// For example, PageIndex 3 and merchant 42 give
		// {"PageIndex":1,"PageSize":15,"type":2,"merchantID":42,"orderby":""}.
		String value = String.format(orderSuccess, 1, PageIndex * PageSize, type, MerchantID, ordersNum);
		requestUtil.post(NetConstant.GetMerchentOrderList_URL, value,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						// 关闭加载背景
						closeLoadingBackground();
						LoadingDialogUtil.dismiss();

						// 获取订单列表信息
						AllOrderManageInfo order_zh = new Gson().fromJson(response.result, AllOrderManageInfo.class);
						OrderInfo getMerchentOrderListResult = order_zh.getGetMerchentOrderListResult();

						// Only a RecordStatus of 1 replaces the rows. Any other status leaves the
						// current list on screen.
						if (1 == getMerchentOrderListResult.getRecordStatus()) {

							adapter.setData(getMerchentOrderListResult.getRecordDetail());
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(HttpException error, String message) {
						LoadingDialogUtil.dismiss();

						// On failure the no-network background is shown; its reload listener was
						// set by forLoadindAgain in onCreateView.
						ToastUtils.showWarnToast(R.string.no_connect);
						// 显示加载背景
						showLoadingBackground();
					}
				});
	}

	/** 为ListView 绑定适配器 && 跳转到订单详情 */
	private void initView() {

		adapter = new AllOrderAdapter(getActivity(), listinfos);

		// BOTH turns on pull-down and pull-up, and onRefresh tells them apart by the current mode.
		lv_all_order.setMode(Mode.BOTH);
		lv_all_order.setOnRefreshListener(this);
		lv_all_order.setAdapter(adapter);
		lv_all_order.setOnItemClickListener(this);

		initData();
		ifLogin();
		loadingData();
	}

	/** listView的Item的点击监听事件 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Subtracts one from the list position before asking the adapter, so list position 1 reads
		// adapter item 0.
		OrderManageInfo orderManageInfo = (OrderManageInfo) adapter.getItem(position - 1);
		String code = orderManageInfo.getOrderStateCode();
		String OrderState = orderManageInfo.getOrderState();
		String OrderNum = orderManageInfo.getOrderNum();
		String YfBudget = orderManageInfo.getYfBudget();
		goOrderDetail(code, OrderNum, OrderState, YfBudget);

	}

	/** 根据状态码跳转进入对应详情界面 */
	private void goOrderDetail(String code, String OrderNum, String OrderState, String YfBudget) {
		// Branches are tested in order, and the OrderState text checks come before the code
		// checks. A matching state name therefore wins over the code. Codes with no branch, such
		// as 20 or 31, open nothing.
		if (OrderState.equals("订单生成")) {

			// Every branch passes the order number under the key "ordersNumManage"; only the code
			// "27" branch also passes YfBudget.
			Intent intent = new Intent(getActivity(), OrderSuccessAcitivity.class);
			intent.putExtra("ordersNumManage", OrderNum);
			startActivity(intent);

		} else if (OrderState.equals("托管赏金")) {

			// "托管赏金", "确认支付" and code 6 all open OrderDetailPayAcitivity.
			Intent intent = new Intent(getActivity(), OrderDetailPayAcitivity.class);
			intent.putExtra("ordersNumManage", OrderNum);
			startActivity(intent);

		} else if (OrderState.equals("确认支付") || code.equals("6")) {

			Intent intent = new Intent(getActivity(), OrderDetailPayAcitivity.class);
			intent.putExtra("ordersNumManage", OrderNum);
			startActivity(intent);

			// ***********************************响应跟单
		} else if (OrderState.equals("订单详情响应跟单") || code.equals("7") || code.equals("8")) {

			Intent intent = new Intent(getActivity(), OrderDetailRespondFollowAcitivity.class);
			intent.putExtra("ordersNumManage", OrderNum);
			startActivity(intent);
			// ***********************************响应订单
		} else if (OrderState.equals("订单等待响应") || OrderState.equals("订单响应跟单") || code.equals("9") || code.equals("10")
				|| code.equals("11")) {

			Intent intent = new Intent(getActivity(), RespondOrderAcitivity.class);
			intent.putExtra("ordersNumManage", OrderNum);
			startActivity(intent);
			// *******************************确认单
		} else if (code.equals("12") || code.equals("13")) {

			Intent intent = new Intent(getActivity(), OrderDetailRemindSureAcitivity.class);
			intent.putExtra("ordersNumManage", OrderNum);
			startActivity(intent);

		} else if (code.equals("14") || code.equals("15")) {

			Intent intent = new Intent(getActivity(), OrderDetailSureAcitivity.class);
			intent.putExtra("ordersNumManage", OrderNum);
			startActivity(intent);
			// *******************************签章单
		} else if (code.equals("16")) {

			Intent intent = new Intent(getActivity(), SureSignOrderAcitivity.class);
			intent.putExtra("ordersNumManage", OrderNum);
			startActivity(intent);
		} else if (code.equals("17") || code.equals("18")) {

			// Codes 17 and 18 open the same activity as code 19 in the next branch.
			Intent intent = new Intent(getActivity(), OrderDetailRemindWorkingAcitivity.class);
			intent.putExtra("ordersNumManage", OrderNum);
			startActivity(intent);

			// ***********************************中期验证
		} else if (code.equals("19")) {
			
			Intent intent = new Intent(getActivity(), OrderDetailRemindWorkingAcitivity.class);
			intent.putExtra("ordersNumManage", OrderNum);
			startActivity(intent);
			
		} else if (code.equals("21")||code.equals("22")||code.equals("23")) {

			Intent intent = new Intent(getActivity(), OrderDetailCheckAcitivity.class);
			intent.putExtra("ordersNumManage", OrderNum);
			startActivity(intent);

		} else if (code.equals("24")) {

			Intent intent = new Intent(getActivity(), CheckAcitivity.class);
			intent.putExtra("ordersNumManage", OrderNum);
			startActivity(intent);
			// *********************************终期验证(未确认验款)
			
		} else if (code.equals("25")) {

			Intent intent = new Intent(getActivity(), OrderDetailClearAcitivity.class);
			intent.putExtra("ordersNumManage", OrderNum);
			startActivity(intent);

		} else if (code.equals("26")) {

			Intent intent = new Intent(getActivity(), ClearAcitivity.class);
			intent.putExtra("ordersNumManage", OrderNum);
			startActivity(intent);

		} else if (code.equals("27")) {

			Intent intent = new Intent(getActivity(), ClearPayAcitivity.class);
			intent.putExtra("ordersNumManage", OrderNum);
			// ClearPayAcitivity is the only target that also receives the budget value, under the
			// key "YfBudget".
			intent.putExtra("YfBudget", YfBudget);
			startActivity(intent);

			// *********************************评价
		} else if (code.equals("28")) {

			Intent intent = new Intent(getActivity(), OrderDetailJudgeAcitivity.class);
			intent.putExtra("ordersNumManage", OrderNum);
			startActivity(intent);

		} else if (code.equals("29") || code.equals("30")) {

			Intent intent = new Intent(getActivity(), JudgeAcitivity.class);
			intent.putExtra("ordersNumManage", OrderNum);
			startActivity(intent);
			// *********************************完成
		} else if (code.equals("32")) {

			Intent intent = new Intent(getActivity(), OrderDetailFinishAcitivity.class);
			intent.putExtra("ordersNumManage", OrderNum);
			startActivity(intent);

		}
	}

	/** 刷新&&加载 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

		// Date and time of this pull, in abbreviated form, shown as the last-updated label in the
		// pull header.
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		// 显示上一次刷新时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// The mode reports which end was pulled; any other mode does nothing, and the header stays
		// as it is.
		Mode currentMode = lv_all_order.getCurrentMode();

		if (currentMode == Mode.PULL_FROM_START) {

			updataCurrentPageData();

		} else if (currentMode == Mode.PULL_FROM_END) {

			LodingMoreDate();

		}

	}

	/** 刷新 */
	private void updataCurrentPageData() {
		// 一次取回已加载的全部条数（每页5条）
		int page = PageIndex * 5;

		String orderSuccess = "{\"PageIndex\":%d,\"PageSize\":%d,\"type\":%d,\"merchantID\":%d,\"orderby\":\"%s\"}";
		String ordersNum = "";
		String value = String.format(orderSuccess, 1, page, type, MerchantID, ordersNum);
		requestUtil.post(NetConstant.GetMerchentOrderList_URL, value,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {

						// Ends the pull-header animation before parsing, so the header closes
						// whether or not the status is 1.
						lv_all_order.onRefreshComplete();
						// 获取订单列表信息
						AllOrderManageInfo order_zh = new Gson().fromJson(response.result, AllOrderManageInfo.class);
						OrderInfo getMerchentOrderListResult = order_zh.getGetMerchentOrderListResult();

						if (1 == getMerchentOrderListResult.getRecordStatus()) {

							adapter.setData(getMerchentOrderListResult.getRecordDetail());
							adapter.notifyDataSetChanged();
							Utils.showToast(getActivity(), "刷新成功");

						}
					}

					@Override
					public void onFailure(HttpException error, String message) {
						lv_all_order.onRefreshComplete();
						// On failure the rows on screen are kept; this path shows only a toast,
						// with no loading background.
						ToastUtils.showWarnToast(R.string.no_connect);
					}
				});
	}

	/** 加载 */
	private void LodingMoreDate() {

		// Raised before the request so the next page is asked for. For example, PageIndex 1
		// becomes 2 and the body asks for page 2 with 5 rows.
		PageIndex++;

		String orderSuccess = "{\"PageIndex\":%d,\"PageSize\":%d,\"type\":%d,\"merchantID\":%d,\"orderby\":\"%s\"}";
		String ordersNum = "";
		String value = String.format(orderSuccess, PageIndex, PageSize, type, MerchantID, ordersNum);
		requestUtil.post(NetConstant.GetMerchentOrderList_URL, value,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {

						lv_all_order.onRefreshComplete();
						// 获取订单列表信息
						AllOrderManageInfo order_zh = new Gson().fromJson(response.result, AllOrderManageInfo.class);
						OrderInfo getMerchentOrderListResult = order_zh.getGetMerchentOrderListResult();

						List<OrderManageInfo> recordDetail = getMerchentOrderListResult.getRecordDetail();
						// Undoes the increment when the status is not 1, so the next pull-up asks
						// for the same page again.
						if (1 != getMerchentOrderListResult.getRecordStatus()) {
							PageIndex--;
						}
						if (1 == getMerchentOrderListResult.getRecordStatus()) {
							// Appends the new rows to the ones already in the adapter, where the
							// refresh paths replace them with setData.
							adapter.updateOrderInfos(getMerchentOrderListResult.getRecordDetail());
							adapter.notifyDataSetChanged();
							Utils.showToast(getActivity(), "已加载5条数据");
						} else if (recordDetail.size() < 1) {

							Utils.showNiceToast(getActivity(), "数据已全部加载完成");

						}
					}

					@Override
					public void onFailure(HttpException error, String message) {
						lv_all_order.onRefreshComplete();
						// Rolls back the page counter for the same reason as a non-1 status.
						PageIndex--;
						ToastUtils.showWarnToast(R.string.no_connect);
					}
				});
	}

	/** 返回当前界面默认进入这个 */
	@Override
	public void onResume() {
		// Runs every time the fragment comes back to the front: it reads the merchant id again,
		// reloads the list and shows or hides the login prompt.
		initData();
		ifLogin();
		super.onResume();
	}
}
