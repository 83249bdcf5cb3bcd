/*
 * Shows the merchant's paged order list and opens a detail screen chosen by each order's state.
 * The first load, the pull-down refresh and the pull-up load-more each post a JSON page request to
 * the same order-list endpoint, parse the reply with Gson and push the records into the shared
 * adapter. PageIndex is the shared state: load-more moves it forward, and the refresh and onResume
 * paths reload every page fetched so far in a single request. MerchantID is read from shared
 * preferences on each initial load, and a value of 0 switches the view to the login background.
 */
package cn.norvavex.biandanbang_company.fragment;

import cn.norvavex.biandanbang_company.constant.NetConstant;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.adapter.AllOrderAdapter;
import cn.norvavex.biandanbang_company.app.BaseFragment;
import cn.norvavex.biandanbang_company.bean.AllOrderManageInfo;
import cn.norvavex.biandanbang_company.bean.OrderManageInfo;
import cn.norvavex.biandanbang_company.pulllistview.PullToRefreshBase;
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
 * 全部订单
 */
public class AllOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    protected static final int RESULT = 1;
    protected static final int RESULT_MORE = 0;

    /**
     * Cached across onCreateView calls, so the layout, injection, listeners and first request run
     * only the first time the view is built.
     */
    private View rootView;

    @ViewInject(R.id.lv_all_order)
    PullToRefreshListView lv_all_order;
    /**
     * Handed to the adapter at construction; later results reach the adapter through setData or
     * updateOrderInfos, not through this list.
     */
    private List<OrderManageInfo> listinfos = new ArrayList<OrderManageInfo>();
    /**
     * One-based count of pages fetched so far; load-more raises it before its request and lowers
     * it again if that page fails or comes back empty.
     */
    private int PageIndex = 1;
    /**
     * Page size sent with normal page requests; the refresh path multiplies it by PageIndex to
     * re-fetch everything shown.
     */
    private static final int PageSize = 7;
    private AllOrderAdapter adapter;
    /**
     * Sent as the "type" field of every order-list request.
     */
    private static final int type = 1;
    /**
     * Zero is the default when no merchant is stored, and ifLogin treats zero as logged out.
     */
    private int MerchantID;
    private RequestUtil requestUtil;
    private SharedPreferences sp;

    /**
     * Attaches an empty argument bundle; nothing in this class reads arguments back.
     */
    public static AllOrderFragment newInstance() {
        Bundle args = new Bundle();
        AllOrderFragment fragment = new AllOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check keeps a returning fragment from inflating and injecting a second time and
        // from firing another initial request.
        if (rootView == null) {
            requestUtil = new RequestUtil();
            rootView = inflater.inflate(R.layout.fragment_all_orders, container, false);
            forLoadindAgain(rootView);
            forLoadingLogin(rootView);
            // Injection must come before any use of lv_all_order, because that field stays null
            // until ViewUtils fills it from the inflated layout.
            ViewUtils.inject(this, rootView);
            adapter = new AllOrderAdapter(getActivity(), listinfos);
            // BOTH enables pull from the top and from the bottom; onRefresh uses getCurrentMode to
            // tell which edge fired.
            lv_all_order.setMode(PullToRefreshBase.Mode.BOTH);
            lv_all_order.setOnRefreshListener(this);
            lv_all_order.setAdapter(adapter);
            lv_all_order.setOnItemClickListener(this);
            initData();
            // Runs after initData because initData is where MerchantID is read from preferences;
            // before that it is still 0.
            ifLogin();
            loadingData();
        }
        return rootView;
    }

    /**
     * 重新加载数据--加载中界面
     */
    @Override
    protected void loadingData() {
        // Retry hook for the loading-failure background: it repeats the same first-page request
        // with the current PageIndex.
        initData();
    }

    /**
     * 重新跳转登录界面
     */
    @Override
    protected void goLogin() {
        Utils.startActivity(getActivity(), LoginActivity.class);
    }


    /**
     * Only the stored merchant id decides login state here; any non-zero id counts as logged in.
     */
    private void ifLogin() {
        if (MerchantID != 0) {
            closeLoginBackground();
        } else {
            showLoginBackground();
        }
    }

    /**
     * Opens the loading dialog and requests page PageIndex; every callback path dismisses the
     * dialog, and only a network failure shows the retry background.
     */
    private void initData() {
        sp = SpUtil.getSharedPreferences(getActivity());
        MerchantID = sp.getInt("MerchantID", 0);
        LoadingDialogUtil.show(getActivity(), R.string.bg_loding);
        // JSON template for the order-list request; orderby is always sent as an empty string.
        String orderSuccess = "{\"PageIndex\":%d,\"PageSize\":%d,\"type\":%d,\"merchantID\":%d,\"orderby\":\"%s\"}";
        String ordersNum = "";
        final String url = NetConstant.GetMerchentOrderList_URL;
        // With PageIndex 1, MerchantID 42 and the fixed type 1, this yields
        // {"PageIndex":1,"PageSize":7,"type":1,"merchantID":42,"orderby":""}.
        final String value = String.format(orderSuccess, PageIndex, PageSize, type, MerchantID, ordersNum);
        requestUtil.post(url, value, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                closeLoadingBackground();
                Log.e("result", responseInfo.result);
                Gson gson = new Gson();
                // The reply is wrapped in a GetMerchentOrderListResult object whose RecordStatus
                // and RecordDetail drive the branch below.
                AllOrderManageInfo order_zh = gson.fromJson(responseInfo.result, AllOrderManageInfo.class);
                AllOrderManageInfo.OrderInfo getMerchentOrderListResult = order_zh.getGetMerchentOrderListResult();
                int recordStatus = getMerchentOrderListResult.getRecordStatus();
                // A status of 1 replaces the adapter's whole data set; any other status leaves the
                // list as it was and only closes the dialog.
                if (1 == recordStatus) {
                    List<OrderManageInfo> recordDetail = getMerchentOrderListResult.getRecordDetail();
                    adapter.setData(recordDetail);
                    adapter.notifyDataSetChanged();
                    LoadingDialogUtil.dismiss();
                } else {
                    LoadingDialogUtil.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LoadingDialogUtil.dismiss();
                ToastUtils.showWarnToast(R.string.no_connect);
                // Shows the failure background, whose reload action leads back to loadingData and
                // this request.
                showLoadingBackground();
            }
        });
    }


    /**
     * The clicked position is read as one past the adapter index, so row 1 maps to item 0; the
     * order's state code, state text, number and budget are passed on to goOrderDetail.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //跳转到订单执行页面
        OrderManageInfo orderManageInfo = (OrderManageInfo) adapter.getItem(position - 1);
        String code = orderManageInfo.getOrderStateCode();
        String OrderState = orderManageInfo.getOrderState();

        //点击订单列表--传递订单号
        String OrderNum = orderManageInfo.getOrderNum();
        String YfBudget = orderManageInfo.getYfBudget();
        goOrderDetail(code, OrderNum, OrderState, YfBudget);

    }

    /**
     * The branches are tested top to bottom and the first match wins, so a state-text test
     * combined with a code test sends that order to the earlier screen. Code must be non-null, and
     * OrderState must be non-null whenever code is neither "2" nor "3", because equals is called
     * on both. Codes that match no branch, such as "20" or "31", open nothing.
     */
    private void goOrderDetail(String code, String OrderNum, String OrderState, String YfBudget) {
        if (code.equals("2")) {
            // Each detail screen receives the order number under the "ordersNumManage" extra.
            Intent intent = new Intent(getActivity(), OrderSuccessAcitivity.class);
            intent.putExtra("ordersNumManage", OrderNum);
            startActivity(intent);
        } else if (code.equals("3")) {
            //跳到订单执行确认支付
            Intent intent = new Intent(getActivity(), OrderDetailPayAcitivity.class);
            intent.putExtra("ordersNumManage", OrderNum);
            startActivity(intent);
        } else if (OrderState.equals("确认支付") || code.equals("6")) {
            //跳待支付详情
            Intent intent = new Intent(getActivity(), OrderDetailPayAcitivity.class);
            intent.putExtra("ordersNumManage", OrderNum);
            startActivity(intent);
        } else if (OrderState.equals("订单详情响应跟单") || code.equals("7") || code.equals("8")) {
            //订单详情响应跟单
            Intent intent = new Intent(getActivity(), OrderDetailRespondFollowAcitivity.class);
            intent.putExtra("ordersNumManage", OrderNum);
            startActivity(intent);
        } else if (OrderState.equals("订单等待响应") || OrderState.equals("订单响应跟单") || code.equals("9") || code.equals("10") || code.equals("11")) {
            //订单等待响应
            Intent intent = new Intent(getActivity(), RespondOrderAcitivity.class);
            intent.putExtra("ordersNumManage", OrderNum);
            startActivity(intent);
        } else if (code.equals("12") || code.equals("13")) {
            Intent intent = new Intent(getActivity(), OrderDetailRemindSureAcitivity.class);
            intent.putExtra("ordersNumManage", OrderNum);
            startActivity(intent);
        } else if (code.equals("14") || code.equals("15")) {
            //订单详情待业务确认
            Intent intent = new Intent(getActivity(), OrderDetailSureAcitivity.class);
            intent.putExtra("ordersNumManage", OrderNum);
            startActivity(intent);
        } else if (code.equals("16")) {
            Intent intent = new Intent(getActivity(), SureSignOrderAcitivity.class);
            intent.putExtra("ordersNumManage", OrderNum);
            startActivity(intent);
        } else if (code.equals("17") || code.equals("18")) {
            Intent intent = new Intent(getActivity(), OrderDetailRemindWorkingAcitivity.class);
            intent.putExtra("ordersNumManage", OrderNum);
            startActivity(intent);
        } else if (code.equals("19")) {
            Intent intent = new Intent(getActivity(), OrderDetailRemindWorkingAcitivity.class);
            intent.putExtra("ordersNumManage", OrderNum);
            startActivity(intent);
        } else if (code.equals("21") || code.equals("22") || code.equals("23")) {
            //订单详情-待业务审核
            Intent intent = new Intent(getActivity(), OrderDetailCheckAcitivity.class);
            intent.putExtra("ordersNumManage", OrderNum);
            startActivity(intent);
        } else if (code.equals("24")) {
            Intent intent = new Intent(getActivity(), CheckAcitivity.class);
            intent.putExtra("ordersNumManage", OrderNum);
            startActivity(intent);
        } else if (code.equals("25")) {
            //订单详情界面
            //清算确认中
            Intent intent = new Intent(getActivity(), OrderDetailClearAcitivity.class);
            intent.putExtra("ordersNumManage", OrderNum);
            startActivity(intent);

        } else if (code.equals("26")) {
            Intent intent = new Intent(getActivity(), ClearAcitivity.class);
            intent.putExtra("ordersNumManage", OrderNum);
            startActivity(intent);
        } else if (code.equals("27")) {
            //待清算支付
            Intent intent = new Intent(getActivity(), ClearPayAcitivity.class);
            intent.putExtra("ordersNumManage", OrderNum);
            // Code 27 alone also forwards the order's YfBudget value to the next screen.
            intent.putExtra("YfBudget", YfBudget);
            Utils.showToast(getActivity(), code + "===" + YfBudget);
            startActivity(intent);
        } else if (code.equals("28")) {
            Intent intent = new Intent(getActivity(), OrderDetailJudgeAcitivity.class);
            intent.putExtra("ordersNumManage", OrderNum);
            startActivity(intent);
        } else if (code.equals("29") || code.equals("30")) {
            Intent intent = new Intent(getActivity(), JudgeAcitivity.class);
            intent.putExtra("ordersNumManage", OrderNum);
            startActivity(intent);
        } else if (code.equals("32")) {
            Intent intent = new Intent(getActivity(), OrderDetailFinishAcitivity.class);
            intent.putExtra("ordersNumManage", OrderNum);
            startActivity(intent);
        } else if (code.equals("-2")) {
            // Negative codes open no screen; they only show a toast for a closed request or an
            // abandoned order.
            Utils.showToast(getActivity(), "您已关闭需求");
        } else if (code.equals("-5")) {
            Utils.showToast(getActivity(), "师傅已经放弃了您的订单");
        }
    }


    //更新视图---刷新与加载更多
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Uses the current time, with abbreviated date and time, as the "last updated" label on
        // the pull header.
        String label = DateUtils.formatDateTime(getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // Do work to refresh the list here.
        PullToRefreshBase.Mode currentMode = lv_all_order.getCurrentMode();
        // A pull from the top re-fetches every loaded page, and a pull from the bottom fetches the
        // next page.
        if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {

            updataCurrentPageData();

        } else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
            LodingMoreDate();
        }

    }

    /**
     * 刷新数据
     */
    private void updataCurrentPageData() {
        // Re-fetches every loaded page as one large first page: with PageIndex 3, current is 21,
        // so the request asks for page 1 with size 21 and the list keeps its length.
        int current = PageIndex * PageSize;
        String orderSuccess = "{\"PageIndex\":%d,\"PageSize\":%d,\"type\":%d,\"merchantID\":%d,\"orderby\":\"%s\"}";
        String ordersNum = "";
        final String url = NetConstant.GetMerchentOrderList_URL;
        // Page 1 and the combined size take the place of PageIndex and PageSize here, and
        // PageIndex itself is left unchanged.
        final String value = String.format(orderSuccess, 1, current, type, MerchantID, ordersNum);
        requestUtil.post(url, value, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The pull header is closed on success and on failure alike, so the list never
                // stays in its refreshing state.
                lv_all_order.onRefreshComplete();
                Gson gson = new Gson();
                AllOrderManageInfo order_zh = gson.fromJson(responseInfo.result, AllOrderManageInfo.class);
                AllOrderManageInfo.OrderInfo getMerchentOrderListResult = order_zh.getGetMerchentOrderListResult();
                int recordStatus = getMerchentOrderListResult.getRecordStatus();
                if (1 == recordStatus) {
                    List<OrderManageInfo> recordDetail = getMerchentOrderListResult.getRecordDetail();
                    adapter.setData(recordDetail);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                lv_all_order.onRefreshComplete();
            }
        });
    }


    /**
     * 加载下一页数据
     */
    private void LodingMoreDate() {
        // Raised before the request so the page number can go into the JSON, and rolled back in
        // the failure paths below.
        PageIndex++;
        String orderSuccess = "{\"PageIndex\":%d,\"PageSize\":%d,\"type\":%d,\"merchantID\":%d,\"orderby\":\"%s\"}";
        String ordersNum = "";
        final String url = NetConstant.GetMerchentOrderList_URL;
        final String value = String.format(orderSuccess, PageIndex, PageSize, type, MerchantID, ordersNum);
        requestUtil.post(url, value, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                lv_all_order.onRefreshComplete();
                Gson gson = new Gson();
                AllOrderManageInfo order_zh = gson.fromJson(responseInfo.result, AllOrderManageInfo.class);
                AllOrderManageInfo.OrderInfo getMerchentOrderListResult = order_zh.getGetMerchentOrderListResult();
                // This local list is the page just received and hides the listinfos field for the
                // rest of this callback.
                List<OrderManageInfo> listinfos = getMerchentOrderListResult.getRecordDetail();
                int recordStatus = getMerchentOrderListResult.getRecordStatus();
                if (1 == recordStatus) {
                    adapter.updateOrderInfos(getMerchentOrderListResult.getRecordDetail());
                    adapter.notifyDataSetChanged();
                    Utils.showToast(getActivity(), "已加载" + getMerchentOrderListResult.getRecordDetail().size() + "条数据");
                } else {
                    // Undoes the earlier increment so the next pull asks for the same page again;
                    // for example, from 3 to 4 and back to 3.
                    PageIndex--;
                    // The "all loaded" toast appears only when the reply carried no records.
                    if (listinfos.size() < 1) {
                        //数据完成
                        Utils.showNiceToast(getActivity(), "数据已全部加载完成");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network error the page counter is rolled back as well, so the next pull-up
                // asks for the same page again.
                PageIndex--;
                lv_all_order.onRefreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        // Each resume, including the first one after onCreateView, re-fetches all pages loaded so
        // far, so changes made on a detail screen appear on return.
        updataCurrentPageData();
        super.onResume();
    }
}
